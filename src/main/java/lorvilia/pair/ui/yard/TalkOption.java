/*
 * Holds one reply choice: its text, a good flag and an explanatory note. equals, hashCode and
 * toString compare and render those three fields.
 */
package lorvilia.pair.ui.yard;

public final class TalkOption {

    public final String text;
    public final boolean good;
    public final String note;

    /**
     * The parameter order is text, note, good, which differs from the field order, so callers must
     * pass the note second and the flag last.
     */
    public TalkOption(String text, String note, boolean good) {
        this.text = text; this.good = good; this.note = note;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TalkOption)) {
            return false;
        }
        TalkOption option = (TalkOption) o;
        if (!text.equals(option.text)) {
            return false;
        }
        if (good != option.good) {
            return false;
        }
        return note.equals(option.note);
    }

    @Override
    public final int hashCode() {
        // Folds text, then good, and adds the note hash last with no multiply. A null text or note
        // throws NullPointerException.
        int result = text.hashCode() * 31;
        result = (result + Boolean.hashCode(good)) * 31;
        return note.hashCode() + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("TalkOption(text=").append(text).append(", good=")
                .append(good).append(", note=").append(note).append(")").toString();
    }
}
