package lorvilia.pair.ui.yard;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Saves a decline (class 0) or a like for a woman, then bumps the counter state. */
public final class LoftVoteAction implements Function0 {
    // ── data ────────────────────────────────────────────────────────────────

    public final int kind;
    public final LoftWoman woman;
    public final MutableIntState state;

    /**
     * Arguments come as woman, state, kind, not in field order.
     */
    public LoftVoteAction(LoftWoman woman, MutableIntState state, int kind) {
        this.kind = kind;
        this.woman = woman;
        this.state = state;
    }

    // ── run ─────────────────────────────────────────────────────────────────

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableIntState state = this.state;
        LoftWoman woman = this.woman;
        // Kind 0 saves a decline; every other kind saves a like.
        return switch (kind) {
            case 0 -> {
                YardVault.setLike(woman.id, false);
                // The counter rises by one after setLike returns, whichever way the vote went, so
                // it counts votes, not likes.
                state.setIntValue(state.getIntValue() + 1);
                yield unit;
            }
            default -> {
                YardVault.setLike(woman.id, true);
                state.setIntValue(state.getIntValue() + 1);
                yield unit;
            }
        };
    }
}
