/*
 * Calls PlazaScaffoldKt.Avatar_TDGSqEk with a stored String, String and Float and the given
 * Composer, and disregards the changed value passed to invoke.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

public final /* synthetic */ class PlazaScaffoldExternalSyntheticLambda66 public constructor(@JvmField public val `f$0`: String, @JvmField public val `f$1`: String, @JvmField public val `f$2`: Float, @JvmField public val `f$3`: Int) : (Composer, Int) -> Unit {
    public override fun invoke(composer: Composer, changed: Int) {
        // The changed flags handed on are f$3 with bit 1 set, after
        // AnchoredGroupPath.updateChangedFlags.
        PlazaScaffoldKt.Avatar_TDGSqEk(this.`f$0`, this.`f$1`, this.`f$2`, composer, AnchoredGroupPath.updateChangedFlags(this.`f$3` or 1))
    }
}
