package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState

public final /* synthetic */ class PlazaScaffoldExternalSyntheticLambda6 public constructor(@JvmField public val `$r8$classId`: Int, @JvmField public val `f$1`: MutableState<Any?>, @JvmField public val `f$0`: () -> Unit) : () -> Unit {
    public override fun invoke() {
        // Class id 1 clears the state, every other id resets it to false
        when (this.`$r8$classId`) {
            1 -> this.`f$1`.value = null
            else -> this.`f$1`.value = false
        }
        // The callback runs after the state is written, so it already sees null or false.
        this.`f$0`()
    }
}
