/*
 * Shows the body of a two-button confirmation card, choosing between a progress-reset prompt and
 * an exit-without-saving prompt from an integer flag. The card holds no state of its own, so the
 * caller decides when it is shown or hidden and what happens on either choice. Both variants use
 * the same layout and styling, so a visual change has to be made in both branches.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.bricks.ClayAction
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

/**
 * Only a localResetConfirm of exactly 0 gives the reset variant. Any other value, including
 * negatives, gives the exit variant, so 1 and -3 both show the exit prompt.
 */
@Composable
fun LoftResetDialogContent(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    localResetConfirm: Int
) {
    when (localResetConfirm) {
        0 -> { // Сброс прогресса: диалоги, лайки, имя и цель удаляются с устройства
            Column(
                Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color(0xFFF9FDFD))
                    .padding(20.dp)
            ) {
                Text("Сбросить прогресс?", color = ClayColors.MainText, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
                Text("Диалоги, лайки, имя и цель будут удалены с устройства. Отменить нельзя.", color = ClayColors.MutedText, fontSize = 13.sp, fontFamily = TextSans, lineHeight = 19.sp,
                    modifier = Modifier.padding(top = 8.dp)
                )
                // The top padding separates the buttons from the message text. Top alignment keeps
                // the two buttons level even if one of them wraps to a taller height.
                Row(Modifier.padding(top = 16.dp), verticalAlignment = Alignment.Top) {
                    // Giving both boxes weight(1f) splits the row width equally between the
                    // buttons. The 6dp end padding here and the 6dp start padding on the next box
                    // leave a 12dp gap between them.
                    Box(Modifier.weight(1f).padding(end = 6.dp), contentAlignment = Alignment.TopStart) {
                        ClayAction("Отмена", listOf(ClayColors.Secondary, ClayColors.Secondary), onDismiss)
                    }
                    Box(Modifier.weight(1f).padding(start = 6.dp), contentAlignment = Alignment.TopStart) {
                        // In both branches onConfirm is tied to the danger-coloured button and
                        // onDismiss to the secondary one. The caller's callbacks therefore keep
                        // the same meaning whichever text is shown.
                        ClayAction("Сбросить", listOf(ClayColors.DangerText, ClayColors.DangerText), onConfirm)
                    }
                }
            }
        }
        else -> { // Завершить диалог — пользователь выходит без сохранения ответов
            Column(
                Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color(0xFFF9FDFD))
                    .padding(20.dp)
            ) {
                Text("Завершить диалог?", color = ClayColors.MainText, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
                Text("Ответы не сохранятся — диалог придётся начать сначала.", color = ClayColors.MutedText, fontSize = 13.sp, fontFamily = TextSans, lineHeight = 19.sp,
                    modifier = Modifier.padding(top = 8.dp)
                )
                Row(Modifier.padding(top = 16.dp), verticalAlignment = Alignment.Top) {
                    // The weights and the 12dp gap match the reset branch, so both variants lay
                    // out identically.
                    Box(Modifier.weight(1f).padding(end = 6.dp), contentAlignment = Alignment.TopStart) {
                        ClayAction("Остаться", listOf(ClayColors.Secondary, ClayColors.Secondary), onDismiss)
                    }
                    Box(Modifier.weight(1f).padding(start = 6.dp), contentAlignment = Alignment.TopStart) {
                        ClayAction("Выйти", listOf(ClayColors.DangerText, ClayColors.DangerText), onConfirm)
                    }
                }
            }
        }
    }
}
