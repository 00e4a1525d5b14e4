/*
 * Content lambda for AnimatedContent, with woman and option reused as untyped slots. Kind 0
 * ignores target and draws the fixed option's reply plus a verdict line. Kind 1 treats target as
 * an idea title and looks up that title's description in the option list.
 */
package lorvilia.pair.ui.yard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.circle.DateIdea
import lorvilia.pair.ui.circle.IdeaPalette
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

// kind 0: her reply to the chosen option with a verdict; kind 1: a date idea's title with its description.
@Suppress("UNCHECKED_CAST")
class ReplyOrIdeaContent(
    val kind: Int,
    val woman: Any?,
    val option: Any?,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(target: Any?) {
        when (kind) {
            0 -> Column {
                // This branch reads option rather than target, so every animated frame shows the
                // same picked option.
                val picked = option as LoftOption
                ReplyBubble(woman as LoftWoman, picked.reply)
                val good = picked.good
                // Both the verdict prefix and the color follow picked.good: the success color for
                // a good pick, the danger color otherwise, with the why text appended.
                Text(
                    text = (if (good) "Верно. " else "Мимо. ") + picked.why,
                    modifier = Modifier.padding(start = 6.dp, top = 8.dp, end = 6.dp),
                    color = if (good) ClayColors.Success else ClayColors.DangerText,
                    fontSize = 12.sp,
                    fontFamily = TextSans,
                    lineHeight = 17.sp,
                )
            }
            else -> {
                val title = target as String
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    // In this branch, woman holds an IdeaPalette, which supplies both text colors.
                    val palette = woman as IdeaPalette
                    Text(title, color = palette.textMain, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont, lineHeight = 22.sp)
                    // The first call throws unless some idea has exactly the target title, so the
                    // list must contain every title the animation can show.
                    Text(
                        text = (option as List<DateIdea>).first { it.title == title }.description,
                        modifier = Modifier.padding(top = 6.dp),
                        color = palette.textMuted,
                        fontSize = 13.sp,
                        fontFamily = TextSans,
                        lineHeight = 18.sp,
                    )
                }
            }
        }
    }
}
