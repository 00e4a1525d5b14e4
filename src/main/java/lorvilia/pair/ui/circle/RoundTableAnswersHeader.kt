/*
 * Renders the heading above the answers list as a lazy-list item, using only the answer count from
 * a Ready state and colours from the palette.
 */
package lorvilia.pair.ui.circle

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.DisplayFont

/**
 * Content is an extension on LazyItemScope, so it can only be called inside a lazy list item
 * block; with three answers the label reads "Ответы · 3".
 */
class RoundTableAnswersHeader(
    private val current: IceState.Ready,
    private val palette: IdeaPalette
) {
    @Composable
    fun LazyItemScope.Content() {
        // Заголовок списка ответов. Зависит от количества ответов.
        Text(
            text = if (current.answers.isEmpty()) "Ответы" else "Ответы · ${current.answers.size}",
            color = palette.textMain,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 8.dp),
            fontFamily = DisplayFont
        )
    }
}
