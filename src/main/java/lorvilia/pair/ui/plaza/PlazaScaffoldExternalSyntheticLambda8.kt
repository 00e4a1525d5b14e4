/*
 * Calls PlazaScaffoldKt.PlazaScaffold with a stored Feed, nine callbacks of differing arities and
 * the given Composer. The changed argument of invoke is ignored, and the flags used come from
 * f$10.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import lorvilia.pair.engine.PairFlow.Feed

public final /* synthetic */ class PlazaScaffoldExternalSyntheticLambda8 public constructor(@JvmField public val `f$0`: Feed, @JvmField public val `f$1`: (Any?, Any?) -> Unit, @JvmField public val `f$2`: (Any?) -> Unit, @JvmField public val `f$3`: () -> Unit, @JvmField public val `f$4`: (Any?) -> Unit, @JvmField public val `f$5`: (Any?, Any?, Any?) -> Unit, @JvmField public val `f$6`: (Any?, Any?) -> Unit, @JvmField public val `f$7`: () -> Unit, @JvmField public val `f$8`: () -> Unit, @JvmField public val `f$9`: () -> Unit, @JvmField public val `f$10`: Int) : (Composer, Int) -> Unit {
    public override fun invoke(composer: Composer, changed: Int) {
        // Arguments go in field order, f$0 through f$9, so reordering the fields changes which
        // callback PlazaScaffold gets in each position.
        PlazaScaffoldKt.PlazaScaffold(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, composer, AnchoredGroupPath.updateChangedFlags(this.`f$10` or 1))
    }
}
