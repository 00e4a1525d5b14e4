/*
 * Re-runs one of seven composables, chosen by classId, as a restart lambda. Four untyped captured
 * arguments are cast to whatever types the chosen target needs. Each branch sets bit 0 of the
 * flags captured at construction, passes them through updateChangedFlags and forwards the cast
 * arguments along with the given Composer, ignoring the incoming changed int. Nothing is checked
 * at construction, so a wrong argument type surfaces only when invoke runs.
 */
package lorvilia.pair.ui.yard;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import lorvilia.pair.post.AppMode;
import lorvilia.pair.post.ComebackResponse;
import lorvilia.pair.ui.circle.CircleFormatsKt;
import lorvilia.pair.ui.circle.IdeaPalette;
import lorvilia.pair.ui.circle.IdeaQuiz;
import lorvilia.pair.ui.circle.IdeaScene;
import lorvilia.pair.ui.comeback.ComebackScreenKt;
import lorvilia.pair.ui.entry.EntryScreenKt;
import lorvilia.pair.ui.ladder.LadderFlowKt;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/** Restarts one of several composables that take four captured arguments. */
public final class LoftMeterAction implements Function2 {
    // ── data ────────────────────────────────────────────────────────────────

    public final int classId;
    /**
     * The meaning of each argument depends on classId. For example, it is a String for ids 0, 1, 5
     * and 6, but an IdeaQuiz for id 2.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int flags;

    /**
     * The four arguments come first, then the flags, then the id. The constructor accepts any
     * objects, so the creator must match them to the id.
     */
    public LoftMeterAction(Object first, Object second, Object third, Object fourth, int flags, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    // ── run ─────────────────────────────────────────────────────────────────

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Ids 0 to 5 are explicit. Id 6 and any other value reach LadderFlow.
        switch (classId) {
            case 0 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.flags | 1);
                // Id 0 expects three Strings and a Modifier. Anything else throws
                // ClassCastException here, before StatCard is called.
                String firstText = (String) this.first;
                String secondText = (String) this.second;
                String thirdText = (String) this.third;
                Modifier modifier = (Modifier) this.fourth;
                LoftMeterKt.StatCard(firstText, secondText, thirdText, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.flags | 1);
                // The fourth argument must be a ComposableLambdaImpl itself, not just any function
                // type. Otherwise the cast throws.
                CircleFormatsKt.FormatScaffold((String) this.first, (String) this.second, (Function0) this.third, (ComposableLambdaImpl) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.flags | 1);
                // The quiz and plot branches share a layout: a content object, an IdeaPalette, a
                // no-argument callback and a one-argument callback.
                TuplesKt.QuizRunner((IdeaQuiz) this.first, (IdeaPalette) this.second, (Function0) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.flags | 1);
                TuplesKt.PlotRunner((IdeaScene) this.first, (IdeaPalette) this.second, (Function0) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.flags | 1);
                // The order differs here: the one-argument callback comes second and two
                // no-argument callbacks follow.
                ComebackScreenKt.RecallBody((ComebackResponse) this.first, (Function1) this.second, (Function0) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.flags | 1);
                // The third and fourth arguments are cast only to raw Function2 and Function4.
                // Their parameter types are not checked until the callee invokes them.
                EntryScreenKt.EntryScreen((String) this.first, (AppMode) this.second, (Function2) this.third, (Function4) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.flags | 1);
                // This branch is reached for id 6 and for any id outside 0 to 5. It expects two
                // Strings, a Function2 and a Function1.
                LadderFlowKt.LadderFlow((String) this.first, (String) this.second, (Function2) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
