/*
 * Forwards the requested page number unchanged to loadNeighbors, adding nothing else.
 */
package lorvilia.pair.engine

internal suspend fun PairModel.loadNeighborsPageFlow(page: Int) {
    loadNeighbors(page)
}
