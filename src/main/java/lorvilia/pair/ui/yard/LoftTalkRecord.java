/*
 * Immutable value record whose equality, hash and text form cover all six of its int, boolean and
 * long fields.
 */
package lorvilia.pair.ui.yard;

public final class LoftTalkRecord {
    public final int womanId;
    public final int attempts;
    public final int best;
    public final int last;
    public final boolean ok;
    public final long at;

    public LoftTalkRecord(int womanId, int attempts, int best, int last, boolean ok, long at) {
        this.womanId = womanId;
        this.attempts = attempts;
        this.best = best;
        this.last = last;
        this.ok = ok;
        this.at = at;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoftTalkRecord)) {
            return false;
        }
        LoftTalkRecord record = (LoftTalkRecord) o;
        // Records that differ in any field, at included, are unequal.
        return womanId == record.womanId
                && attempts == record.attempts
                && best == record.best
                && last == record.last
                && ok == record.ok
                && at == record.at;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, and int overflow wraps
        // silently. For example, womanId 1, other ints 0, ok false (1237) and at 0 give 28667498.
        int result = Integer.hashCode(womanId);
        result = result * 31 + Integer.hashCode(attempts);
        result = result * 31 + Integer.hashCode(best);
        result = result * 31 + Integer.hashCode(last);
        result = result * 31 + Boolean.hashCode(ok);
        return result * 31 + Long.hashCode(at);
    }

    @Override
    public final String toString() {
        return "LoftTalkRecord(womanId=" + womanId + ", attempts=" + attempts + ", best=" + best + ", last=" + last
                + ", ok=" + ok + ", at=" + at + ")";
    }
}
