/*
 * Resets three shared states in one of two ways, chosen by kind. Kind 0 also wipes the saved
 * preferences and sets the states to empty text, empty text and false. Any other kind sets them to
 * empty text, -1 and null.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableState

@Suppress("OPT_IN_USAGE", "CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class LoftSelfResetAction(
    private val kind: Int,
    private val stateA: MutableState<Any?>,
    private val stateB: MutableState<Any?>,
    private val stateC: MutableState<Any?>,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The preferences may not have been set up yet; then there is nothing to clear.
                val prefs = try {
                    YardVault.prefs
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (prefs != null) {
                    // clear() drops every key, including loft_name_v1 saved by LoftSelfLambda0.
                    prefs.edit().clear().apply()
                }
                this.stateA.value = ""
                this.stateB.value = ""
                this.stateC.value = false
            }
            else -> {
                this.stateA.value = ""
                this.stateB.value = -1
                this.stateC.value = null
            }
        }
    }
}
