/*
 * Runs an on-device conversation trainer built from a fixed list of three scripted scenarios. Each
 * scenario holds steps, and each step has a scene line and answer options marked good or not.
 * EmulatorPage reads stored runs from YardVault once, shows one TalkScenarioCard per scenario and
 * a horizontal strip of kept profiles, and every card there only calls onOpenTrainer.
 * TalkEmulatorOverlay keeps the pass state in remembered Compose state: selected scenario, step
 * index, score, picked option and result flag. It locks each step after one pick and, after the
 * last step, writes the score through YardVault.recordRun before showing a summary.
 * TalkScenarioCard is shared by both screens and shows the stored best score when a run exists for
 * that scenario.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Forum
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.bricks.ClayAction
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

/** Список сценариев для эмулятора разговоров */
val TALK_SCENARIOS: List<TalkScenario> = listOf(
    TalkScenario(
        id = "first_message",
        title = "Первое письмо с корабля",
        intro = "Наталья, 46 лет: в анкете — набережная, длинные прогулки у воды, спокойные вечера. " +
            "Хочется написать так, чтобы вам ответили.",
        steps = listOf(
            TalkStep(
                "Анкета Натальи открыта. Что напишете первым?",
                listOf(
                    TalkOption(
                        "Наталья, здравствуйте! Увидел в вашей анкете набережную — сам каждое воскресенье хожу вдоль воды. Что вас туда тянет?",
                        "Имя, конкретика из профиля и лёгкий вопрос — на такое отвечают.",
                        true
                    ),
                    TalkOption(
                        "Привет! Ты такая красотка, поехали кататься на лодочке))",
                        "Слишком быстро и фамильярно — серьёзные знакомства так не начинают.",
                        false
                    ),
                    TalkOption(
                        "Здравствуйте. Мне 52, инженер, квартира своя, ищу женщину для брака. Подходите — распишу условия.",
                        "Резюме вместо живого интереса: факты пусть хранит анкета, пишите — интересом.",
                        false
                    )
                )
            ),
            TalkStep(
                "Она ответила: «Здравствуйте. Набережная — да, это моё место. А вы чем живёте?»",
                listOf(
                    TalkOption(
                        "Работаю в технике, а по вечерам — книги и длинные прогулки у воды. А ваша набережная — она которая у старого порта?",
                        "Коротко о себе — и сразу мостик к её интересу. Диалог держится.",
                        true
                    ),
                    TalkOption(
                        "Своим делом, всё нормально. А вы одна? Дети есть?",
                        "Личный допрос на втором сообщении отпугивает: сначала разговор, потом детали.",
                        false
                    ),
                    TalkOption(
                        "Об этом лучше по телефону, я не люблю переписываться. Номер скажете?",
                        "Телефон просят после взаимного интереса, а не вместо него.",
                        false
                    )
                )
            ),
            TalkStep(
                "Переписка идёт два дня, тепло и неторопливо. Дальше вы…",
                listOf(
                    TalkOption(
                        "Предложите встречу днём: «В субботу на набережной ярмарка у воды — составите мне компанию?»",
                        "Конкретное место, дневное время и связь с её интересом — спокойное приглашение.",
                        true
                    ),
                    TalkOption(
                        "Подождёте ещё неделю-другую — вдруг сама предложит.",
                        "Взрослый темп — да, но пауза без причины остужает даже тёплый диалог.",
                        false
                    ),
                    TalkOption(
                        "Напишете, что уже купили два билета в театр на пятницу и ждёте её.",
                        "Решение за двоих — это давление. Место и время обсуждают вместе.",
                        false
                    )
                )
            )
        )
    ),
    TalkScenario(
        id = "short_replies",
        title = "Разговор первым",
        intro = "Диалог будто гаснет: ответы в одно слово. Разберём, как вернуть разговор, не надавив.",
        steps = listOf(
            TalkStep(
                "На ваш рассказ о выходных она отвечает: «Бывает». И смайлик.",
                listOf(
                    TalkOption(
                        "Сменить русло на её интерес: «Кстати, вы говорили про кино — что смотрели последним? Я как раз ищу, что глянуть»",
                        "Короткие ответы чаще про усталость, а не про вас. Мостик к её теме мягко возвращает разговор.",
                        true
                    ),
                    TalkOption(
                        "«Почему вы так сухо отвечаете? Я, может, зря стараюсь»",
                        "Упрёк превращает её усталость в неловкость — и диалог закрывается.",
                        false
                    ),
                    TalkOption(
                        "Отправить ещё три сообщения подряд — про погоду, про кота и про планы.",
                        "Очередь сообщений — давление. Пауза тоже часть разговора.",
                        false
                    )
                )
            ),
            TalkStep(
                "Через день она пишет: «Извините, была завалена на работе».",
                listOf(
                    TalkOption(
                        "«Ничего страшного, работа есть работа. Как разделались с завалом?»",
                        "Принять без драмы и продолжить спокойно — взрослый тон.",
                        true
                    ),
                    TalkOption(
                        "«Ну наконец-то, а я уж думал, я тут один разговариваю»",
                        "Сарказм читается хуже шутки — звучит как счёт за молчание.",
                        false
                    ),
                    TalkOption(
                        "«Работа — не повод. Либо общаемся, либо нет»",
                        "Ультиматум заканчивает знакомство раньше, чем оно началось.",
                        false
                    )
                )
            ),
            TalkStep(
                "Разговор выровнялся, но она всё ещё пишет редко. Что дальше?",
                listOf(
                    TalkOption(
                        "«Не буду дёргать сообщениями — напишите, когда будет настроение. Мне важно, чтобы вам было спокойно»",
                        "Назвать паузу вслух — признак уверенности, а не равнодушия.",
                        true
                    ),
                    TalkOption(
                        "Пропасть на неделю — пусть почувствует, каково это.",
                        "Проверки интереса разрушают доверие с обеих сторон.",
                        false
                    ),
                    TalkOption(
                        "Каждое утро писать «доброе утро» с розой.",
                        "Ритуал без содержания быстро становится фоном, а не общением.",
                        false
                    )
                )
            )
        )
    ),
    TalkScenario(
        id = "first_date",
        title = "Спросить её курс",
        intro = "Момент, когда переписка готова стать встречей. Тон задают детали.",
        steps = listOf(
            TalkStep(
                "Вы предложили встретиться. Она ответила: «Да, можно. А куда?»",
                listOf(
                    TalkOption(
                        "«Есть тихая кофейня у маяка, днём в субботу удобно? Если хотите — выберите место, мне важно, чтобы вам было комфортно»",
                        "Конкретное предложение плюс право выбора — спокойная уверенность.",
                        true
                    ),
                    TalkOption(
                        "«Приезжайте ко мне, приготовлю ужин, будет камерно»",
                        "Дом при первой встрече — давление; нейтральная территория уважает границы.",
                        false
                    ),
                    TalkOption(
                        "«Не знаю, как скажете, я не привередливый»",
                        "«Как скажете» перекладывает всю инициативу — встреча может не случиться.",
                        false
                    )
                )
            ),
            TalkStep(
                "Суббота. Утром она пишет: «Ещё точно не знаю, как получится».",
                listOf(
                    TalkOption(
                        "«Хорошо: я буду там в три. Получится — буду рад, нет — перенесём без драмы»",
                        "Понятно, без упрёка, с запасным планом — так сохраняют и встречу, и отношение.",
                        true
                    ),
                    TalkOption(
                        "«То есть да, то есть нет? Я всё подстроил под вас»",
                        "Обида заранее портит встречу, которая ещё не отменена.",
                        false
                    ),
                    TalkOption(
                        "«Понял, значит, не судьба. Хорошего дня»",
                        "Драматичный финал там, где была обычная неопределённость.",
                        false
                    )
                )
            ),
            TalkStep(
                "Встреча прошла тепло. Вечер того же дня — что напишете?",
                listOf(
                    TalkOption(
                        "«Спасибо за сегодня, было по-настоящему легко. Пусть неделя будет доброй — напишите, как пройдёт?»",
                        "Тёплое конкретное спасибо и мягкий мостик к продолжению, без давления.",
                        true
                    ),
                    TalkOption(
                        "Исчезнуть на три дня — пусть поскучает.",
                        "Игра в недоступность после сорока читается как незаинтересованность.",
                        false
                    ),
                    TalkOption(
                        "«Я уже рассказываю маме про нашу свадьбу, шучу))»",
                        "Шутки о свадьбе в первый вечер — почти всегда слишком.",
                        false
                    )
                )
            )
        )
    )
)

