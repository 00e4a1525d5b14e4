/*
 * Holds a single text and recomposes one of four text composables with it, picked by classId,
 * forwarding the stored changed flags with the low bit set.
 */
package lorvilia.pair.ui.entry

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import lorvilia.pair.ui.plaza.PendingMessage

class EntryTextContent(
    private val text: String,
    private val changed: Int,
    private val classId: Int,
) : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, int: Int) {
        when (classId) {
            // Ids 0 and 1 both use the HintError of this package, while ids 3 and 4 use the
            // separate one in the ladder package.
            0 -> HintError(
                text,
                composer,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )

            1 -> HintError(
                text,
                composer,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )

            // Id 2 renders LawRichText; any id above 4 falls through to PendingMessage.
            2 -> LawRichText(
                text,
                composer,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )

            3 -> lorvilia.pair.ui.ladder.HintError(
                text,
                composer,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )

            4 -> lorvilia.pair.ui.ladder.HintError(
                text,
                composer,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )

            else -> PendingMessage(
                text,
                composer,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )

        }
    }
}
