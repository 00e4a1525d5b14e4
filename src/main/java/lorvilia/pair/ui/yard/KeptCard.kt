package lorvilia.pair.ui.yard

/** One kept card shown in the emulator page's card row; region and avatar may be missing. */
data class KeptCard(
    val id: Int,
    val name: String,
    val age: Int,
    val region: String?,
    val avatar: String?,
    val keptAt: Long,
)
