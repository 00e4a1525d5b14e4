/*
 * Holds a poll question with its options and shares lists and gives it value semantics over those
 * three fields.
 */
package lorvilia.pair.ui.yard;

import java.util.List;

public final class DailyPoll {

    public final String question;
    public final List options;
    public final List shares;

    public DailyPoll(String question, List options, List shares) {
        this.question = question; this.options = options; this.shares = shares;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DailyPoll)) {
            return false;
        }
        DailyPoll poll = (DailyPoll) o;
        if (!question.equals(poll.question)) {
            return false;
        }
        if (!options.equals(poll.options)) {
            return false;
        }
        return shares.equals(poll.shares);
    }

    @Override
    public final int hashCode() {
        // After question and options are folded with 31, the shares hash is added and the sum is
        // multiplied by 31 and offset by a fixed constant.
        int result = (question.hashCode() * 31 + options.hashCode()) * 31;
        return (shares.hashCode() + result) * 31 - 1132787797;
    }

    @Override
    public final String toString() {
        // The appended note is a literal, not a field, so it is the same for every poll and plays
        // no part in equals or hashCode.
        return "DailyPoll(question=" + question + ", options=" + options + ", shares=" + shares
                + ", note=Усреднённые данные соцопросов о знакомствах 40+)";
    }
}
