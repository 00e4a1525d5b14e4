/*
 * Builds a content block for a lazy list that renders a scroll wheel, with one row per string.
 * Every row has the same fixed height and is centered, and the row whose index equals selected is
 * emphasized. The result is a LazyListScope lambda, so the caller passes it in as list content. A
 * selected value outside the list's index range leaves every row muted.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

/** Rows of the wheel. The selected row is larger and in the display font; the others are muted. */
internal fun WheelItemsContent(
    itemHeight: Dp,
    selected: Int,
    items: List<String>,
): LazyListScope.() -> Unit = {
    items(items.size) { index ->
        val isSelected = index == selected
        // Every row gets the same itemHeight, so row positions stay at whole multiples of it.
        Box(
            modifier = Modifier.fillMaxWidth().height(itemHeight),
            contentAlignment = Alignment.Center,
        ) {
            // With maxLines = 1, a long label cannot wrap past the fixed row height.
            Text(
                text = items[index],
                color = if (isSelected) ClayColors.MainText else ClayColors.MutedText.copy(alpha = 0.55f),
                fontSize = if (isSelected) 17.sp else 14.5.sp,
                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                fontFamily = if (isSelected) DisplayFont else TextSans,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
    }
}
