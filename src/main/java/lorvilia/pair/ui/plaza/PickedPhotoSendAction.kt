/*
 * Handles the result of a photo pick: for a non-null Uri it launches sendPhoto in the given
 * coroutine scope, unless the sending flag already reads true. The five states arrive typed as
 * MutableState<Any?> and are cast to concrete types inside the job, so sending must hold a
 * Boolean, error and pending a String or null, and response a ChatResponse or null.
 */
package lorvilia.pair.ui.plaza

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
public final class PickedPhotoSendAction public constructor(@JvmField public val scope: CoroutineScope, @JvmField public val sending: MutableState<Any?>, @JvmField public val context: Context, @JvmField public val partnerId: Int, @JvmField public val error: MutableState<Any?>, @JvmField public val pending: MutableState<Any?>, @JvmField public val response: MutableState<Any?>) : (Uri?) -> Unit {
    public override fun invoke(uri: Uri?) {
        if (uri != null) {
            // A new job starts only while no send runs.
            if (!(this.sending.value as Boolean)) {
                val photoPickerJob: suspend CoroutineScope.() -> Unit = {
                    sendPhoto(context, uri, partnerId, error as MutableState<String?>, sending as MutableState<Boolean>,
                        pending as MutableState<String?>, response as MutableState<ChatResponse?>)
                }
                // The launch's context and start keep their defaults.
                this.scope.launch(block = photoPickerJob)
            }
        }
    }
}
