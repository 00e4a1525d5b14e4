/*
 * Packs two unrelated click handlers into one no-argument callback. Kind picks the branch, and
 * each constructor reuses the four untyped fields for different roles. Kinds 0 and 1 behave the
 * same: they confirm only while the inRange state is true, and otherwise they raise the warn flag.
 * The contact constructor always sets kind 2, which either copies the text to the clipboard and
 * shows a toast, or opens the text as a link.
 */
package lorvilia.pair.ui.yard

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

// kind 0 and 1: confirm the chosen index or raise the warning; kind 2: copy an e-mail or open a link.
@Suppress("UNCHECKED_CAST")
class ConfirmOrContactAction : () -> Unit {
    val kind: Int
    val onConfirmOrClipboard: Any?
    val flag: Boolean
    val readyOrText: Any?
    val indexOrUriHandler: Any?
    val warnOrContext: Any?

    constructor(onConfirm: (Int, Boolean) -> Unit, afterNoon: Boolean, inRange: MutableState<Boolean>, chosenIndex: MutableIntState, warn: MutableState<Boolean>, kind: Int) {
        // Any kind other than 0 or 1 sends invoke into the contact branch, whose casts expect a
        // clipboard, a String, a Context and a URI handler rather than these states.
        this.kind = kind
        onConfirmOrClipboard = onConfirm
        flag = afterNoon
        readyOrText = inRange
        indexOrUriHandler = chosenIndex
        warnOrContext = warn
    }

    constructor(isEmail: Boolean, clipboard: ClipboardManager, text: String, context: Context, uriHandler: AndroidUriHandler) {
        kind = 2
        flag = isEmail
        onConfirmOrClipboard = clipboard
        readyOrText = text
        warnOrContext = context
        indexOrUriHandler = uriHandler
    }

    override fun invoke() {
        when (kind) {
            0, 1 -> {
                // The states are read at tap time, so the same instance follows later changes to
                // the range flag and to the chosen index.
                if ((readyOrText as MutableState<Boolean>).value) {
                    (onConfirmOrClipboard as (Int, Boolean) -> Unit)((indexOrUriHandler as MutableIntState).intValue, flag)
                } else {
                    (warnOrContext as MutableState<Boolean>).value = true
                }
            }
            else -> {
                val uriHandler = indexOrUriHandler as AndroidUriHandler
                val text = readyOrText as String
                if (flag) {
                    (onConfirmOrClipboard as ClipboardManager).setText(AnnotatedString(text))
                    Toast.makeText(warnOrContext as Context, "Email скопирован", Toast.LENGTH_SHORT).show()
                } else {
                    val url = if (!text.startsWith("http")) "https://$text" else text
                    // Any exception from openUri is discarded, so a link that cannot be opened
                    // leaves the screen unchanged.
                    runCatching { uriHandler.openUri(url) }
                }
            }
        }
    }
}
