package lorvilia.pair.post

/**
 * The button of return.php's comeback offer; [tab] names the tab it opens (`SEARCH`, `LIKES`, `MESSAGES`…).
 */
data class RecallCtaDto(
    val label: String? = null,
    val tab: String? = null,
)
