/*
 * Shows the circle catalogue or one open format. Which one is decided by a saveable tile id: null
 * shows the filtered tile grid, "table" shows the round table, ids in bioFormats go to
 * BioFormatContent, and every other id goes to ChatFormatContent through chatFormats. The close
 * lambda clears the id, and the back handler and each format's back action both use it. The format
 * views keep their own step, pick and picker state. They hand finished text either to a send
 * callback through ChatPickerSheet or to the bio through BioAppendBlock.
 */
package lorvilia.pair.ui.circle

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lorvilia.pair.ui.bricks.FaceTile
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.PrimaryGradient
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.yard.ScopedScreenBlocks

/** Colours of the circle screens, from the clay theme. */
val circlePalette = IdeaPalette(
    Brush.linearGradient(listOf(ClayColors.SandBackground, Color.White)) as LinearGradient,
    surface = Color.White, surfaceAlt = ClayColors.Field, outline = ClayColors.Border,
    divider = ClayColors.Border, textMain = ClayColors.MainText, textMuted = ClayColors.MutedText,
    accentPrimary = ClayColors.Primary, accentSecondary = ClayColors.Secondary,
    accentContainer = ClayColors.Primary.copy(alpha = 0.12f), chipActiveText = ClayColors.Primary,
)

/** The catalogue: one tile per format; the id picks the view in [CircleScreen]. */
val circleTiles = listOf(
    IdeaTile("table", "💬", "Вопрос дня", "Ответьте и прочтите ответы людей из вашего города", "Каждый день новый", IdeaCategory.TALK, IdeaCover.SUN_SKY, true),
    IdeaTile("dilemmas", "⚖️", "Дилеммы", "Десять выборов — и ваш стиль свиданий", "10 карточек", IdeaCategory.PROFILE, IdeaCover.ROSE_GOLD, false),
    IdeaTile("manifest", "✨", "Манифест", "Пять шагов к тексту «О себе»", "5 шагов", IdeaCategory.PROFILE, IdeaCover.GOLD_SKY, false),
    IdeaTile("roulette", "🎡", "Прогулка по палубе", "Свидание под бюджет и настроение", "36 идей", IdeaCategory.TALK, IdeaCover.SUN_SKY, false),
    IdeaTile("talks", "🃏", "Разговор через борт", "Колоды вопросов для переписки", "3 колоды", IdeaCategory.TALK, IdeaCover.GOLD_SKY, false),
    IdeaTile("topfive", "📝", "Список капитана", "Пять пунктов о вас — в анкету", "5 тем", IdeaCategory.PROFILE, IdeaCover.ROSE_GOLD, false),
    IdeaTile("postcards", "💌", "Открытки", "Тёплая открытка в чат", "10 открыток", IdeaCategory.TALK, IdeaCover.ROSE_GOLD, false),
    IdeaTile("letters", "✒️", "Первое письмо", "Соберите первое сообщение по шагам", "4 шага", IdeaCategory.TALK, IdeaCover.GOLD_SKY, false),
    IdeaTile("envelope", "✉️", "Сегодняшний конверт", "Короткая история и вопрос к ней", "14 историй", IdeaCategory.TALK, IdeaCover.GOLD_SKY, false),
)

/** Dispatch ids of [ChatFormatContent] and [BioFormatContent] per tile. */
private val chatFormats = mapOf("envelope" to 0, "roulette" to 1, "talks" to 2, "letters" to 4, "postcards" to 5)
/**
 * Together with "table", the two maps cover every id in circleTiles. An id found in neither map
 * would make chatFormats.getValue in CircleScreen throw NoSuchElementException.
 */
private val bioFormats = mapOf("manifest" to 0, "topfive" to 2, "dilemmas" to 3)

/**
 * The CLUB tab: the catalogue of circle formats, and the open format.
 * [label] is the user's region for the round table, [list] the dialogs a format can send to,
 * [onSelect] appends a line to the bio, [onAction] sends a text into a dialog, [onOpen] opens a
 * dialog with a member by id.
 */