/**
 * Page that lists the scenarios and the kept profiles. kept is typed as Any, and HuntLog.profileOf
 * maps each item to a profile, both for the list key and for the tile text. onInspect receives the
 * original item, not the mapped profile. Tapping any scenario card calls onOpenTrainer with no
 * argument, so which scenario was tapped is not passed on.
 */
@Composable
fun EmulatorPage(
    kept: List<Any>,
    onInspect: (Any) -> Unit,
    onOpenTrainer: () -> Unit
) {
    // Stored runs are read once, when the page enters composition. remember has no key, so a run
    // recorded while this page stays composed is not reflected here until it is composed anew.
    val runs = remember { YardVault.emulatorRuns() }
    // The whole column scrolls. statusBarsPadding sits before verticalScroll, so the inset applies
    // to the scroll container and scrolling content starts below the status bar area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Header row: icon tile, then a title block with weight(1f) that takes the remaining
        // width, then the progress badge held at the right edge.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TileGlyph(Icons.Rounded.Forum, ClayColors.Primary, Modifier.size(38.dp))
            Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                Text("Разговоры", color = ClayColors.MainText, fontSize = 21.sp,
                    fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
                Text("Тренажёр вежливого знакомства — без собеседников и отправки данных",
                    color = ClayColors.MutedText, fontSize = 12.sp, fontFamily = TextSans)
            }
            // The badge counts stored runs against the literal 3, which equals the number of
            // entries in TALK_SCENARIOS but is not derived from the list. With two stored runs it
            // reads 2/3.
            Text("${runs.size}/3",
                color = Color(0xFF0A5A62), fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont,
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFFE8B44A).copy(alpha = 0.16f))
                    .padding(horizontal = 9.dp, vertical = 4.dp)
            )
        }

        GlassPanel(Modifier.fillMaxWidth()) {
            Text("Выберите сценарий и отвечайте так, как ответили бы сами — после каждого шага будет короткий разбор.",
                color = ClayColors.MainText, fontSize = 12.5.sp, fontFamily = TextSans, lineHeight = 18.sp)
        }

        Text("Сценарии", modifier = Modifier.padding(top = 16.dp, bottom = 2.dp),
            color = ClayColors.MainText, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = DisplayFont)
        // One card per scenario, in list order. The matching run is looked up by scenarioId; it is
        // null when that scenario has no stored run, and then the card badge shows the step count
        // instead of a score.
        TALK_SCENARIOS.forEach { scenario ->
            TalkScenarioCard(scenario, runs.find { it.scenarioId == scenario.id }, onOpenTrainer)
        }

        GlassPanel(Modifier.fillMaxWidth().padding(top = 14.dp)) {
            Text("Всё проходит на устройстве: ответы и счёт никуда не отправляются.",
                color = ClayColors.MutedText, fontSize = 12.sp, fontFamily = TextSans, lineHeight = 17.sp)
        }

        // The heading shows kept.size even when it is zero; in that case the hint text below
        // replaces the strip.
        Text("Избранное · ${kept.size}", modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            color = ClayColors.MainText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = DisplayFont)
        // An empty kept list shows guidance text instead of an empty LazyRow.
        if (kept.isEmpty()) {
            Text(
                "Понравившиеся анкеты соберутся здесь — листайте колоду выше и отмечайте «Симпатия».",
                color = ClayColors.MutedText, fontSize = 12.sp, fontFamily = TextSans, lineHeight = 17.sp
            )
        } else {
            // LazyRow requires unique item keys. The key is the profile id, so kept must not hold
            // two items that map to the same id, or Compose throws while laying out the row.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                items(kept, key = { HuntLog.profileOf(it).id }) { item ->
                    val p = HuntLog.profileOf(item)
                    // Each tile is 110 dp wide. clickable comes before padding, so the whole tile,
                    // padding included, is the touch target, and the tap passes the raw kept item
                    // to onInspect.
                    Column(
                        modifier = Modifier
                            .width(110.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(ClayColors.Card)
                            .clickable { onInspect(item) }
                            .padding(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // The portrait label is the last two digits of the id, zero-padded: id
                        // 1234 gives "34" and id 7 gives "07".
                        PortraitBox(String.format("%02d", p.id % 100), size = 58.dp)
                        // maxLines = 1 limits name and crew to one line each, so long text does
                        // not make one tile taller than the others.
                        Text(p.name, style = YardTypography.titleSmall, maxLines = 1)
                        Text(p.crew, style = YardTypography.bodySmall, maxLines = 1)
                    }
                }
            }
        }

        // Plain hint text only; this composable attaches no swipe handling of its own.
        Text("Свайп вверх — вернуться к анкетам",
            color = ClayColors.MutedText, fontSize = 11.sp, fontFamily = TextSans,
            modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp))
    }
}

