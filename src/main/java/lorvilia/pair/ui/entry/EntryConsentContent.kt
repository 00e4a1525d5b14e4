/*
 * Holds the arguments of a consent row and recomposes ConsentRow with them each time Compose
 * invokes it.
 */
package lorvilia.pair.ui.entry

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

class EntryConsentContent(
    private val checked: Boolean,
    private val enabled: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val onAccept: () -> Unit,
    private val onDecline: () -> Unit,
    private val changed: Int,
) : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, int: Int) {
        // The int argument is ignored; the stored changed flags are sent with the low bit set,
        // after passing through updateChangedFlags.
        ConsentRow(
            checked,
            enabled,
            onCheckedChange,
            onAccept,
            onDecline,
            composer,
            AnchoredGroupPath.updateChangedFlags(changed or 1),
        )
    }
}
