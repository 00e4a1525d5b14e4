/*
 * Stores the arguments of a glyph call and, when invoked with a Composer, calls one of two
 * VolumetricGlyph_BazWgJc functions with them, chosen by classId.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import lorvilia.pair.ui.plaza.PlazaScaffoldKt
import kotlin.ResultKt

/** Draws the glyph again with the captured arguments when its scope is recomposed. */
private class YardShellGlyph(
    private val vector: ImageVector,
    private val color: Long,
    private val size: Float,
    private val modifier: Modifier,
    private val changed: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored; only the stored changed value is passed on.
     */
    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // Only classId 0 selects ResultKt; any other value, negatives included, goes to
        // PlazaScaffoldKt.
        when (classId) {
            // Sets bit 1 of the stored flags before updateChangedFlags adjusts them.
            0 -> ResultKt.VolumetricGlyph_BazWgJc(vector, color, size, modifier, composer, updateChangedFlags(changed or 1))
            else -> PlazaScaffoldKt.VolumetricGlyph_BazWgJc(vector, color, size, modifier, composer, updateChangedFlags(changed or 1))
        }
    }
}