@Composable
fun CircleScreen(
    title: String,
    label: String,
    list: List<Chat>,
    onSelect: (String) -> Unit,
    onAction: (Chat, String) -> Unit,
    onOpen: (Int) -> Unit,
) {
    // Null means the catalogue is showing. rememberSaveable keeps the open format across
    // recreation, so a rotation does not drop the user back to the grid.
    var open by rememberSaveable { mutableStateOf<String?>(null) }
    // The filter is saved too, so the grid comes back with the same category after recreation.
    var category by rememberSaveable { mutableStateOf(IdeaCategory.ALL) }
    // One lambda serves both the back handler and every format's back action, so both ways out
    // reset open in the same way.
    val close = { open = null }
    // The handler is enabled only while a format is open. On the catalogue, a back press is left
    // to the handlers outside this screen.
    BackHandler(open != null, close)
    // The delegated state is read once into a val, so every branch tests the same value and id can
    // be smart-cast to String after the null branch.
    val id = open
    // Branches are checked in order, so "table" is matched before the map lookups. Any id that is
    // not a bio format falls through to the chat lookup.
    when {
        id == null -> Column(Modifier.fillMaxSize()) {
            Text(
                title, Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                color = ClayColors.MainText, fontFamily = DisplayFont, fontWeight = FontWeight.Bold, fontSize = 22.sp,
            )
            Box(Modifier.padding(16.dp)) {
                // Picking a chip only stores the category. The tile list below is filtered again
                // on the next recomposition.
                FilterRow("Разделы", IdeaCategory.entries, category, IdeaCategory::label) { category = it }
            }
            // ALL keeps every tile, and any other category keeps only tiles with that category.
            // For example, PROFILE leaves dilemmas, manifest and topfive. The click builds a
            // MuseListTileClick from 0 and a setter of open, and calls it at once with the tile.
            MuseListView(circlePalette, circleTiles.filter { category == IdeaCategory.ALL || it.category == category }) { MuseListTileClick(0, { id: String -> open = id }, it)() }
        }
        // The round table receives the region label and onOpen, so tapping another member's answer
        // can open a dialog with that member.
        id == "table" -> RoundTableView(circlePalette, label, onOpen, close)
        // BioFormatContent is built with the format number from bioFormats and then invoked as a
        // composable. For example, "topfive" yields 2.
        id in bioFormats -> BioFormatContent(circlePalette, onSelect, close, 0, bioFormats.getValue(id))()
        else -> ChatFormatContent(circlePalette, list, onAction, close, 0, chatFormats.getValue(id))()
    }
}

/** Two-column grid of the catalogue tiles. */
@Composable
fun MuseListView(palette: IdeaPalette, tiles: List<IdeaTile>, onOpen: (IdeaTile) -> Unit) {
    // A fixed two-column grid. The bottom padding of 96dp leaves room below the last row of tiles.
    LazyVerticalGrid(
        GridCells.Fixed(2), Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp, 0.dp, 16.dp, 96.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // museTileItems adds one item per tile, with onOpen as the click target.
        museTileItems(tiles, palette, onOpen)
    }
}

/** One catalogue tile: cover with the emoji, title, description and meta line. */
@Composable
fun MuseTileView(tile: IdeaTile, palette: IdeaPalette, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(palette.surface)
            .border(1.dp, palette.outline, RoundedCornerShape(18.dp)).clickable(onClick = onClick),
    ) {
        // The cover is a 72dp band painted with the tile's IdeaCover gradient, and the emoji sits
        // centred on it.
        Box(Modifier.fillMaxWidth().height(72.dp).background(Brush.linearGradient(tile.cover.colors)), contentAlignment = Alignment.Center) {
            Text(tile.emoji, fontSize = 30.sp)
            // Among circleTiles, only the "table" tile has isNew set, so only that tile shows the
            // badge.
            if (tile.isNew) {
                Text(
                    "new", Modifier.align(Alignment.TopEnd).padding(8.dp).clip(RoundedCornerShape(8.dp))
                        .background(Color.White.copy(alpha = 0.85f)).padding(horizontal = 6.dp, vertical = 2.dp),
                    color = palette.accentPrimary, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = TextSans,
                )
            }
        }
        Column(Modifier.padding(12.dp)) {
            Text(tile.title, color = palette.textMain, fontFamily = DisplayFont, fontWeight = FontWeight.Bold, fontSize = 14.sp)
            Text(
                tile.description, Modifier.padding(top = 4.dp), color = palette.textMuted, fontFamily = TextSans,
                fontSize = 12.sp, lineHeight = 16.sp, maxLines = 3, overflow = TextOverflow.Ellipsis,
            )
            Text(tile.meta, Modifier.padding(top = 6.dp), color = palette.accentPrimary, fontFamily = TextSans, fontSize = 11.sp)
        }
    }
}

