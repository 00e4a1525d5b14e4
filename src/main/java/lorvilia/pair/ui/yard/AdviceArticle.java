/*
 * Holds one advice article in public final fields and gives it value semantics. equals, hashCode
 * and toString all read the same five fields, so two articles built from equal values compare
 * equal and hash alike.
 */
package lorvilia.pair.ui.yard;

import java.util.List;

public final class AdviceArticle {

    public final String id;
    public final String category;
    public final String title;
    public final int minutes;
    /**
     * The list is stored as passed, not copied, so later changes to it also change what equals and
     * hashCode see.
     */
    public final List paragraphs;

    public AdviceArticle(String id, String category, String title, int minutes, List paragraphs) {
        this.id = id; this.category = category; this.title = title; this.minutes = minutes; this.paragraphs = paragraphs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdviceArticle)) {
            return false;
        }
        AdviceArticle article = (AdviceArticle) o;
        // Each field is compared with its own equals, so a null id, category, title or paragraphs
        // here throws NullPointerException.
        if (!id.equals(article.id)) {
            return false;
        }
        if (!category.equals(article.category)) {
            return false;
        }
        if (!title.equals(article.title)) {
            return false;
        }
        if (minutes != article.minutes) {
            return false;
        }
        return paragraphs.equals(article.paragraphs);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order as result = (result + field) * 31, then adds the
        // paragraphs hash with no final multiply.
        int result = id.hashCode() * 31;
        result = (result + category.hashCode()) * 31;
        result = (result + title.hashCode()) * 31;
        result = (result + Integer.hashCode(minutes)) * 31;
        return paragraphs.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "AdviceArticle(id=" + id + ", category=" + category + ", title=" + title + ", minutes=" + minutes
                + ", paragraphs=" + paragraphs + ")";
    }
}
