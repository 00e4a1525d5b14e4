package lorvilia.pair.post

/** Ответ сервера со списком анкет. */
data class StrollResponse(
    val ok: Boolean,
    val profiles: List<SilhouetteDto> = emptyList(),
    val page: Int = 1,
    val error: String?
)
