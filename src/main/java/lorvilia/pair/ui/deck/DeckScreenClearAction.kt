package lorvilia.pair.ui.deck

import androidx.compose.runtime.MutableState

/**
 * Writes only when a value is pending, so an already-null state records no extra change.
 */
suspend fun deckScreenClearAction(action: MutableState<String?>) {
    // Clear any pending swipe action
    if (action.value != null) action.value = null
}
