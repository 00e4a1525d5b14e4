package lorvilia.pair.ui.yard

/** Result of emulator runs for one scenario. */
data class EmulatorRun(
    val scenarioId: String,
    val best: Int,
    val steps: Int,
    val attempts: Int,
    val at: Long,
)
