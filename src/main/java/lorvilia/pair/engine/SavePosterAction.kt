package lorvilia.pair.engine

/**
 * Passes the three strings to savePoster in the same order.
 */
class SavePosterAction(
    private val receiver: PairModel,
) : (String, String, String) -> Unit {
    override fun invoke(first: String, second: String, third: String) {
        receiver.savePoster(first, second, third)
    }
}
