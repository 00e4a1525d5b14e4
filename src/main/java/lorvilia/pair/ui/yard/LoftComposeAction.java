/*
 * Re-runs one of ten composables that take no data of their own, only changed flags and a
 * Composer, chosen by classId. Every branch sets bit 0 of the flags captured at construction,
 * passes them through updateChangedFlags and calls its target with those flags first and the
 * Composer second, which is the reverse of the other restart actions here. The changed int that
 * Compose passes in is never used.
 */
package lorvilia.pair.ui.yard;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.Composer;

import lorvilia.pair.ui.plaza.PlazaScaffoldKt;

import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts one of several composables that take only the changed flags. */
public final class LoftComposeAction implements Function2 {
    // ── data ────────────────────────────────────────────────────────────────

    public final int classId;
    /**
     * These are the changed bits of the original call. They are reused unchanged on every invoke.
     */
    public final int flags;

    /**
     * The flags come first and the id second, the reverse of the field declaration order.
     */
    public LoftComposeAction(int flags, int classId) {
        this.classId = classId;
        this.flags = flags;
    }

    // ── run ─────────────────────────────────────────────────────────────────

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Ids 0 through 8 map to explicit branches. Id 9, like any other value, reaches the
        // default branch and LoftStage.
        switch (classId) {
            case 0 -> {
                // A non-Composer argument fails this cast with ClassCastException before the
                // target is called.
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // The flags come before the composer in this call, unlike the restart actions that
                // take data arguments.
                ResultKt.LoftDeck(AnchoredGroupPath.updateChangedFlags(this.flags | 1), composer);
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                TuplesKt.NativeSkeleton(AnchoredGroupPath.updateChangedFlags(this.flags | 1), composer);
                return Unit.INSTANCE;
            }
            case 2 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                TuplesKt.DimStoneMark(AnchoredGroupPath.updateChangedFlags(this.flags | 1), composer);
                return Unit.INSTANCE;
            }
            case 3 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                PlazaScaffoldKt.EmptySection(AnchoredGroupPath.updateChangedFlags(this.flags | 1), composer);
                return Unit.INSTANCE;
            }
            case 4 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                PlazaScaffoldKt.ScreenHeader(AnchoredGroupPath.updateChangedFlags(this.flags | 1), composer);
                return Unit.INSTANCE;
            }
            case 5 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                PlazaScaffoldKt.Panel(AnchoredGroupPath.updateChangedFlags(this.flags | 1), composer);
                return Unit.INSTANCE;
            }
            case 6 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                PlazaScaffoldKt.TypingIndicator(AnchoredGroupPath.updateChangedFlags(this.flags | 1), composer);
                return Unit.INSTANCE;
            }
            case 7 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                TuplesKt.LoftMeter(AnchoredGroupPath.updateChangedFlags(this.flags | 1), composer);
                return Unit.INSTANCE;
            }
            case 8 -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // LoftSelf and LoftStage are reached without an import, so their holder classes
                // live in this same package.
                LoftSelfKt.LoftSelf(AnchoredGroupPath.updateChangedFlags(this.flags | 1), composer);
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                LoftStageKt.LoftStage(AnchoredGroupPath.updateChangedFlags(this.flags | 1), composer);
                return Unit.INSTANCE;
            }
        }
    }
}
