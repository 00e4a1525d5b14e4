/*
 * Draws the confirm action of a confirmation dialog. classId picks the label and color, and every
 * variant has the same click behavior: clear the confirmDelete flag, then run onDeleteAccount. The
 * object is built once with its state and callback, then called like a composable through invoke.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import lorvilia.pair.ui.clay.ClayColors


class DialogConfirmButton(
    private val classId: Int,
    private val confirmDelete: MutableState<Boolean>,
    private val onDeleteAccount: () -> Unit
) {

    // Composable body; invoke hands the caller's composer and change flags to it.
    private val content: @Composable () -> Unit = {
        when (this.classId) {
            // classId 0 and every value other than 1 produce the same bold "delete forever" label
            // in the danger color.
            0 -> {
                run {
                    // remember, keyed on confirmDelete and onDeleteAccount, keeps one click lambda
                    // across recompositions. It builds a new one only when either key changes, for
                    // example when the caller passes a new callback. Because clickable comes
                    // before padding, the 12dp padding is part of the tap area.
                    Text(
                        "УДАЛИТЬ НАВСЕГДА",
                        Modifier.clickable(
                            onClick = remember(confirmDelete, onDeleteAccount) {
                                { confirmDelete.value = false
                                    // The flag is set to false before the callback runs, so it is
                                    // already cleared even if onDeleteAccount throws.
                                    onDeleteAccount()
                                }
                            }).padding(12.dp),
                        color = ClayColors.DangerText,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // classId 1 shows an "unsubscribe" label in another color but runs the same
            // clear-then-callback click.
            1 -> {
                Text(
                    "Отписаться",
                    Modifier.clickable(
                        onClick = remember(confirmDelete, onDeleteAccount) {
                            { confirmDelete.value = false
                                onDeleteAccount()
                            }
                        }).padding(12.dp),
                    color = ClayColors.YandexGold,
                    fontWeight = FontWeight.Bold
                )
            }
            else -> {
                Text(
                    "УДАЛИТЬ НАВСЕГДА",
                    Modifier.clickable(
                        onClick = remember(confirmDelete, onDeleteAccount) {
                            { confirmDelete.value = false
                                onDeleteAccount()
                            }
                        }).padding(12.dp),
                    color = ClayColors.DangerText,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    /** Draws the chosen button. */
    @Composable
    operator fun invoke() {
        content()
    }
}
