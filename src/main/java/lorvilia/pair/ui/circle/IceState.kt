/*
 * Sealed state with three cases (Loading, Error with a message, or Ready data), so a when that
 * covers all three needs no else branch.
 */
package lorvilia.pair.ui.circle

sealed interface IceState {
    data object Loading : IceState
    data class Error(val message: String) : IceState
    /**
     * Only answers is non-null here; question, city and myAnswer may each be null.
     */
    data class Ready(
        val question: String?,
        val city: String?,
        val myAnswer: String?,
        val answers: List<PartnerIceAnswer>,
    ) : IceState
}
