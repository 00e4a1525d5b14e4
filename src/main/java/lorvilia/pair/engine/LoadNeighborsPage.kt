package lorvilia.pair.engine

/**
 * Forwards page unchanged to loadNeighbors, without clamping it here.
 */
internal suspend fun PairModel.loadNeighborsPage(page: Int) {
    loadNeighbors(page)
}
