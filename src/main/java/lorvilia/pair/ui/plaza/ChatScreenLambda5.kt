package lorvilia.pair.ui.plaza

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.TextSans

/**
 * Composable bodies of the chat and settings screens that share one state;
 * [variant] selects which body is drawn.
 */
@Suppress("UNCHECKED_CAST")
class ChatScreenLambda5(
    @JvmField val message: MutableState<*>,
    @JvmField val variant: Int
) {

    /**
     * Draws one of the bodies chosen by variant: 1 the input decoration box around [inner], 2 and any
     * value above 4 a delete link with a warning line (a tap sets the state true), 3 and 4 a settings field.
     * Variant 0, the grid of pickable items below the chat input (eight columns, 178 dp, cells of
     * LoftSelfLambda0(message, 16)), waits for «Chat with a match» (9) and the yard (12).
     */
    @Composable
    operator fun invoke(inner: @Composable () -> Unit = {}) {
        when (variant) {
            0 -> Unit
            1 -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                // Decoration box of the input field with a placeholder while the text is empty
                if ((message.value as String).isEmpty()) {
                    Text("Что напишете?", color = ClayColors.MutedText, fontSize = 12.sp, fontFamily = TextSans, maxLines = 1)
                }
                inner()
            }
            // Variants 3 and 4 cut the text at 100 and 1000 characters.
            3 -> SettingsField("Имя", message.value as String) { (message as MutableState<String>).value = it.take(100) }
            4 -> SettingsField("О себе", message.value as String) { (message as MutableState<String>).value = it.take(1000) }
            else -> Column(
                // Variant 2 has 32 dp above and 12 dp below the text; the others 18 dp below only.
                Modifier.fillMaxWidth().clickable { (message as MutableState<Boolean>).value = true }
                    .padding(top = if (variant == 2) 32.dp else 0.dp, bottom = if (variant == 2) 12.dp else 18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    if (variant == 2) "Удалить анкету" else "Удалить аккаунт",
                    color = ClayColors.DangerText.copy(alpha = 0.85f), fontSize = 13.sp, fontFamily = TextSans,
                    textDecoration = TextDecoration.Underline,
                )
                Text("Это действие необратимо", Modifier.padding(top = 4.dp), color = ClayColors.MutedText, fontSize = 11.sp, fontFamily = TextSans)
            }
        }
    }
}
