/*
 * Captures the text, contact, flag, URI handler, clipboard and context that a contact tile needs,
 * and recomposes LawContactTile with them each time Compose invokes it.
 */
package lorvilia.pair.ui.entry

import android.content.Context
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.ClipboardManager

class EntryContactContent(
    private val text: String,
    private val contact: String,
    private val flag: Boolean,
    private val uriHandler: AndroidUriHandler,
    private val clipboard: ClipboardManager,
    private val context: Context,
    private val changed: Int,
) : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, int: Int) {
        // The incoming int is unused; the saved changed flags go out with the low bit forced on.
        LawContactTile(
            text,
            contact,
            flag,
            uriHandler,
            clipboard,
            context,
            composer,
            AnchoredGroupPath.updateChangedFlags(changed or 1),
        )
    }
}
