/*
 * Re-runs the decision button as a restart lambda, forwarding a title, a hint, a color, an enabled
 * flag and a click callback that were all captured at construction. The changed int that Compose
 * passes in is ignored. The captured flags, with bit 0 set and passed through updateChangedFlags,
 * are used instead.
 */
package lorvilia.pair.ui.yard;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.Composer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restarts the decision button with its captured arguments. */
public final class LoftDecisionAction implements Function2 {
    // ── data ────────────────────────────────────────────────────────────────

    public final String title;
    public final String hint;
    /**
     * The color is kept as a packed long and passed through untouched, so no Color object is
     * created here.
     */
    public final long color;
    public final boolean enabled;
    public final Function0<Unit> onClick;
    public final int flags;

    public LoftDecisionAction(String title, String hint, long color, boolean enabled, Function0<Unit> onClick, int flags) {
        this.title = title;
        this.hint = hint;
        this.color = color;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
    }

    // ── run ─────────────────────────────────────────────────────────────────

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Bit 0 forces the button body to run on restart; captured flags 0 become 1 before
        // updateChangedFlags.
        int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.flags | 1);
        ResultKt.DecisionButton_cf5BqRc(this.title, this.hint, this.color, this.enabled, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
