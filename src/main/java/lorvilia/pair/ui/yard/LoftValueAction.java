package lorvilia.pair.ui.yard;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import lorvilia.pair.ui.circle.CircleFormatsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Sets a state to the captured value. */
public final class LoftValueAction implements Function0 {
    // ── data ────────────────────────────────────────────────────────────────

    public final int kind;
    public final int value;
    public final MutableState state;

    /**
     * Arguments come as value, state, kind, not in field order.
     */
    public LoftValueAction(int value, MutableState state, int kind) {
        this.kind = kind;
        this.value = value;
        this.state = state;
    }

    // ── run ─────────────────────────────────────────────────────────────────

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        int i = this.value;
        // Kinds 0 and 1 need a MutableIntState and set the int directly; any other kind boxes the
        // value and calls setValue, so that state must accept an Integer.
        return switch (kind) {
            case 0 -> {
                ((MutableIntState) state).setIntValue(i);
                yield unit;
            }
            case 1 -> {
                List topFiveTopics = CircleFormatsKt.getTopFiveTopics();
                ((MutableIntState) state).setIntValue(i);
                yield unit;
            }
            default -> {
                state.setValue(i);
                yield unit;
            }
        };
    }
}
