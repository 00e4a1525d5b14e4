/*
 * Draws the answer card: a text field bound to answerDelegate, an error line from
 * localErrorDelegate, and a send button. On a valid tap the button sets sendingDelegate, clears
 * the old error and launches submitRoundTableAnswer in the given scope. That call later resets
 * sending, clears the draft, reloads stateDelegate or fills in the error. All of these
 * MutableState values belong to the caller, so this composable only reads and writes them.
 */
package lorvilia.pair.ui.circle

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import lorvilia.pair.ui.bricks.ClayAction
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.TextSans

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun RoundTableAnswerItem(
    palette: IdeaPalette,
    answerDelegate: MutableState<String>,
    localErrorDelegate: MutableState<String?>,
    sendingDelegate: MutableState<Boolean>,
    scope: CoroutineScope,
    regionLabel: String,
    stateDelegate: MutableState<IceState>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(palette.surface)
            .border(1.dp, palette.outline, RoundedCornerShape(16.dp))
            .padding(14.dp),
    ) {
        Text("Ваш ответ", color = palette.textMain, fontSize = 13.5.sp, fontWeight = FontWeight.Bold, fontFamily = TextSans)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .heightIn(min = 84.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(palette.surfaceAlt)
                .border(1.dp, palette.outline, RoundedCornerShape(12.dp))
                .padding(12.dp),
        ) {
            // Box stacks its children in order, so the placeholder sits under the text field and
            // disappears as soon as a single character is typed.
            if (answerDelegate.value.isEmpty()) {
                Text("Поделитесь историей — так вас заметят…", color = palette.textMuted.copy(alpha = 0.7f), fontSize = 14.sp, fontFamily = TextSans)
            }
            BasicTextField(
                value = answerDelegate.value,
                onValueChange = { answerDelegate.value = it },
                textStyle = TextStyle(color = palette.textMain, fontSize = 14.sp, lineHeight = 20.sp, fontFamily = TextSans),
                cursorBrush = SolidColor(palette.accentPrimary),
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // The error line appears only while localErrorDelegate is non-null. It is cleared on each
        // new send and set again only when saving fails.
        localErrorDelegate.value?.let {
            Text(
                it,
                color = ClayColors.Danger,
                fontSize = 12.5.sp,
                fontFamily = TextSans,
                modifier = Modifier.padding(top = 8.dp),
            )
        }
        // Dimmed while sending or while the answer is shorter than two characters
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .alpha(if (!sendingDelegate.value && answerDelegate.value.trim().length >= 2) 1f else 0.45f),
        ) {
            // ClayAction stays clickable while dimmed, so onClick repeats the same sending and
            // length check as the alpha expression above.
            ClayAction(
                text = if (sendingDelegate.value) "Отправляем…" else "Ответить",
                onClick = {
                    val text = answerDelegate.value.trim()
                    if (!sendingDelegate.value && text.length >= 2) {
                        // sending is raised before the coroutine starts, so a second quick tap
                        // fails the guard and no duplicate request is sent.
                        sendingDelegate.value = true
                        localErrorDelegate.value = null
                        // The trimmed text is captured here, so edits made while the request runs
                        // are not included in it.
                        scope.launch {
                            submitRoundTableAnswer(text, sendingDelegate, answerDelegate, scope, stateDelegate, regionLabel, localErrorDelegate)
                        }
                    }
                },
            )
        }
    }
}
