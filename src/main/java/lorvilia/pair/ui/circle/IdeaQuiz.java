/*
 * An idea card that also carries lists of questions and results, passing the six shared fields to
 * the base constructor and storing both list references as given.
 */
package lorvilia.pair.ui.circle;

import java.util.List;

public final class IdeaQuiz extends IdeaItem {
    public final List questions;
    public final List results;

    public IdeaQuiz(String id, String emoji, String title, String description, String meta, IdeaCategory category, List questions, List results) {
        super(id, emoji, title, description, meta, category);
        this.questions = questions;
        this.results = results;
    }
}
