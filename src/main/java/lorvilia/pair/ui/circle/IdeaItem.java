/*
 * Base record for one idea card: the constructor stores an id, emoji, title, description, meta
 * line and category, and subclasses add their own content on top.
 */
package lorvilia.pair.ui.circle;

public abstract class IdeaItem {
    public final String description;
    public final String emoji;
    public final String id;
    public final String meta;
    public final String title;
    public final IdeaCategory category;

    public IdeaItem(String id, String emoji, String title, String description, String meta, IdeaCategory category) {
        this.id = id;
        this.emoji = emoji;
        this.title = title;
        this.description = description;
        this.meta = meta;
        this.category = category;
    }
}