/** Полноэкранный оверлей эмулятора разговоров. */
@Composable
fun TalkEmulatorOverlay(onClose: () -> Unit) {
    // null shows the scenario picker. A non-null value shows either the current step or the
    // summary for that scenario.
    var scenario by remember { mutableStateOf<TalkScenario?>(null) }
    // Index into scenario.steps. It advances only while stepIndex + 1 < steps.size, so it stays in
    // range for any scenario with at least one step.
    var stepIndex by remember { mutableIntStateOf(0) }
    // Number of good picks in the current pass. It rises by at most one per step, because options
    // become disabled once a pick is made.
    var score by remember { mutableIntStateOf(0) }
    // Index of the picked option in the current step, or null while the step is unanswered. A
    // non-null value disables every option of the step and reveals the continue button.
    var chosen by remember { mutableStateOf<Int?>(null) }
    // Switches the scenario view from steps to the summary. It is set only after the last step has
    // been recorded.
    var showResult by remember { mutableStateOf(false) }
    // Snapshot of stored runs for the picker cards. It is taken when the overlay enters
    // composition and read again after each finished scenario.
    var runs by remember { mutableStateOf(YardVault.emulatorRuns()) }

    // Both gradient colours are fully opaque, so the box paints a solid backdrop behind the
    // scrolling content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFFEFF6F6), Color(0xFFE7F1F2))))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TileGlyph(Icons.Rounded.Forum, ClayColors.Primary, Modifier.size(38.dp))
                Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                    Text("Разговоры", color = ClayColors.MainText, fontSize = 21.sp,
                        fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
                    Text("Помощник вежливого знакомства — без собеседника и отправки данных",
                        color = ClayColors.MutedText, fontSize = 12.sp, fontFamily = TextSans)
                }
                // Close only calls onClose. Nothing is saved or reset here, so a pass left
                // unfinished is not recorded.
                Text("Закрыть",
                    color = ClayColors.Secondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = TextSans,
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0x1412333A))
                        .clickable(onClick = onClose)
                        .padding(horizontal = 12.dp, vertical = 7.dp)
                )
            }

            if (scenario == null) {
                Text("Выберите ситуацию", modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                    color = ClayColors.MainText, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = DisplayFont)
                // Picking a card resets every piece of pass state together. A pass therefore
                // always starts at step 0 with score 0, whatever the previous scenario or summary
                // left behind.
                TALK_SCENARIOS.forEach { s ->
                    TalkScenarioCard(s, runs.find { it.scenarioId == s.id }, onClick = {
                        scenario = s; stepIndex = 0; score = 0; chosen = null; showResult = false
                    })
                }
            } else {
                // scenario is non-null in this branch. The local copy s gives the rest of the
                // block a non-null value to read.
                val s = scenario!!
                if (showResult) {
                    Text("Разбор: ${s.title}", modifier = Modifier.padding(top = 12.dp),
                        color = ClayColors.MainText, fontSize = 19.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
                    // Summary panel: score first, then what worked at each step.
                    GlassPanel(Modifier.fillMaxWidth().padding(top = 10.dp)) {
                        Column {
                            // Score over step count; good picks at steps 1 and 3 of three give
                            // 2/3.
                            Text("$score/${s.steps.size}", color = ClayColors.Primary, fontSize = 15.sp,
                                fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
                            // Shows, for each step, the note of its first good option. A step with
                            // no good option adds nothing, and the user's own picks are not
                            // repeated here.
                            s.steps.forEachIndexed { i, st ->
                                st.options.firstOrNull { it.good }?.let { o ->
                                    Text("ШАГ ${i + 1} · ЧТО СРАБОТАЛО", fontSize = 10.5.sp, fontWeight = FontWeight.Bold,
                                        color = ClayColors.Primary, letterSpacing = 0.8.sp,
                                        modifier = Modifier.padding(top = 10.dp))
                                    Text(o.note, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                                        color = ClayColors.MainText, lineHeight = 17.sp)
                                }
                            }
                        }
                    }
                    // Two equal-width buttons side by side, each in a Box with weight(1f).
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(modifier = Modifier.weight(1f)) {
                            // replace swaps the Latin z for the Cyrillic letter, so the label
                            // reads Пройти ещё раз. Retry resets the pass but keeps scenario, so
                            // the same scenario restarts at step 1.
                            ClayAction("Пройти ещё раz".replace("z", "з"),
                                onClick = { stepIndex = 0; score = 0; chosen = null; showResult = false })
                        }
                        Box(modifier = Modifier.weight(1f)) {
                            // This only clears scenario; the rest of the state is left as it is,
                            // because each card click in the picker resets it before a new pass.
                            ClayAction("Другие сценарии", listOf(Color(0xFF5B7A80), Color(0xFF3E4E46)),
                                onClick = { scenario = null })
                        }
                    }
                } else {
                    // Precondition: every scenario needs at least one step, otherwise reading
                    // index 0 throws.
                    val step = s.steps[stepIndex]
                    // Shown one-based: stepIndex 0 of three steps reads Шаг 1 из 3.
                    Text("Шаг ${stepIndex + 1} из ${s.steps.size}", modifier = Modifier.padding(top = 12.dp),
                        color = ClayColors.MutedText, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                        fontFamily = TextSans, letterSpacing = 0.6.sp)
                    // Карточка с описанием сцены
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(Color(0xF2FFFFFF))
                            .border(1.dp, Color(0x330E7C86), RoundedCornerShape(14.dp))
                            .padding(12.dp)
                    ) {
                        // The scenario title repeats above each scene as a small label.
                        Text(s.title, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = TextSans,
                            color = ClayColors.Primary, letterSpacing = 0.8.sp)
                        // scene is the first constructor argument of each TalkStep in
                        // TALK_SCENARIOS; the options list is the second.
                        Text(step.scene, modifier = Modifier.padding(top = 5.dp), color = ClayColors.MainText,
                            fontSize = 13.5.sp, fontFamily = TextSans, lineHeight = 19.sp)
                    }
                    Text("Ваш ответ:", modifier = Modifier.padding(top = 12.dp, bottom = 2.dp),
                        fontSize = 12.sp, color = ClayColors.MutedText, fontFamily = TextSans)
                    // Each option is its own card. answered is the same for every card of the
                    // step, while isChosen marks only the picked one.
                    step.options.forEachIndexed { index, option ->
                        val isChosen = chosen == index
                        val answered = chosen != null
                        // Рамка подсвечивает выбранный ответ только после выбора
                        val borderColor = when {
                            !answered -> Color(0x2412333A)
                            // After a wrong pick only that card turns red. The good option keeps
                            // the faint border, so the right answer is not revealed on the step
                            // itself; it appears later in the summary.
                            isChosen && option.good -> ClayColors.Primary
                            isChosen && !option.good -> ClayColors.DangerText
                            else -> Color(0x1812333A)
                        }
                        // Unpicked cards use a background with alpha 0, so only the picked card
                        // gets a tint. clickable comes before padding, so the full card is the
                        // touch target, and enabled = !answered turns off further picks once
                        // chosen is set.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp)
                                .clip(RoundedCornerShape(13.dp))
                                .background(Color(if (isChosen) 0x0A0E7C86 else 0x00EAF6F7))
                                .border(1.dp, borderColor, RoundedCornerShape(13.dp))
                                .clickable(enabled = !answered) {
                                    // The pick and the score update share one handler, so the step
                                    // is scored in the same click that records the choice.
                                    chosen = index
                                    // The score rises only for a good option; a bad pick leaves it
                                    // unchanged.
                                    if (option.good) score++
                                }
                                .padding(horizontal = 12.dp, vertical = 10.dp)
                        ) {
                            Text(option.text, fontSize = 13.sp, color = ClayColors.MainText,
                                fontFamily = TextSans, lineHeight = 18.sp)
                            // The verdict prefix and the option's note appear only under the
                            // picked card; the notes of the other options stay hidden.
                            if (isChosen && answered) {
                                Text(
                                    (if (option.good) "Хороший выбор. " else "Мимо. ") + option.note,
                                    modifier = Modifier.padding(top = 6.dp),
                                    fontSize = 11.5.sp,
                                    fontFamily = TextSans,
                                    color = if (option.good) ClayColors.Primary else ClayColors.DangerText,
                                    lineHeight = 16.sp
                                )
                            }
                        }
                    }
                    // The continue button exists only after a pick, so a step cannot be passed
                    // unanswered.
                    if (chosen != null) {
                        Box(modifier = Modifier.fillMaxWidth().padding(top = 14.dp)) {
                            // The label and the action use the same test. With three steps,
                            // stepIndex 0 and 1 move to the next step; at stepIndex 2, 2 + 1 < 3
                            // is false and the scenario finishes.
                            ClayAction(if (stepIndex + 1 < s.steps.size) "Следующий шаг" else "Итог сценария",
                                onClick = {
                                    if (stepIndex + 1 < s.steps.size) {
                                        // Clearing chosen enables the options again for the new
                                        // step.
                                        stepIndex++
                                        chosen = null
                                    } else {
                                        // The pass is recorded before runs is read again, so the
                                        // picker cards show the stored result when the user
                                        // returns to them. This is the only place a pass is
                                        // recorded.
                                        YardVault.recordRun(s.id, score, s.steps.size)
                                        runs = YardVault.emulatorRuns()
                                        // Set last. From here the summary replaces the step view
                                        // until Retry or Другие сценарии is pressed.
                                        showResult = true
                                    }
                                })
                        }
                    }
                }
            }
            // Bottom spacing so the last button does not sit flush against the end of the scroll
            // area.
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * Card shared by both screens. run is the stored record for this scenario or null; its best and
 * steps fields are shown as stored, not recomputed from the current scenario. The whole card,
 * padding included, is the tap target.
 */
