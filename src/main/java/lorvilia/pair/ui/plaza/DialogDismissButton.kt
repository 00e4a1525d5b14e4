/*
 * Draws the dismiss action of a confirmation dialog. classId 0, 1 and 2 show a plain "Cancel"
 * label, and any other value shows a bold "OK", all in the secondary color. Every variant only
 * sets confirmDelete to false and calls no other callback. invoke runs the stored content lambda
 * in the caller's composition.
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


class DialogDismissButton(
    private val confirmDelete: MutableState<Boolean>,
    private val classId: Int
) {

    // Composable body; invoke hands the caller's composer and change flags to it.
    private val content: @Composable () -> Unit = {
        when (this.classId) {
            0 -> {
                run {
                    // remember(confirmDelete) keeps one click lambda while the same state object
                    // is passed in. The state's value is read and written only on click, so
                    // changes to the value do not recreate the lambda.
                    Text(
                        "Отмена",
                        Modifier.clickable(
                            onClick = remember(confirmDelete) {
                                { confirmDelete.value = false }
                            }).padding(12.dp),
                        color = ClayColors.Secondary
                    )
                }
            }
            1 -> {
                Text(
                    "Отмена",
                    Modifier.clickable(
                        onClick = remember(confirmDelete) {
                            { confirmDelete.value = false }
                        }).padding(12.dp),
                    color = ClayColors.Secondary
                )
            }
            2 -> {
                Text(
                    "Отмена",
                    Modifier.clickable(
                        onClick = remember(confirmDelete) {
                            { confirmDelete.value = false }
                        }).padding(12.dp),
                    color = ClayColors.Secondary
                )
            }
            else -> {
                // Any classId outside 0 to 2, for example 3 or -1, lands here and shows a bold
                // "OK" that closes by clearing the same flag.
                Text(
                    "ОК",
                    Modifier.clickable(
                        onClick = remember(confirmDelete) {
                            { confirmDelete.value = false }
                        }).padding(12.dp),
                    color = ClayColors.Secondary,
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
