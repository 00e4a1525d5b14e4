/*
 * Holds a flag and an untyped callback, and recomposes either MarkerTabs or ContourButton with
 * them, chosen by classId.
 */
package lorvilia.pair.ui.entry

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import lorvilia.pair.ui.ladder.ContourButton
import lorvilia.pair.ui.plaza.PairTab

class EntryMarkerContent(
    private val flag: Boolean,
    private val action: Function<*>,
    private val changed: Int,
    private val classId: Int,
) : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, integer: Int) {
        when (classId) {
            // The callback is cast to the type the chosen composable expects: id 0 needs a
            // one-argument tab handler and other ids a no-argument action. A callback of the wrong
            // arity makes the cast throw.
            0 -> MarkerTabs(
                flag,
                action as (PairTab) -> Unit,
                composer,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )

            else -> ContourButton(
                flag,
                action as () -> Unit,
                composer,
                AnchoredGroupPath.updateChangedFlags(changed or 1),
            )

        }
    }
}
