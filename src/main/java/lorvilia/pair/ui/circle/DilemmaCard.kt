/*
 * Pairs a left and a right option text under one DilemmaAxis value.
 */
package lorvilia.pair.ui.circle

data class DilemmaCard(
    val axis: DilemmaAxis,
    val left: String,
    val right: String,
)
