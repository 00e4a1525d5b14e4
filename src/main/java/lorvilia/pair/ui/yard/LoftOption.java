/*
 * Holds one immutable answer choice: its text, whether it counts as good, an explanation and a
 * reply. It is a value type whose equality and hash cover all four fields.
 */
package lorvilia.pair.ui.yard;

/** One option inside a beat. */
public final class LoftOption {

    // ── data ────────────────────────────────────────────────────────────────

    public final String text;
    public final boolean good;
    public final String why;
    public final String reply;

    /**
     * The boolean comes last in the parameters but sits second among the fields. The three Strings
     * keep the same relative order in both.
     */
    public LoftOption(String text, String why, String reply, boolean good) {
        this.text = text;
        this.good = good;
        this.why = why;
        this.reply = reply;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoftOption)) {
            return false;
        }
        LoftOption option = (LoftOption) other;
        // A null text, why or reply throws NullPointerException here and in hashCode, so all three
        // must be set.
        if (!text.equals(option.text)) {
            return false;
        }
        if (good != option.good) {
            return false;
        }
        if (!why.equals(option.why)) {
            return false;
        }
        return reply.equals(option.reply);
    }

    @Override
    public final int hashCode() {
        // The fields are hashed in declaration order, each earlier result multiplied by 31.
        // Options that differ only in good therefore usually hash apart.
        int result = text.hashCode();
        result = result * 31 + Boolean.hashCode(good);
        result = result * 31 + why.hashCode();
        return result * 31 + reply.hashCode();
    }

    @Override
    public final String toString() {
        return "LoftOption(text=" + text + ", good=" + good + ", why=" + why + ", reply=" + reply + ")";
    }

}
