/*
 * Calls LadderFlowKt.WhoRow again with the captured icon, title, subtitle, selected flag and
 * onClick, and the Composer passed in. The flags argument is ignored, and changed with its lowest
 * bit set is passed through AnchoredGroupPath.updateChangedFlags instead.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

class LadderFlowKtExternalSyntheticLambda48(
    @JvmField val icon: ImageVector,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val selected: Boolean,
    @JvmField val onClick: Function0<*>,
    @JvmField val changed: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, flags: Any?): Any? {
        val updatedFlags = AnchoredGroupPath.updateChangedFlags(this.changed or 1)
        LadderFlowKt.WhoRow(this.icon, this.title, this.subtitle, this.selected, this.onClick, composer as Composer, updatedFlags)
        return Unit
    }
}
