/*
 * Holds one immutable vote record: an id, the vote, and a long time value. Equality and hashing
 * use all three fields.
 */
package lorvilia.pair.ui.yard;

/** A stored like or decline of one woman, with its time. */
public final class LoftLikeRecord {

    // ── data ────────────────────────────────────────────────────────────────

    public final int womanId;
    public final boolean liked;
    public final long at;

    /**
     * The parameters come as womanId, at, liked, which is not the field order. The two trailing
     * arguments have different types, so swapping them would not compile.
     */
    public LoftLikeRecord(int womanId, long at, boolean liked) {
        this.womanId = womanId;
        this.liked = liked;
        this.at = at;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoftLikeRecord)) {
            return false;
        }
        LoftLikeRecord record = (LoftLikeRecord) other;
        if (womanId != record.womanId) {
            return false;
        }
        if (liked != record.liked) {
            return false;
        }
        // Two records with the same id and vote but different times are unequal and hash
        // differently in most cases, so collections keep both.
        return at == record.at;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(womanId);
        result = result * 31 + Boolean.hashCode(liked);
        return result * 31 + Long.hashCode(at);
    }

    @Override
    public final String toString() {
        return "LoftLikeRecord(womanId=" + womanId + ", liked=" + liked + ", at=" + at + ")";
    }

}
