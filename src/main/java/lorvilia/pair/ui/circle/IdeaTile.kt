package lorvilia.pair.ui.circle

/** A tile shown in the Ideas grid. */
data class IdeaTile(
    val id: String,
    val emoji: String,
    val title: String,
    val description: String,
    val meta: String,
    val category: IdeaCategory,
    val cover: IdeaCover,
    val isNew: Boolean,
)
