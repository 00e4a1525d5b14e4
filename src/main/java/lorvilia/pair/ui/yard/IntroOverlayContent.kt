/*
 * Builds the intro overlay card as a single composable whose only input is a close callback, so
 * the caller decides when the overlay is shown and what dismissing it does. The outer Box stacks
 * two children: a height-capped scrolling Column with the content, and a round close button pinned
 * to the top-right corner. Both the start action and the close button call the same onClose, so
 * there is no separate start path.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DirectionsWalk
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.bricks.ClayAction
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

/**
 * Карточка приветствия: иконка, заголовок, описание, список из четырёх вкладок
 * (Игра → Лайки → Статистика → Профиль) с короткими пояснениями, кнопка старта
 * и кнопка закрытия.
 */
@Composable
fun IntroOverlayContent(onClose: () -> Unit) {
    // A single shape is shared by shadow, clip and border, so the shadow, the clipped fill and the
    // 1dp stroke all follow the same 26dp corners.
    val shape = RoundedCornerShape(26.dp)
    // Modifier order matters here: padding comes first so the 18dp side margin lies outside the
    // card, shadow precedes clip so the shadow is not clipped away, and background follows clip so
    // the fill is rounded.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .shadow(16.dp, shape, ambientColor = Color.Black.copy(alpha = 0.16f), spotColor = ClayColors.Primary.copy(alpha = 0.25f))
            .clip(shape)
            .background(Color(0xFFF9FDFD))
            .border(1.dp, Color(0x2E12333A), shape),
        contentAlignment = Alignment.TopStart,
    ) {
        // heightIn sits before verticalScroll, so it caps the visible viewport at 560dp and taller
        // content scrolls. The padding comes after it, so it belongs to the scrolled content and
        // moves with it.
        Column(
            modifier = Modifier
                .heightIn(max = 560.dp)
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, end = 20.dp, top = 22.dp, bottom = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The linearGradient is given no start or end points, so it runs diagonally from the
            // top-left to the bottom-right of the 56dp circle.
            Box(
                modifier = Modifier.size(56.dp).clip(CircleShape).background(
                    Brush.linearGradient(listOf(Color(0xFF0E7C86), Color(0xFF2E8F6B)))
                ),
                contentAlignment = Alignment.Center,
            ) {
                // A null contentDescription marks the icon as decorative for accessibility
                // services.
                Icon(Icons.Filled.DirectionsWalk, contentDescription = null, modifier = Modifier.size(28.dp), tint = Color.White)
            }
            Text("Знакомства поиск пары", modifier = Modifier.padding(top = 12.dp), color = ClayColors.MainText, fontSize = 19.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont, textAlign = TextAlign.Center, lineHeight = 25.sp)
            Text(
                "Тренажёр общения: пройдите по квартире, познакомьтесь с десятью гостьями " +
                    "и спокойно отрепетируйте разговоры. Всё остаётся на вашем устройстве.",
                modifier = Modifier.padding(top = 8.dp),
                color = ClayColors.MutedText,
                fontSize = 13.sp,
                fontFamily = TextSans,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp,
            )
            // spacedBy(9.dp) adds gaps only between the four rows, while the 14dp top padding
            // separates them from the description.
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
                verticalArrangement = Arrangement.spacedBy(9.dp),
            ) {
                // Each row pairs a YardTab glyph, taken with the argument false, with a label and
                // help text written directly here.
                IntroRow(YardTab.YARD.glyph(false), "Игра", "Квартира из пяти комнат. Ходите, подходите к гостьям — диалог из 30 шагов: отвечайте ей и спрашивайте сами. В конце — оценка: правильно или неправильно.")
                IntroRow(YardTab.DECK.glyph(false), "Лайки", "Анкеты всех гостьи: поставьте лайк или «мимо» — решения попадут в статистику.")
                IntroRow(YardTab.BOTHPAGE.glyph(false), "Статистика", "Результаты диалогов: счёт, оценки, попытки — и итоги голосования по анкетам.")
                IntroRow(YardTab.SELF_.glyph(false), "Профиль", "Ваше имя, цель тренировки, политика конфиденциальности и сброс прогресса.")
            }
            // This full-width TopStart Box overrides the column's CenterHorizontally alignment, so
            // the action sits at the left edge.
            Box(modifier = Modifier.fillMaxWidth().padding(top = 14.dp), contentAlignment = Alignment.TopStart) {
                // Passing onClose means starting the walk and dismissing the overlay are the same
                // event.
                ClayAction("Начать прогулку", onClick = onClose)
            }
        }

        // The close button is declared after the Column, so it draws on top of it, and sitting
        // outside the scroll it stays fixed while the content scrolls. Because padding precedes
        // clickable, only the 30dp circle responds to taps.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(10.dp)
                .size(30.dp)
                .clip(CircleShape)
                .background(Color(0x1412333A))
                .clickable { onClose() },
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Filled.Close, contentDescription = null, modifier = Modifier.size(17.dp), tint = ClayColors.MutedText)
        }
    }
}
