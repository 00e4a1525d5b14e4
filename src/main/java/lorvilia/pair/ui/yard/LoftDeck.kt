/*
 * Shows a two-page vertical pager. Page 0 walks through LoftCast one guest at a time, with vote
 * buttons and step arrows. Page 1 lists the guests whose stored vote is a like. The index, a vote
 * counter and the trainer flag are remembered at the top, so they persist while the trainer
 * overlay replaces the pager. Each vote goes through LoftVoteAction together with the counter, and
 * that counter is the key that makes the stored votes be read again.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import lorvilia.pair.ui.plaza.PlazaLoftBlocks
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.yard.LoftPlan.LoftCast

/**
 * «Анкеты»: page 0 the guests' cards one at a time (like or pass each, step with the arrows); swiping up,
 * page 1 the conversations page with the liked guests, whose trainer opens over this area.
 */
@Composable
fun LoftDeck() {
    var index by remember { mutableIntStateOf(0) }
    val votes = remember { mutableIntStateOf(0) } // bumped by each vote, so the stored votes are re-read
    // Keyed on the counter. When a vote moves it from 0 to 1, YardVault.likes() is called again on
    // the next composition. Without the key the map would stay as first read, so neither the
    // verdict line nor page 1 would change.
    val likes = remember(votes.intValue) { YardVault.likes() }
    // Remembered above the trainer branch, so closing the overlay returns to the same page.
    val pager = rememberPagerState { 2 }
    val trainer = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // While the flag is true the overlay is drawn instead of the pager, not on top of it.
    if (trainer.value) TalkEmulatorOverlay(hideState(trainer))
    else VerticalPager(pager, Modifier.fillMaxSize()) { page ->
        if (page == 1) EmulatorPage(LoftCast.filter { likes[it.id] == true },
            { index = LoftCast.indexOf(it); scope.launch { pager.animateScrollToPage(0) } }, showState(trainer))
        else {
            // The arrows below keep index within 0 to size - 1. The page-1 callback takes its
            // index from LoftCast itself and then scrolls back to page 0.
            val woman = LoftCast[index]
            Column(Modifier.fillMaxSize().statusBarsPadding().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("Анкеты гостий", color = ClayColors.MainText, fontSize = 21.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
                Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).background(Color(0xF2FFFFFF)).padding(16.dp)) {
                    LoftBust(woman, Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(16.dp)).background(woman.dress.copy(alpha = 0.25f)))
                    Text("${woman.name}, ${woman.age}", Modifier.padding(top = 10.dp), color = ClayColors.MainText,
                        fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
                    Text(woman.role, color = ClayColors.Primary, fontSize = 13.sp, fontFamily = TextSans)
                    Text(woman.bio, Modifier.padding(top = 4.dp), color = ClayColors.MutedText, fontSize = 13.sp, fontFamily = TextSans)
                    // The verdict line shows only for a guest with a stored vote. With no vote the
                    // lookup gives null and no line is added.
                    likes[woman.id]?.let {
                        Text(if (it) "Вы поставили лайк" else "Вы отметили «мимо»", Modifier.padding(top = 6.dp),
                            color = ClayColors.Secondary, fontSize = 12.sp, fontFamily = TextSans)
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Both buttons are always enabled. Мимо builds LoftVoteAction with 0 and
                    // Симпатия with 1, each with the shown guest and the same counter.
                    Box(Modifier.weight(1f)) { DecisionButton("Мимо", "не мой типаж", ClayColors.Secondary, true, LoftVoteAction(woman, votes, 0)::invoke) }
                    Box(Modifier.weight(1f)) { DecisionButton("Симпатия", "поставить лайк", ClayColors.RoseLike, true, LoftVoteAction(woman, votes, 1)::invoke) }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Disabled at index 0, so stepping back never goes below the first guest.
                    NavArrow("‹", index > 0) { index-- }
                    // Shown 1-based, so index 0 reads as "1 из" followed by the cast size.
                    Text("${index + 1} из ${LoftCast.size}", Modifier.weight(1f), color = ClayColors.MutedText,
                        fontSize = 13.sp, fontFamily = TextSans, textAlign = androidx.compose.ui.text.style.TextAlign.Center)
                    // Disabled at size - 1, so stepping forward never runs past the list.
                    NavArrow("›", index < LoftCast.size - 1) { index++ }
                }
            }
        }
    }
}

/** [woman]'s bust in her hair, dress and skin colours (drawn by PlazaLoftBlocks' body 5). */
@Composable
fun LoftBust(woman: LoftWoman, modifier: Modifier) {
    // Remembered per woman, so the drawing object is rebuilt only when another guest is shown. The
    // Canvas calls it with its draw scope on each draw.
    val draw = remember(woman) { PlazaLoftBlocks(5, woman) }
    Canvas(modifier) { draw(this) }
}

/** A vote button: [title] big, [hint] below, in [color]. */
@Composable
fun DecisionButton(title: String, hint: String, color: Color, enabled: Boolean, onClick: () -> Unit) {
    // Alpha comes first, so a disabled button fades as a whole to half strength. Clickable sits
    // before padding, so the padded area takes taps too.
    Column(
        Modifier.fillMaxWidth().alpha(if (enabled) 1f else 0.5f).clip(RoundedCornerShape(18.dp))
            .background(color.copy(alpha = 0.14f)).clickable(enabled = enabled, onClick = onClick).padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = color, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
        Text(hint, color = ClayColors.MutedText, fontSize = 11.sp, fontFamily = TextSans)
    }
}

/** A round step arrow, dimmed when [enabled] is false. */
@Composable
fun NavArrow(label: String, enabled: Boolean, onClick: () -> Unit) {
    // Dimmed to 0.35 when disabled. Clickable gets the same flag, so a dimmed arrow ignores taps.
    Text(
        label,
        Modifier.alpha(if (enabled) 1f else 0.35f).clip(CircleShape).background(Color(0xF2FFFFFF))
            .clickable(enabled = enabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 6.dp),
        color = ClayColors.Primary, fontSize = 22.sp, fontWeight = FontWeight.Bold,
    )
}
