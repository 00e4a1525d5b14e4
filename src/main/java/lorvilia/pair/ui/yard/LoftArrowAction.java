/*
 * Re-runs one of four composables that share the same label, enabled flag and click-callback
 * parameters, with classId choosing which one. Compose calls it as a restart lambda, passing a
 * Composer and a changed int. Every branch ignores that incoming int. Instead it takes the flags
 * captured at construction, sets bit 0, passes them through updateChangedFlags and forwards the
 * captured arguments together with the given Composer.
 */
package lorvilia.pair.ui.yard;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.Composer;

import lorvilia.pair.ui.entry.EntryScreenKt;
import lorvilia.pair.ui.ladder.LadderFlowKt;
import lorvilia.pair.ui.plaza.PlazaScaffoldKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restarts one of several label/enabled/click composables. */
public final class LoftArrowAction implements Function2 {
    // ── data ────────────────────────────────────────────────────────────────

    public final int classId;
    public final String label;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * These are the changed bits of the first call. They are kept unchanged, so each restart
     * starts from the same flags no matter how many times invoke runs.
     */
    public final int flags;

    /**
     * The parameter order differs from the field order because classId comes last. Callers must
     * pass the id as the fifth argument.
     */
    public LoftArrowAction(String label, boolean enabled, Function0 onClick, int flags, int classId) {
        this.classId = classId;
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
    }

    // ── run ─────────────────────────────────────────────────────────────────

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Ids 0, 1 and 2 have their own branches. Id 3 and any other value, negatives included,
        // fall through to the default branch.
        switch (classId) {
            case 0 -> {
                // The cast throws ClassCastException when Compose passes something other than a
                // Composer. The following unboxing only checks that the changed argument is an
                // Integer, and its value is discarded.
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Setting bit 0 forces the restart so the callee runs its body instead of skipping
                // it. For example, captured flags 6 become 7 before updateChangedFlags adjusts
                // them.
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.flags | 1);
                ResultKt.NavArrow(this.label, this.enabled, this.onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.flags | 1);
                EntryScreenKt.TrayRule(this.label, this.enabled, this.onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.flags | 1);
                LadderFlowKt.LocaleChip(this.label, this.enabled, this.onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.flags | 1);
                PlazaScaffoldKt.SurveyChoice(this.label, this.enabled, this.onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
