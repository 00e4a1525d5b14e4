/*
 * Calls PlazaScaffoldKt.ChatScreen with six stored arguments and the given Composer, and ignores
 * the changed value passed to invoke.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

public final /* synthetic */ class PlazaScaffoldExternalSyntheticLambda57 public constructor(@JvmField public val `f$0`: Int, @JvmField public val `f$1`: Int, @JvmField public val `f$2`: Boolean, @JvmField public val `f$3`: String, @JvmField public val `f$4`: () -> Unit, @JvmField public val `f$5`: () -> Unit, @JvmField public val `f$6`: Int) : (Composer, Int) -> Unit {
    public override fun invoke(composer: Composer, changed: Int) {
        // The flags passed on are f$6 with its lowest bit forced on, run through
        // AnchoredGroupPath.updateChangedFlags.
        PlazaScaffoldKt.ChatScreen(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, composer, AnchoredGroupPath.updateChangedFlags(this.`f$6` or 1))
    }
}
