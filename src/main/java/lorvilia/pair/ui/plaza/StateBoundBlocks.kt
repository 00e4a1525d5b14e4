package lorvilia.pair.ui.plaza

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.yard.KeptCardOrTokenItem

/**
 * Composable bodies of the chat and settings screens that share one state;
 * [variant] selects which body is drawn.
 */
@Suppress("UNCHECKED_CAST")
class StateBoundBlocks(
    @JvmField val message: MutableState<*>,
    @JvmField val variant: Int
) {

    /**
     * Draws one of the bodies chosen by variant: 0 the grid of pickable emojis below the chat input
     * (eight columns, 178 dp; each cell a [KeptCardOrTokenItem] token that appends to the text),
     * 1 the input decoration box around [inner], 2 and any value above 4 a delete link with a warning
     * line (a tap sets the state true), 3 and 4 a settings field.
     */
    @Composable
    operator fun invoke(inner: @Composable () -> Unit = {}) {
        when (variant) {
            0 -> {
                val cell = remember(message) { KeptCardOrTokenItem(chatEmojis, message, 1) }
                // Background and border share one shape; the cells sit 10 dp inside the border.
                LazyVerticalGrid(
                    GridCells.Fixed(8),
                    Modifier.fillMaxWidth().height(178.dp).background(Color(0xFAFFFFFF)).border(1.dp, ClayColors.Border).padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) { items(chatEmojis.size) { cell(it) } }
            }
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
