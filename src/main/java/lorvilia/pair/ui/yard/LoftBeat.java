/*
 * Holds one immutable step of a scripted exchange: a line of text, a flag telling whether the
 * player must answer, and the options offered. It is a value type, so equality and hashing cover
 * all three fields.
 */
package lorvilia.pair.ui.yard;

import java.util.List;

/** One beat: her line, or a choice you make from the options. */
public final class LoftBeat {

    // ── data ────────────────────────────────────────────────────────────────

    public final String herLine;
    public final boolean ask;
    public final List<LoftOption> options;

    /**
     * The parameters arrive as ask, options, herLine, which is not the field order. The list is
     * stored as given, not copied.
     */
    public LoftBeat(boolean ask, List options, String herLine) {
        this.herLine = herLine;
        this.ask = ask;
        this.options = options;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoftBeat)) {
            return false;
        }
        LoftBeat beat = (LoftBeat) other;
        // A null herLine throws NullPointerException here and in hashCode, so beats are expected
        // to always carry a line.
        if (!herLine.equals(beat.herLine)) {
            return false;
        }
        if (ask != beat.ask) {
            return false;
        }
        // List equality is order-sensitive and uses LoftOption.equals, so the same options in a
        // different order make the beats unequal.
        return options.equals(beat.options);
    }

    @Override
    public final int hashCode() {
        int result = herLine.hashCode();
        result = result * 31 + Boolean.hashCode(ask);
        return result * 31 + options.hashCode();
    }

    @Override
    public final String toString() {
        return "LoftBeat(herLine=" + herLine + ", ask=" + ask + ", options=" + options + ")";
    }

}
