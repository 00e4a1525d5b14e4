package lorvilia.pair.ui.plaza

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
public final class PickedPhotoSendAction public constructor(@JvmField public val `f$0`: CoroutineScope, @JvmField public val `f$1`: MutableState<Any?>, @JvmField public val `f$2`: Context, @JvmField public val `f$3`: Int, @JvmField public val `f$4`: MutableState<Any?>, @JvmField public val `f$5`: MutableState<Any?>, @JvmField public val `f$6`: MutableState<Any?>) : (Uri?) -> Unit {
    public override fun invoke(uri: Uri?) {
        // A null uri is ignored and nothing is launched.
        if (uri != null) {
            // A new job starts only while no send runs (f$1, the sending state).
            if (!(this.`f$1`.value as Boolean)) {
                val context = this.`f$2`; val partnerId = this.`f$3`; val error = this.`f$4`; val sending = this.`f$1`
                val pending = this.`f$5`; val response = this.`f$6`
                val photoPickerJob: suspend CoroutineScope.() -> Unit = {
                    sendPhoto(context, uri, partnerId, error as MutableState<String?>, sending as MutableState<Boolean>,
                        pending as MutableState<String?>, response as MutableState<ChatResponse?>)
                }
                // The launch's context and start keep their defaults.
                this.`f$0`.launch(block = photoPickerJob)
            }
        }
    }
}
