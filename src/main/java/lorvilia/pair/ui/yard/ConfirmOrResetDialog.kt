/*
 * Composable holder that shows ConfirmDialog for kind 0 and ResetDialog for any other kind, giving
 * both the same two callbacks.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.Composable

// kind 0 shows the ConfirmDialog, kind 1 the ResetDialog.
class ConfirmOrResetDialog(
    val onConfirm: () -> Unit, val onDismiss: () -> Unit, val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> ConfirmDialog(onConfirm, onDismiss)
            else -> ResetDialog(onConfirm, onDismiss)
        }
    }
}
