/*
 * Fetches the policy text into textState, then clears loadingState once the suspending fetch
 * returns.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableState

suspend fun loadPolicyOverlay(
  textState: MutableState<String?>,
  loadingState: MutableState<Boolean>,
) {
  textState.value = fetchPolicyText()
  loadingState.value = false
}
