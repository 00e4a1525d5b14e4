/*
 * Holds a persona test as an id, display texts, an accent int and three lists: questions, tallies
 * and outcomes. It gives the test value semantics over all seven fields. equals checks them in
 * declaration order and returns false at the first mismatch. hashCode folds them in that same
 * order, and toString renders them.
 */
package lorvilia.pair.ui.yard;

import java.util.List;

public final class PersonaTest {

    public final String id;
    public final String title;
    public final String subtitle;
    /**
     * accent is kept as a signed int, and equals and hashCode compare it that way. Only toString
     * reinterprets its bits.
     */
    public final int accent;
    public final List questions;
    public final List tallies;
    public final List outcomes;

    /**
     * The three lists are stored by reference, with no copy and no element-type check.
     */
    public PersonaTest(String id, String title, String subtitle, int accent,
                       List questions, List tallies, List outcomes) {
        this.id = id; this.title = title; this.subtitle = subtitle; this.accent = accent;
        this.questions = questions; this.tallies = tallies; this.outcomes = outcomes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PersonaTest)) {
            return false;
        }
        PersonaTest test = (PersonaTest) o;
        if (!id.equals(test.id)) {
            return false;
        }
        if (!title.equals(test.title)) {
            return false;
        }
        if (!subtitle.equals(test.subtitle)) {
            return false;
        }
        if (accent != test.accent) {
            return false;
        }
        if (!questions.equals(test.questions)) {
            return false;
        }
        if (!tallies.equals(test.tallies)) {
            return false;
        }
        return outcomes.equals(test.outcomes);
    }

    @Override
    public final int hashCode() {
        // Each field is folded as result = (result + field) * 31, and outcomes is added last with
        // no multiply. Any null field other than accent throws NullPointerException here and in
        // equals.
        int result = id.hashCode() * 31;
        result = (result + title.hashCode()) * 31;
        result = (result + subtitle.hashCode()) * 31;
        result = (result + Integer.hashCode(accent)) * 31;
        result = (result + questions.hashCode()) * 31;
        result = (result + tallies.hashCode()) * 31;
        return outcomes.hashCode() + result;
    }

    @Override
    public final String toString() {
        // accent is printed as an unsigned value
        String accentText = String.valueOf(accent & 0xffffffffL);
        // Masking with the long 0xffffffffL keeps the low 32 bits, so an accent of -1 prints as
        // 4294967295, while 255 prints as 255.
        return "PersonaTest(id=" + id + ", title=" + title + ", subtitle=" + subtitle + ", accent=" + accentText
                + ", questions=" + questions + ", tallies=" + tallies + ", outcomes=" + outcomes + ")";
    }
}
