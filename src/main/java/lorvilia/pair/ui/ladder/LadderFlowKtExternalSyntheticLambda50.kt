/*
 * Calls LadderFlowKt.RangeHalf again with the captured label, value, canDecrease and canIncrease
 * flags, both step callbacks and modifier, using the Composer passed in. The callbacks are
 * forwarded unchanged, so RangeHalf decides when they run.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class LadderFlowKtExternalSyntheticLambda50(
    @JvmField val label: String,
    @JvmField val value: Int,
    @JvmField val canDecrease: Boolean,
    @JvmField val canIncrease: Boolean,
    @JvmField val onDecrease: Function0<*>,
    @JvmField val onIncrease: Function0<*>,
    @JvmField val modifier: Modifier,
    @JvmField val changed: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, flags: Any?): Any? {
        // The flags argument is never read; every call derives its flags from changed with bit 1
        // set.
        val updatedFlags = AnchoredGroupPath.updateChangedFlags(this.changed or 1)
        LadderFlowKt.RangeHalf(this.label, this.value, this.canDecrease, this.canIncrease, this.onDecrease, this.onIncrease, this.modifier, composer as Composer, updatedFlags)
        return Unit
    }
}
