package lorvilia.pair.ui.yard

/** A named room of the loft, given by its edges. */
data class LoftRoom(
    val name: String,
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
)
