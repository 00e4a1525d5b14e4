/*
 * Supplies two composable content lambdas for AnimatedContent, each receiving the target state as
 * an Int. The first maps a step index to a title and subtitle pair and passes both to PageHeading.
 * The second draws the integer itself as a large, bold, centered number in the display font.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont

internal object LadderFlowAnimatedContent {
    // Heading and subheading for each step of the flow.
    val stepHeading: @Composable AnimatedContentScope.(Int) -> Unit = { idx ->
        val title = when (idx) {
            // Indices 0 to 4 each get their own title; any other index, including negative values
            // or 5 and above, falls through to the final "tell about yourself" prompt.
            0 -> "Где вы живёте?"
            1 -> "Вы мужчина или женщина?"
            2 -> "Когда ваш день рождения?"
            3 -> "Люди какого возраста вам интересны?"
            4 -> "Добавьте фотографию"
            else -> "Расскажите о себе"
        }

        val subtitle = when (idx) {
            // Subtitles use the same index mapping as the titles, so step 2 pairs the birthday
            // question with the note that only the age is shown.
            0 -> "Начнём с порта — покажем людей вашей гавани"
            1 -> "Анкета собирается в шесть коротких шагов"
            2 -> "Возраст увидят другие, а дату — нет"
            3 -> "Диапазон можно изменить в любой момент"
            4 -> "Анкеты с фото собирают заметно больше сигналов"
            else -> "Пара честных строк работает лучше всего"
        }

        PageHeading(title, subtitle)
    }

    /**
     * The 64 dp minimum width stops a narrow value such as 9 from shrinking the slot while the
     * number animates.
     */
    val ageValue: @Composable AnimatedContentScope.(Int) -> Unit = {
        Text(
            text = it.toString(),
            modifier = Modifier
                .widthIn(min = 64.dp)
                .padding(vertical = 4.dp),
            color = ClayColors.MainText,
            fontSize = 44.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = DisplayFont,
            textAlign = TextAlign.Center,
        )
    }
}
