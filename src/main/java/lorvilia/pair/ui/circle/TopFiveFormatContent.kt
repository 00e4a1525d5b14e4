/*
 * Renders the "top five" format inside a caller's column: a pickable list of fixed topics, one
 * entry field per caller-held text state, a progress line, and a button that appends the finished
 * list to the bio. Topic choice and field texts live in caller-owned MutableIntState and
 * MutableState values, which this composable only writes to. The caller supplies `topic` and
 * `filled` separately, so the hints shown and the three-item threshold come from the caller's
 * values rather than being recomputed here.
 */
package lorvilia.pair.ui.circle

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import lorvilia.pair.ui.bricks.EntryField
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.PrimaryGradient
import lorvilia.pair.ui.clay.TextSans

/** Формат «топ-5»: свой список из пяти пунктов. */
@Composable
internal fun ColumnScope.TopFiveFormatContent(
    palette: IdeaPalette,
    topicIndex: MutableIntState,
    texts: List<MutableState<String>>,
    topic: TopFiveTopic,
    filled: Int,
    onAppendToBio: (String) -> Unit,
    onBack: () -> Unit
) {
    // A row's position in this list is what gets stored in topicIndex, so the caller must resolve
    // `topic` from the same list for the highlight and the hints to agree.
    val fixedTopics = topFiveTopics
    Text("Выберите тему списка", color = ClayColors.MainText, fontSize = 14.sp, fontFamily = DisplayFont, fontWeight = FontWeight.SemiBold)
    Column(
        Modifier.fillMaxWidth().padding(top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A row counts as selected when its index equals topicIndex; tapping a row writes its
        // index there, which recomposes and moves the highlight.
        fixedTopics.forEachIndexed { i, t ->
            val sel = i == topicIndex.intValue
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (sel) Color(0xFFE9E3D4) else palette.surface)
                    .clickable { topicIndex.intValue = i }
                    .padding(horizontal = 14.dp, vertical = 11.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(if (sel) ClayColors.Primary else ClayColors.Secondary.copy(alpha = 0.4f))
                )
                Text(t.title, Modifier.padding(start = 10.dp), color = ClayColors.MainText, fontSize = 14.sp, fontFamily = TextSans, fontWeight = if (sel) FontWeight.SemiBold else FontWeight.Normal)
            }
        }
    }

    Text("Ваш список", Modifier.padding(top = 18.dp), color = ClayColors.MainText, fontSize = 14.sp, fontFamily = DisplayFont, fontWeight = FontWeight.SemiBold)
    Column(
        Modifier.fillMaxWidth().padding(top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each field's hint is read by the same index from topic.hints, so hints needs at least as
        // many entries as texts or this throws.
        texts.forEachIndexed { i, st ->
            EntryField(
                st.value,
                { st.value = it },
                topic.hints[i],
                false
            )
        }
    }

    // The threshold is three filled items: filled = 2 shows the prompt, while filled = 4 shows
    // "Готово: 4 из 5…" in the success colour.
    Text(
        if (filled >= 3) "Готово: $filled из 5 пунктов — можно добавлять" else "Заполните хотя бы три пункта",
        Modifier.padding(top = 10.dp, bottom = 12.dp),
        color = if (filled >= 3) ClayColors.Success else ClayColors.MutedText,
        fontSize = 12.sp,
        fontFamily = TextSans
    )
    // Below three filled items the box gets the plain field background and its click handler is
    // disabled.
    Box(
        Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(14.dp))
            .then(if (filled >= 3) Modifier.background(PrimaryGradient) else Modifier.background(ClayColors.Field))
            .clickable(enabled = filled >= 3) {
                // Values are trimmed and blank ones are dropped, so numbering stays consecutive:
                // fields "a", "", " b " become items 1 and 2.
                val items = texts.map { it.value.trim() }.filter { it.isNotEmpty() }
                // For title "Books" and items a and b, this builds "Books\n1. a\n2. b"; trimEnd
                // removes the newline left after the last item.
                val text = buildString {
                    appendLine(topic.title)
                    items.forEachIndexed { i, s -> append(i + 1).append(". ").append(s).appendLine() }
                }.trimEnd()
                // The text is handed to the bio before onBack is called.
                onAppendToBio(text)
                onBack()
            },
        contentAlignment = Alignment.Center
    ) {
        // The label colour follows the same threshold as the background and click enablement.
        Text(
            "Добавить в «О себе»",
            color = if (filled >= 3) Color.White else ClayColors.MutedText,
            fontSize = 15.sp,
            fontFamily = DisplayFont,
            fontWeight = FontWeight.SemiBold
        )
    }
}
