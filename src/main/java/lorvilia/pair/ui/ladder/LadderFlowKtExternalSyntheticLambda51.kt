/*
 * Calls one of two composables with the captured text and modifier and the Composer passed in.
 * classId 0 calls LadderFlowKt.SpokeLabel, and any other value calls CircleFormatsKt.CopyAction.
 * Both branches derive their flags the same way, from changed with the lowest bit set passed
 * through AnchoredGroupPath.updateChangedFlags, and neither reads the flags argument.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import lorvilia.pair.ui.circle.CircleFormatsKt

class LadderFlowKtExternalSyntheticLambda51(
    @JvmField val text: String,
    @JvmField val modifier: Modifier,
    @JvmField val changed: Int,
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, flags: Any?): Any? {
        when (this.classId) {
            0 -> {
                val updatedFlags = AnchoredGroupPath.updateChangedFlags(this.changed or 1)
                LadderFlowKt.SpokeLabel(this.text, this.modifier, composer as Composer, updatedFlags)
            }
            else -> {
                val updatedFlags = AnchoredGroupPath.updateChangedFlags(this.changed or 1)
                CircleFormatsKt.CopyAction(this.text, this.modifier, composer as Composer, updatedFlags)
            }
        }
        return Unit
    }
}
