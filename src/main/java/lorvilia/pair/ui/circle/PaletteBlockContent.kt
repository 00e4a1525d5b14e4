/*
 * Holds a palette, some text and two callbacks. When invoked by Compose, it draws RoundTableView
 * for kind 0 or BioAppendBlock for any other kind, using the same arguments. The incoming flags
 * are replaced by changed or 1.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

class PaletteBlockContent(
    val palette: IdeaPalette,
    val text: String,
    val onChange: Function1<*, *>,
    val onDone: Function0<*>,
    val changed: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> RoundTableView(palette, text, onChange as (Any?) -> Unit, onDone as () -> Unit, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            else -> BioAppendBlock(palette, text, onChange as (Any?) -> Unit, onDone as () -> Unit, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
        }
    }
}
