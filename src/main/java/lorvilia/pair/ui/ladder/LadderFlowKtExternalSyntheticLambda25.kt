/*
 * Calls LadderFlowKt.PageTrack again with the captured current and count and the Composer passed
 * in. The flags argument is ignored, and changed with its lowest bit set is passed through
 * AnchoredGroupPath.updateChangedFlags instead.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

class LadderFlowKtExternalSyntheticLambda25(
    @JvmField val current: Int,
    @JvmField val count: Int,
    @JvmField val changed: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, flags: Any?): Any? {
        val updatedFlags = AnchoredGroupPath.updateChangedFlags(this.changed or 1)
        LadderFlowKt.PageTrack(this.current, this.count, composer as Composer, updatedFlags)
        return Unit
    }
}
