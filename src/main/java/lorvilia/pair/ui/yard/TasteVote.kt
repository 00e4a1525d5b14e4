package lorvilia.pair.ui.yard

/** Лайк анкеты-вкуса: данные профиля на момент лайка, [dwellMs] — сколько времени
 *  анкета просматривалась до лайка, [at] — момент лайка. */
data class TasteVote(
    val id: Int,
    val age: Int,
    val region: String?,
    val name: String?,
    val bio: String?,
    val online: Boolean,
    val mine: Boolean,
    val dwellMs: Long,
    val at: Long,
)
