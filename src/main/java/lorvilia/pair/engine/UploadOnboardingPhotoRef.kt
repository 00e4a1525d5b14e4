package lorvilia.pair.engine

import kotlin.jvm.internal.FunctionReferenceImpl
import okhttp3.MultipartBody

// Bound reference to PairModel.uploadOnboardingPhoto.
internal class UploadOnboardingPhotoRef(arity: Int, flags: Int, owner: Class<*>?, receiver: Any?, name: String?, signature: String?) :
  FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), suspend (MultipartBody.Part) -> Any? {

  /**
   * The bound receiver must be a PairModel; the result of uploadOnboardingPhoto is returned as is.
   */
  override suspend operator fun invoke(p1: MultipartBody.Part): Any? = (receiver as PairModel).uploadOnboardingPhoto(p1)
}
