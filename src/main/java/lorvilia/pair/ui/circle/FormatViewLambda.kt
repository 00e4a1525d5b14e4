@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lorvilia.pair.ui.circle

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts one of the format views with the flags it was first called with.
internal class FormatViewLambda(
    private val palette: IdeaPalette,
    private val function: (Any?) -> Unit,
    private val function1: () -> Unit,
    private val flags: Int,
    private val classId: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming `changed` is ignored. The stored flags are replayed with bit 0 set, so the view
     * reruns instead of being skipped.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Ids 0 and 1 both restart ManifestFormatView, and 2 restarts TopFiveFormatView. Id 3 and
        // any other id restart DilemmasFormatView.
        when (classId) {
            0 -> ManifestFormatView(palette, function, function1, composer, updateChangedFlags(flags or 1))
            1 -> ManifestFormatView(palette, function, function1, composer, updateChangedFlags(flags or 1))
            2 -> TopFiveFormatView(palette, function, function1, composer, updateChangedFlags(flags or 1))
            3 -> return DilemmasFormatView(palette, function, function1, composer, updateChangedFlags(flags or 1))
            else -> return DilemmasFormatView(palette, function, function1, composer, updateChangedFlags(flags or 1))
        }
    }
}
