/*
 * Renders one step of the manifest wizard and edits that step's answer in place. The step index
 * lives in stepState and the answers live in answersState, both owned by the caller. Each answer
 * is read and written at the current step index, so answersState must hold one entry per step. The
 * forward and back controls only change stepState, which makes the caller recompose with another
 * step. The progress bar, the text field and the character counter are all derived from those two
 * states.
 */
package lorvilia.pair.ui.circle

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.bricks.ClayAction
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

/**
 * Один слайд-шаг визарда манифеста.
 */
internal class ManifestStepContent(
    private val step: ManifestStep,
    private val palette: IdeaPalette,
    private val last: Boolean,
    private val stepState: MutableIntState,
    private val answersState: MutableState<List<String>>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The fraction counts the current step as done. With five steps, index 0 gives 1 / 5 = 0.2
        // and the last index gives 1.0.
        FormatProgress((stepState.intValue + 1) / manifestSteps.size.toFloat())
        Text(
            step.emoji,
            fontSize = 34.sp,
            modifier = Modifier.padding(top = 18.dp),
        )
        Text(
            step.prompt,
            color = ClayColors.MainText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = DisplayFont,
            lineHeight = 23.sp,
            modifier = Modifier.padding(top = 8.dp),
        )
        Text(
            step.hint,
            color = ClayColors.MutedText,
            fontSize = 12.sp,
            fontFamily = TextSans,
            modifier = Modifier.padding(top = 4.dp),
        )
        Box(
            Modifier
                .fillMaxWidth()
                .padding(top = 14.dp)
                .heightIn(min = 130.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(palette.surfaceAlt)
                .border(1.dp, palette.outline, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Indexing by the current step throws if answersState holds fewer entries than the
            // step index requires.
            BasicTextField(
                value = answersState.value[stepState.intValue],
                onValueChange = remember(stepState, answersState, step) {
                    { text: String ->
                        // Ответ текущего шага, не длиннее лимита шага
                        if (text.length <= step.maxChars) {
                            // A new list is copied and assigned rather than edited in place, so
                            // the MutableState receives an unequal value and notifies readers. An
                            // edit that would go past maxChars is dropped whole, so an oversized
                            // paste leaves the old text unchanged.
                            answersState.value = answersState.value.toMutableList().also { it[stepState.intValue] = text }
                        }
                    }
                },
                textStyle = TextStyle(color = palette.textMain, fontSize = 15.sp, fontFamily = TextSans, lineHeight = 21.sp),
                cursorBrush = SolidColor(ClayColors.Primary),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(14.dp)
                    .heightIn(min = 96.dp),
                decorationBox = { innerTextField -> innerTextField() },
            )
            // With 12 characters typed and a limit of 200, the counter shows "12 / 200".
            Text(
                "${answersState.value[stepState.intValue].length} / ${step.maxChars}",
                fontSize = 11.sp,
                color = ClayColors.MutedText,
                fontFamily = TextSans,
                modifier = Modifier.align(Alignment.BottomEnd).padding(horizontal = 10.dp, vertical = 6.dp),
            )
        }
        Spacer(Modifier.height(18.dp))
        // The press advances the index on every step, including the last one; only the label
        // differs there.
        ClayAction(
            if (last) "Собрать манифест" else "Дальше",
            onClick = remember(stepState) { { stepState.intValue += 1 } },
        )
        // Hiding the back action on the first step keeps this button from moving the index below
        // zero.
        if (stepState.intValue > 0) {
            Text(
                "Назад",
                color = palette.chipActiveText,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = TextSans,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(palette.accentContainer)
                    .clickable(onClick = remember(stepState) { { stepState.intValue -= 1 } })
                    .padding(vertical = 12.dp),
            )
        }
    }
}
