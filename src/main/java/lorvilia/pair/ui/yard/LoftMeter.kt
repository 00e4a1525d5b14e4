/*
 * Reads the stored talks, votes and emulator runs and shows them as four figure cards, a runs card
 * and one line per talk. The three reads are remembered without keys, so the figures stay as they
 * were when the screen entered composition and do not refresh while it is shown. StatCard lays out
 * each figure above its title and note.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.yard.LoftPlan.LoftCast

/** «Пульс»: the talks' results, the deck's votes and the conversation emulator's runs, read from the vault. */
@Composable
fun LoftMeter() {
    val talks = remember { YardVault.talks() }
    val likes = remember { YardVault.likes() }
    val runs = remember { YardVault.emulatorRuns() }
    Column(
        Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Статистика", color = ClayColors.MainText, fontSize = 21.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Talks against cast size. For example, three stored talks show "3/" followed by
            // LoftCast.size.
            StatCard("${talks.size}/${LoftCast.size}", "Диалоги", "гостий, с кем вы говорили", Modifier.weight(1f))
            StatCard("${talks.count { it.ok }}", "Удачные", "разговоры, что сложились", Modifier.weight(1f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            StatCard("${talks.sumOf { it.attempts }}", "Попытки", "всего заходов", Modifier.weight(1f))
            // All stored votes first, then split by value. Two likes and one pass show 3, with
            // "лайков: 2, мимо: 1" as the note.
            StatCard("${likes.size}", "Голоса", "лайков: ${likes.count { it.value }}, мимо: ${likes.count { !it.value }}", Modifier.weight(1f))
        }
        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(Color(0xF2FFFFFF)).padding(12.dp)) {
            // Built with 0 and the runs, then invoked at once inside this Column, so its content
            // is laid out in this card's scope.
            MeterScreenItems(0, runs)(this)
        }
        // Names come from LoftCast by id. A talk whose id matches no guest shows "#" and the id,
        // for example "#7". Successful talks are coloured Success and the rest are muted.
        talks.forEach { rec ->
            val name = LoftCast.firstOrNull { it.id == rec.womanId }?.name ?: "#${rec.womanId}"
            Text("$name — лучший счёт ${rec.best}, последний ${rec.last}, попыток ${rec.attempts}",
                color = if (rec.ok) ClayColors.Success else ClayColors.MutedText, fontSize = 12.5.sp, fontFamily = TextSans)
        }
    }
}

/** A figure with its title and a short note. */
@Composable
fun StatCard(value: String, title: String, note: String, modifier: Modifier) {
    // The caller's modifier comes first, so the weight set by LoftMeter applies before clip and
    // background.
    Column(modifier.clip(RoundedCornerShape(18.dp)).background(Color(0xF2FFFFFF)).padding(12.dp)) {
        Text(value, color = ClayColors.Primary, fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
        Text(title, color = ClayColors.MainText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = TextSans)
        Text(note, color = ClayColors.MutedText, fontSize = 11.sp, fontFamily = TextSans)
    }
}