/** A tile of an idea grid that hands the tile itself to [onPick]. */
@Composable
fun IdeaTileCard(tile: IdeaTile, palette: IdeaPalette, onPick: (IdeaTile) -> Unit) = MuseTileView(tile, palette) { onPick(tile) }

/** A dialog in the chat picker: avatar, name and last message. */
@Composable
fun ChatRow(chat: Chat, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).clickable(onClick = onClick).padding(vertical = 8.dp, horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The initial letter is drawn first. When avatar is non-null, FaceTile fills the clipped
        // circle on top of it, so the letter is what remains visible when there is no avatar. An
        // empty name gives empty text.
        Box(Modifier.size(44.dp).clip(CircleShape).background(ClayColors.Primary.copy(alpha = 0.15f)), contentAlignment = Alignment.Center) {
            Text(chat.name.take(1), color = ClayColors.Primary, fontFamily = DisplayFont, fontWeight = FontWeight.Bold)
            chat.avatar?.let { FaceTile(it, chat.name, Modifier.fillMaxSize()) }
        }
        Column(Modifier.padding(start = 12.dp).weight(1f)) {
            Text(chat.name, color = ClayColors.MainText, fontFamily = TextSans, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
            // When lastMessage is null the second line is left out, and the row shows only the
            // name.
            chat.lastMessage?.let {
                Text(it, color = ClayColors.MutedText, fontFamily = TextSans, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/** The button that appends [text] to «О себе» through [onAppend], then leaves through [onDone]. */
@Composable
fun BioAppendBlock(palette: IdeaPalette, text: String, onAppend: (String) -> Unit, onDone: () -> Unit) {
    // Blank text disables the click and greys the button out. A line of only spaces can therefore
    // never be appended.
    val ready = text.isNotBlank()
    Text(
        "Строка добавится в конец «О себе»", Modifier.padding(bottom = 8.dp),
        color = palette.textMuted, fontFamily = TextSans, fontSize = 12.sp,
    )
    Box(
        Modifier.fillMaxWidth().height(52.dp).clip(RoundedCornerShape(14.dp))
            .then(if (ready) Modifier.background(PrimaryGradient) else Modifier.background(ClayColors.Field))
            .clickable(enabled = ready) { onAppend(text); onDone() },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            "Добавить в «О себе»", color = if (ready) Color.White else ClayColors.MutedText,
            fontSize = 15.sp, fontFamily = DisplayFont, fontWeight = FontWeight.SemiBold,
        )
    }
}

/** Loads the round table into [state]. */
internal suspend fun loadRoundTable(scope: CoroutineScope, state: MutableState<IceState>, regionLabel: String) =
    fetchRoundTableQuestion(regionLabel, state)

/**
 * Forwards to loadRoundTable, which in turn forwards to fetchRoundTableQuestion with the region
 * and the state holder.
 */
internal suspend fun roundTableViewLoad(scope: CoroutineScope, state: MutableState<IceState>, regionLabel: String) =
    loadRoundTable(scope, state, regionLabel)

/** Question of the day: the question, your answer or its field, and the others' answers. */
@Composable
fun RoundTableView(palette: IdeaPalette, regionLabel: String, onOpen: (Int) -> Unit, onBack: () -> Unit) {
    // The view starts in Loading. Only the typed answer is saveable; the load state, error and
    // sending flag start fresh after recreation.
    val state = remember { mutableStateOf<IceState>(IceState.Loading) }
    val answer = rememberSaveable { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val sending = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The effect is keyed on regionLabel, so the question is fetched again whenever the region
    // changes.
    LaunchedEffect(regionLabel, block = roundTableViewLoadEffect(scope, state, regionLabel))
    FormatScaffold("Вопрос дня", "Круглый стол", onBack, scroll = false) {
        when (val s = state.value) {
            IceState.Loading -> Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            is IceState.Error -> Text(s.message, color = ClayColors.Danger, fontFamily = TextSans, fontSize = 14.sp)
            is IceState.Ready -> LazyColumn(
                Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 96.dp), verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item { with(RoundTableQuestionOfDay(s, palette)) { Content() } }
                // While the user has not answered, the list shows the answer field; after
                // answering, it shows the user's own answer in its place.
                if (s.myAnswer == null) {
                    item { RoundTableAnswerItem(palette, answer, error, sending, scope, regionLabel, state) }
                } else {
                    item { with(RoundTableMyAnswer(s, palette)) { Content() } }
                }
                item { with(RoundTableAnswersHeader(s, palette)) { Content() } }
                // Each answer row hands its item to MuseListTileClick with kind 1 and onOpen.
                tableAnswerItems(s.answers, palette) { MuseListTileClick(1, onOpen, it)() }
            }
        }
    }
}

/**
 * Scores the shown dilemma card for [side] ("left" −1, "right" +1) and moves on; with
 * [choose] false the card only springs back.
 */
internal fun chooseDilemma(
    side: String,
    haptic: HapticFeedback,
    counts: MutableState<Map<String, Int>>,
    scope: CoroutineScope,
    cards: MutableState<List<DilemmaCard>>,
    index: MutableIntState,
    exitDir: MutableIntState,
    choose: Boolean = true,
) {
    // With choose false, exitDir only resets to 0 and nothing is scored or advanced, so the card
    // returns to its place.
    if (!choose) {
        exitDir.intValue = 0
        return
    }
    // An index past the end of cards returns without scoring, so extra swipes after the last card
    // do nothing.
    val card = cards.value.getOrNull(index.intValue) ?: return
    // Only "left" counts as −1; any other side string counts as +1.
    val delta = if (side == "left") -1 else 1
    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
    // Scores are kept per axis name, and a new map is assigned so the state change is observed.
    // For example, {} and a left choice on PLAN give {"PLAN": -1}, and a later right choice on
    // PLAN brings it back to 0.
    counts.value = counts.value + (card.axis.name to (counts.value[card.axis.name] ?: 0) + delta)
    // The reset of exitDir and the advance of index run in a coroutine launched on scope, not
    // inline in this call.
    scope.launch {
        exitDir.intValue = 0
        index.intValue += 1
    }
}

/** The deck list of the talk format. */
@Composable
fun TalkDeckList(palette: IdeaPalette, onPick: (TalkDeck) -> Unit) {
    // One row per deck in talkDecks order. The count line is derived from deck.questions.size, so
    // it follows the deck contents.
    talkDecks.forEach { deck ->
        Row(
            Modifier.fillMaxWidth().padding(top = 12.dp).clip(RoundedCornerShape(16.dp)).background(palette.surface)
                .border(1.dp, palette.outline, RoundedCornerShape(16.dp)).clickable { onPick(deck) }.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(deck.emoji, fontSize = 28.sp)
            Column(Modifier.padding(start = 14.dp)) {
                Text(deck.title, color = palette.textMain, fontFamily = DisplayFont, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                Text(deck.note, color = palette.textMuted, fontFamily = TextSans, fontSize = 12.5.sp)
                Text("${deck.questions.size} вопросов", color = palette.accentPrimary, fontFamily = TextSans, fontSize = 11.5.sp)
            }
        }
    }
}

/** Today's envelope: a story and a question; the next one, send or copy. */
@Composable
fun EnvelopeFormatView(palette: IdeaPalette, chats: List<Chat>, onSend: (Chat, String) -> Unit, onBack: () -> Unit) {
    // Milliseconds divided by 86_400_000 give whole days since the epoch in UTC, taken modulo the
    // note count. For example, day 20000 with 14 notes gives index 8. An empty envelopeNotes makes
    // the % throw ArithmeticException.
    var index by rememberSaveable { mutableIntStateOf((System.currentTimeMillis() / 86_400_000L % envelopeNotes.size).toInt()) }
    var picking by remember { mutableStateOf(false) }
    // The note is looked up again from index on each composition, so Send and Copy always act on
    // the shown note.
    val note = envelopeNotes[index]
    FormatScaffold("Сегодняшний конверт", "История и вопрос к ней", onBack) {
        // AnimatedContent is keyed on index, so each step to the next envelope animates between
        // the two note cards.
        AnimatedContent(index, label = "envelope", content = envelopeNoteCard)
        Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            SendAction(Modifier.weight(1f)) { picking = true }
            CopyAction(note.question, null)
        }
        // The index wraps to 0 after the last note.
        SecondaryAction(palette, "Следующий конверт") { index = (index + 1) % envelopeNotes.size }
    }
    // Sending passes the question to onSend and closes the sheet; dismissing only closes it.
    if (picking) ChatPickerSheet(chats, "Кому отправить вопрос?", note.question, { onSend(it, note.question); picking = false }, { picking = false })
}

/** Postcards: pick a card, sign it, send it into a dialog. */
@Composable
fun PostcardFormatView(palette: IdeaPalette, chats: List<Chat>, onSend: (Chat, String) -> Unit, onBack: () -> Unit) {
    // chosen holds the index of the picked card as Any?, and null shows the card list. picking
    // starts as false.
    val chosen = rememberSaveable { mutableStateOf<Any?>(null) }
    val note = rememberSaveable { mutableStateOf("") }
    val picking = remember { mutableStateOf<Any?>(false) }
    // The stored Int is turned back into a card; with nothing chosen, card stays null.
    val card = (chosen.value as Int?)?.let { postcardCards[it] }
    FormatScaffold("Открытки", if (card == null) "Выберите открытку" else "Подпишите и отправьте", onBack) {
        if (card == null) {
            postcardCards.forEachIndexed { i, c ->
                Row(
                    Modifier.fillMaxWidth().padding(top = 10.dp).clip(RoundedCornerShape(14.dp)).background(palette.surface)
                        .clickable(onClick = PostcardPickAction(i, chosen as MutableState<Int>, note)).padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(c.emoji, fontSize = 24.sp)
                    Text(c.caption, Modifier.padding(start = 12.dp), color = palette.textMain, fontFamily = TextSans, fontWeight = FontWeight.SemiBold)
                }
            }
        } else {
            // The postcard constructor of FormatResultContent draws the preview, the signature
            // field and the actions. It is invoked with this ColumnScope.
            FormatResultContent(palette, chosen, note, card, postcardText(card, note.value), picking).invoke(this)
        }
    }
    // picking is typed Any?, so it is compared with true and not tested as a Boolean.
    if (card != null && picking.value == true) {
        val text = postcardText(card, note.value)
        ChatPickerSheet(chats, "Кому отправить открытку?", text, { onSend(it, text); picking.value = false }, { picking.value = false })
    }
}

/**
 * The signature is trimmed, and a blank signature falls back to the card's own note. For example,
 * emoji E, caption C and note "  hi " give "E C\nhi".
 */
private fun postcardText(card: PostcardCard, note: String) = card.emoji + " " + card.caption + "\n" + note.trim().ifEmpty { card.note }

/** Letters: one choice per step, then the assembled first message to send. */
@Composable
fun LetterFormatView(palette: IdeaPalette, chats: List<Chat>, onSend: (Chat, String) -> Unit, onBack: () -> Unit) {
    // step and picks survive recreation, but draft and sending do not.
    val step = rememberSaveable { mutableIntStateOf(0) }
    val picks = rememberSaveable { mutableStateOf(listOf<String>()) }
    val draft = remember { mutableStateOf<String?>(null) }
    val sending = remember { mutableStateOf(false) }
    // Once step reaches letterSteps.size, current is null and the finished-letter view is shown.
    val current = letterSteps.getOrNull(step.intValue)
    FormatScaffold("Первое письмо", current?.let { "Шаг ${step.intValue + 1} из ${letterSteps.size}" } ?: "Письмо готово", onBack) {
        if (current != null) {
            // Progress counts the current step, so step 0 of 4 shows 0.25.
            FormatProgress((step.intValue + 1) / letterSteps.size.toFloat())
            Text(current.emoji, Modifier.padding(top = 18.dp), fontSize = 34.sp)
            Text(current.title, color = palette.textMain, fontFamily = DisplayFont, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            Text(current.hint, color = palette.textMuted, fontFamily = TextSans, fontSize = 12.sp)
            current.options.forEach { option ->
                SecondaryAction(palette, option) {
                    // Only the picks before this step are kept before appending, so the size of
                    // picks stays equal to step even when an earlier step is answered again.
                    picks.value = picks.value.take(step.intValue) + option
                    step.intValue += 1
                    // The draft is assembled only when the last step has been answered.
                    if (step.intValue == letterSteps.size) draft.value = assembleLetter(picks.value)
                }
            }
        } else {
            // ScopedScreenBlocks receives the draft and step holders, the letter text (empty when
            // draft is null) and the sending flag.
            ScopedScreenBlocks(palette, draft, step, draft.value.orEmpty(), sending, 3)(this)
        }
    }
    val letter = draft.value
    // The picker opens only when sending is set and a draft exists.
    if (sending.value && letter != null) {
        ChatPickerSheet(chats, "Кому отправить письмо?", letter, { onSend(it, letter); sending.value = false }, { sending.value = false })
    }
}

/** The first message from the picks: greeting by tone, the detail, the question, the last line. */
private fun assembleLetter(p: List<String>): String {
    // Pick 1 chooses the greeting, and any tone without its own case gets the default line. Pick 0
    // is lowercased into the detail sentence, while picks 2 and 3 are added as they are. For
    // example, ["Улыбка", "Сдержанно", "Q?", "Пока"] gives "Добрый день. В вашей анкете меня
    // зацепило: улыбка. Q? Пока". Missing picks are dropped by listOfNotNull.
    val greeting = when (p.getOrNull(1)) {
        "С лёгким юмором" -> "Привет! Обещаю не начинать с погоды 🙂"
        "Сдержанно" -> "Добрый день."
        else -> "Здравствуйте! Очень приятно познакомиться."
    }
    return listOfNotNull(greeting, p.getOrNull(0)?.let { "В вашей анкете меня зацепило: ${it.lowercase()}." }, p.getOrNull(2), p.getOrNull(3))
        .joinToString(" ")
}

/**
 * The caller supplies the modifier, such as a weight in a Row, and the fixed 48dp height and
 * gradient are chained onto it.
 */
@Composable
private fun SendAction(modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier.height(48.dp).clip(RoundedCornerShape(24.dp)).background(PrimaryGradient).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text("Отправить в чат", color = Color.White, fontFamily = DisplayFont, fontWeight = FontWeight.SemiBold, fontSize = 15.sp)
    }
}

/**
 * The shared full-width action style of the formats, drawn as a tinted, centred label.
 */
@Composable
private fun SecondaryAction(palette: IdeaPalette, label: String, onClick: () -> Unit) {
    Text(
        label,
        Modifier.fillMaxWidth().padding(top = 10.dp).clip(RoundedCornerShape(12.dp)).background(palette.accentContainer)
            .clickable(onClick = onClick).padding(vertical = 12.dp, horizontal = 12.dp),
        color = palette.chipActiveText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = TextSans, textAlign = TextAlign.Center,
    )
}
