/*
 * Shows a question string as padded, semibold, display-font text in the palette's main text
 * colour. Because it is an extension on AnimatedContentScope, it can be called from inside an
 * AnimatedContent block with the question being shown.
 */
package lorvilia.pair.ui.circle

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.DisplayFont

/**
 * Блок вопроса.
 */
internal class QuestionTextContent(
    private val palette: IdeaPalette,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(q: String) {
        Text(
            q,
            color = palette.textMain,
            fontSize = 19.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = DisplayFont,
            lineHeight = 26.sp,
            modifier = Modifier.padding(20.dp),
        )
    }
}
