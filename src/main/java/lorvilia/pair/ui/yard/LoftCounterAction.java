/*
 * Changes one shared int state when invoked as a no-argument callback, with classId deciding how.
 * The choices are to step it down by one, reset it to 0, step it up by one, or advance it with
 * wrap-around over the size of a content list. Each branch reads the current value at call time,
 * so repeated taps build on each other.
 */
package lorvilia.pair.ui.yard;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import lorvilia.pair.ui.circle.CircleContent;
import lorvilia.pair.ui.circle.CircleFormatsKt;
import lorvilia.pair.ui.plaza.PlazaScaffoldKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Steps, resets or wraps an int state, depending on the class id. */
public final class LoftCounterAction implements Function0 {
    // ── data ────────────────────────────────────────────────────────────────

    public final int classId;
    /**
     * This state is shared with the composable that reads it. Writes go through setIntValue, so
     * readers of the state see each change.
     */
    public final MutableIntState state;

    public LoftCounterAction(MutableIntState state, int classId) {
        this.classId = classId;
        this.state = state;
    }

    // ── run ─────────────────────────────────────────────────────────────────

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableIntState state = this.state;
        // Ids 0 to 7 have explicit branches. Id 8 and anything else take the default branch, which
        // increments.
        switch (classId) {
            case 0 -> {
                MutableIntState counter = state;
                // No lower bound is applied, so a value of 0 becomes -1.
                counter.setIntValue(counter.getIntValue() - 1);
                return unit;
            }
            case 1 -> {
                List topFiveTopics = CircleFormatsKt.topFiveTopics;
                ((ParcelableSnapshotMutableIntState) state).setIntValue(0);
                return unit;
            }
            case 2 -> {
                List topFiveTopics = CircleFormatsKt.topFiveTopics;
                MutableIntState counter = state;
                counter.setIntValue(counter.getIntValue() + 1);
                return unit;
            }
            case 3 -> {
                List topFiveTopics = CircleFormatsKt.topFiveTopics;
                MutableIntState counter = state;
                counter.setIntValue(counter.getIntValue() - 1);
                return unit;
            }
            case 4 -> {
                MutableIntState counter = state;
                // The value wraps with the size of envelopeNotes. With 3 notes, 2 becomes 0 and 0
                // becomes 1. An empty list makes the modulo throw ArithmeticException.
                counter.setIntValue((counter.getIntValue() + 1) % CircleContent.envelopeNotes.size());
                return unit;
            }
            case 5 -> {
                MutableIntState counter = state;
                // Both branches produce value + 1. With 4 letter steps, 3 becomes 4 and 1 becomes
                // 2, so the state can reach the size, one past the last index.
                counter.setIntValue(counter.getIntValue() == CircleContent.letterSteps.size() + -1 ? CircleContent.letterSteps.size() : counter.getIntValue() + 1);
                return unit;
            }
            case 6 -> {
                MutableIntState counter = state;
                counter.setIntValue(counter.getIntValue() - 1);
                return unit;
            }
            case 7 -> {
                List talkGifs = PlazaScaffoldKt.talkGifs;
                MutableIntState counter = state;
                // No upper bound is applied, so repeated calls keep increasing the value.
                counter.setIntValue(counter.getIntValue() + 1);
                return unit;
            }
            default -> {
                MutableIntState counter = state;
                counter.setIntValue(counter.getIntValue() + 1);
                return unit;
            }
        }
    }
}
