/*
 * Runs a multiple-choice talk with one guest, one beat at a time, then shows a summary that can be
 * saved or dropped. The round, score, trail of missed answers and current pick live in remembered
 * state that LoftTalk owns; OptionCard clicks reach them through PickLoftOption, and the "Дальше"
 * button advances them. Each beat goes from no pick, to a pick with the reply and verdict shown,
 * to the next round. Once the round passes the last beat, TalkResult shows the score and trail.
 * onDone runs only from its save action, and the close cross goes through a confirm step before
 * onClose.
 */
package lorvilia.pair.ui.yard

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import lorvilia.pair.ui.bricks.ClayAction
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

/**
 * A talk with one guest: her beats one by one, your pick among the options with her reply and a
 * verdict, then the result. [onDone] gets the score and whether the talk went well.
 */
@Composable
fun LoftTalk(woman: LoftWoman, onDone: (Int, Boolean) -> Unit, onClose: () -> Unit) {
    val round = remember { mutableIntStateOf(0) }
    val score = remember { mutableIntStateOf(0) }
    val trail = remember { mutableStateListOf<Pair<Int, String>>() }
    val chosen = remember { mutableStateOf<Int?>(null) }
    var leaving by remember { mutableStateOf(false) }
    val beats = woman.beats
    // Only beats with options count as asks. If a talk has none, score 0 gives 0 > 0, so ok is
    // false and the talk never counts as a success.
    val asks = beats.count { it.options.isNotEmpty() }
    // More than half of the picks good counts as a talk that went well.
    val ok = score.intValue * 2 > asks

    // The empty tap detector consumes taps on the dimmed backdrop, so they never reach the screen
    // underneath.
    Box(Modifier.fillMaxSize().background(Color(0x6612333A)).pointerInput(Unit) { detectTapGestures { } }, Alignment.Center) {
        Column(
            Modifier.padding(14.dp).fillMaxWidth().clip(RoundedCornerShape(22.dp)).background(Color(0xFFF9FDFD))
                .verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The counter is capped at the beat count so the result screen still reads "4 из 4"
            // when round is 4 of 4. With no beats it reads 0 of 0, and the result shows at once.
            TalkHeader(woman, minOf(round.intValue + 1, beats.size), beats.size) { leaving = true }
            if (round.intValue >= beats.size) {
                TalkResult(woman, score.intValue, ok, trail, { onDone(score.intValue, ok) }, onClose)
            } else {
                // Safe to index, because the check above guarantees round is below beats.size.
                val beat = beats[round.intValue]
                HerBubble(woman, beat)
                val pick = chosen.value
                // After a pick, every card gets an empty handler, so a second tap can't add to the
                // score or the trail twice.
                beat.options.forEachIndexed { i, option ->
                    val tone = if (pick == null) ClayColors.Primary else if (option.good) ClayColors.Success else ClayColors.DangerText
                    OptionCard(option.text, pick == i, pick != null, option.good, tone,
                        if (pick == null) PickLoftOption(i, option, trail, beat, chosen, score, round) else ({}))
                }
                // AnimatedContent is keyed on the picked index, which is used to look up the
                // option shown in the reply.
                if (pick != null) {
                    AnimatedContent(pick, label = "loft-reply") { index ->
                        val picked = beat.options[index]
                        Column {
                            ReplyBubble(woman, picked.reply)
                            Text((if (picked.good) "Верно. " else "Мимо. ") + picked.why,
                                Modifier.padding(start = 6.dp, top = 8.dp, end = 6.dp),
                                color = if (picked.good) ClayColors.Success else ClayColors.DangerText,
                                fontSize = 12.sp, fontFamily = TextSans, lineHeight = 17.sp)
                        }
                    }
                }
                // Beats without options offer "Дальше" at once. The click clears the pick before
                // advancing; otherwise the old index would carry into the next beat and block its
                // cards or point past its options.
                if (beat.options.isEmpty() || pick != null) {
                    ClayAction("Дальше", onClick = { chosen.value = null; round.intValue++ })
                }
            }
        }
    }
    // The cross only raises this flag. Confirming clears it and calls onClose, and dismissing only
    // clears it, so the talk state is kept.
    if (leaving) ConfirmOrResetDialog({ leaving = false; onClose() }, { leaving = false }, 0)()
}