@Composable
fun TalkScenarioCard(scenario: TalkScenario, run: EmulatorRun?, onClick: () -> Unit) {
    // shadow comes before clip, so the shadow is drawn around the rounded shape rather than being
    // cut off by the clip.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .shadow(7.dp, RoundedCornerShape(16.dp), ambientColor = Color.Black.copy(alpha = 0.09f))
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xF2FFFFFF))
            .border(1.dp, Color(0x2E12333A), RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(13.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title the width left over after the badge, so a long title
            // wraps instead of pushing the badge out.
            Text(scenario.title, modifier = Modifier.weight(1f),
                color = ClayColors.MainText, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
            // Without a run, the badge shows the step count followed by the fixed word шага, the
            // Russian form used after 2, 3 or 4; every scenario in the list has three steps.
            Text(if (run != null) "лучший счёт ${run.best}/${run.steps}" else "${scenario.steps.size} шага",
                color = if (run != null) ClayColors.Primary else ClayColors.MutedText,
                fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = TextSans,
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0x110E7C86))
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            )
        }
        // The scenario intro sits under the title row in muted text and uses the card's full
        // width.
        Text(scenario.intro, modifier = Modifier.padding(top = 5.dp),
            color = ClayColors.MutedText, fontSize = 12.5.sp, fontFamily = TextSans, lineHeight = 18.sp)
    }
}
