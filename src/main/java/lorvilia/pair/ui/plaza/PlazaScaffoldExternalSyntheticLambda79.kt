/*
 * Calls PlazaScaffoldKt.SearchScreen with seven stored arguments (a list, an Int, a Boolean and
 * four callbacks) and the given Composer. The changed value given to invoke goes unused.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

public final /* synthetic */ class PlazaScaffoldExternalSyntheticLambda79 public constructor(@JvmField public val `f$0`: List<Any?>, @JvmField public val `f$1`: Int, @JvmField public val `f$2`: Boolean, @JvmField public val `f$3`: () -> Unit, @JvmField public val `f$4`: (Any?, Any?) -> Unit, @JvmField public val `f$5`: (Any?) -> Unit, @JvmField public val `f$6`: (Any?) -> Unit, @JvmField public val `f$7`: Int) : (Composer, Int) -> Unit {
    public override fun invoke(composer: Composer, changed: Int) {
        // f$7 is passed on with its lowest bit set, after AnchoredGroupPath.updateChangedFlags.
        PlazaScaffoldKt.SearchScreen(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, composer, AnchoredGroupPath.updateChangedFlags(this.`f$7` or 1))
    }
}