/** Her name, age and role, the step counter and the close cross. */
@Composable
fun TalkHeader(woman: LoftWoman, current: Int, total: Int, onCta: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(40.dp).clip(CircleShape).background(woman.dress), Alignment.Center) {
            // take(1) returns an empty string for an empty name instead of throwing.
            Text(woman.name.take(1), color = Color.White, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
        }
        Column(Modifier.weight(1f).padding(start = 10.dp)) {
            Text("${woman.name}, ${woman.age}", color = ClayColors.MainText, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
            Text("${woman.role} · шаг $current из $total", color = ClayColors.MutedText, fontSize = 12.sp, fontFamily = TextSans)
        }
        Text("✕", Modifier.clip(CircleShape).clickable(onClick = onCta).padding(8.dp), color = ClayColors.MutedText, fontSize = 16.sp)
    }
}

/** Her line, or the prompt for your own question when the beat is yours to ask. */
@Composable
fun HerBubble(woman: LoftWoman, beat: LoftBeat) {
    // A beat where it is your turn shows her line as an italic prompt rather than as her speech
    // bubble.
    if (beat.ask) {
        Text("Ваш ход: ${beat.herLine}", color = ClayColors.Secondary, fontSize = 13.sp, fontStyle = FontStyle.Italic, fontFamily = TextSans)
    } else {
        ReplyBubble(woman, beat.herLine)
    }
}

/** A speech bubble in her colours. */
@Composable
fun ReplyBubble(woman: LoftWoman, text: String) {
    // The small 4dp top-start corner against the 16dp ones gives the bubble its tail.
    Text(
        text,
        Modifier.clip(RoundedCornerShape(4.dp, 16.dp, 16.dp, 16.dp)).background(woman.dress.copy(alpha = 0.14f))
            .border(1.dp, woman.dress.copy(alpha = 0.35f), RoundedCornerShape(4.dp, 16.dp, 16.dp, 16.dp))
            .padding(horizontal = 12.dp, vertical = 9.dp),
        color = ClayColors.MainText, fontSize = 14.sp, fontFamily = TextSans, lineHeight = 19.sp,
    )
}

/** One answer to pick: [picked] marks yours, [revealed] shows every option's verdict, [good] the right one. */
@Composable
fun OptionCard(label: String, picked: Boolean, revealed: Boolean, good: Boolean, color: Color, onClick: () -> Unit) {
    val shape = RoundedCornerShape(14.dp)
    // After a pick, the good option keeps a 2dp border even when it wasn't chosen, so a miss still
    // shows the right answer.
    Text(
        label,
        Modifier.fillMaxWidth().clip(shape)
            .background(if (picked) color.copy(alpha = 0.16f) else Color.White)
            .border(if (picked || (revealed && good)) 2.dp else 1.dp, color.copy(alpha = if (revealed || picked) 0.8f else 0.3f), shape)
            .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 10.dp),
        color = ClayColors.MainText, fontSize = 13.5.sp, fontFamily = TextSans, lineHeight = 18.sp,
    )
}

/** The talk's outcome: the score, the verdict and the better answers for each miss. */
@Composable
fun TalkResult(woman: LoftWoman, score: Int, ok: Boolean, trail: List<Pair<Int, String>>, onNext: () -> Unit, onBack: () -> Unit) {
    // Asks are counted the same way as in LoftTalk, so "score из asks" matches the rule behind ok.
    val asks = woman.beats.count { it.options.isNotEmpty() }
    Text(if (ok) "Правильно: разговор удался" else "Неправильно: разговор не сложился",
        color = if (ok) ClayColors.Success else ClayColors.DangerText, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
    Text("Удачных ответов: $score из $asks", color = ClayColors.MainText, fontSize = 14.sp, fontFamily = TextSans)
    // Trail rounds are zero-based indexes, so they are shown plus one as steps.
    trail.forEach { (round, better) ->
        Text("Шаг ${round + 1}: лучше — «$better»", color = ClayColors.MutedText, fontSize = 12.5.sp, fontFamily = TextSans, lineHeight = 17.sp)
    }
    // Only this action leads to onDone; the text link below leaves through onBack without saving.
    ClayAction("Сохранить результат", onClick = onNext)
    Text("Выйти без сохранения", Modifier.clickable(onClick = onBack).padding(8.dp), color = ClayColors.MutedText, fontSize = 13.sp, fontFamily = TextSans)
}

/** Asks before leaving a talk midway. */
@Composable
fun ConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // A back press or a tap outside the dialog runs onDismiss.
    Dialog(onDismissRequest = onDismiss) { LoftResetDialogContent(onDismiss, onConfirm, 1) }
}
