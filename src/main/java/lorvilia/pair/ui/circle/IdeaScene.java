/*
 * An idea card for a situation with answer options; its constructor fixes the meta text to one
 * constant line and the category to SITUATIONS, so callers choose neither.
 */
package lorvilia.pair.ui.circle;

import java.util.List;

public final class IdeaScene extends IdeaItem {
    public final List options;
    public final String situation;

    public IdeaScene(String id, String emoji, String title, String description, String situation, List options) {
        super(id, emoji, title, description,
                "1 \u043c\u0438\u043d\u0443\u0442\u0430 \u2022 3 \u0432\u0430\u0440\u0438\u0430\u043d\u0442\u0430",
                IdeaCategory.SITUATIONS);
        this.situation = situation;
        this.options = options;
    }
}
