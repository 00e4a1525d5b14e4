/*
 * Renders the full-screen "format" activities: dilemma cards with a result profile, a step-by-step
 * manifest wizard, a filtered date-idea roulette, question decks and a five-item list. They share
 * two building blocks: FormatScaffold gives each one a back-button header and a content area, and
 * ChatPickerSheet is a bottom sheet for sending text to a chat. Each view keeps its progress in
 * remember or rememberSaveable holders. It passes those holders, rather than their values, to its
 * content composable. Where a view has an index, it first checks it against the end of its list;
 * past the end it renders a result screen and returns early, otherwise it renders the current
 * step.
 */
package lorvilia.pair.ui.circle

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.PrimaryGradient
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.yard.ScopedScreenBlocks
import androidx.compose.runtime.MutableState
import kotlin.enums.EnumEntries
import kotlinx.coroutines.launch

/** Пикер чата — шторка поверх. */
@Composable
fun ChatPickerSheet(
    chats: List<Chat>,
    title: String,
    previewText: String,
    onPick: (Chat) -> Unit,
    onDismiss: () -> Unit,
) {
    // While the sheet is in composition, the system back gesture calls onDismiss, so back closes
    // the sheet instead of leaving the screen underneath.
    BackHandler(onBack = onDismiss)
    // Затемнение экрана; тап мимо — закрывает.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0x6612333A))
            .clickable(onClick = onDismiss)
    ) {
        // navigationBarsPadding comes before clip and background, so the rounded panel sits above
        // the navigation bar. Its total height is capped at 560 dp.
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(Color(0xF2FBFAFD))
                .heightIn(max = 560.dp)
                .clickable(enabled = false, onClick = { /* внутри шторки нажатие не закрывает */ })
        ) {
            // Крошка-ручка.
            Box(Modifier.fillMaxWidth().padding(top = 10.dp), contentAlignment = Alignment.Center) {
                // This is a 40×4 dp pill drawn in the main text color at 12% alpha.
                Box(
                    Modifier
                        .size(40.dp, 4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(ClayColors.MainText.copy(alpha = 0.12f))
                )
            }
            // The title is supplied by the caller, for example "Кому предложить идею?" from
            // RouletteFormatView.
            Text(
                title,
                Modifier.padding(horizontal = 18.dp, vertical = 12.dp),
                color = ClayColors.MainText,
                fontFamily = DisplayFont,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
            )
            // The preview is cut to 120 characters, with an ellipsis only when it was cut. Anything
            // past two lines is also ellipsized.
            Text(
                if (previewText.length > 120) previewText.take(120) + "…" else previewText,
                Modifier.padding(horizontal = 18.dp),
                color = ClayColors.MutedText,
                fontFamily = TextSans,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // This gap separates the header block from either the empty state or the list.
            Spacer(Modifier.height(12.dp))

            // Список чатов.
            if (chats.isEmpty()) {
                // This branch is taken only when chats is empty. In that case nothing can call
                // onPick, so the sheet can only be dismissed or used to copy.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The emoji icon sets the empty state apart from the list layout.
                    Text("💬", fontSize = 40.sp)
                    Text(
                        "Пока нет ни одного диалога", Modifier.padding(top = 10.dp),
                        color = ClayColors.MainText, fontFamily = DisplayFont,
                        fontWeight = FontWeight.SemiBold, fontSize = 15.sp,
                    )
                    Text(
                        "Начните переписку в разделе «Письма» — и вопрос можно будет отправить.",
                        Modifier.padding(top = 6.dp, bottom = 14.dp),
                        color = ClayColors.MutedText, fontFamily = TextSans,
                        fontSize = 12.5.sp, textAlign = TextAlign.Center, lineHeight = 17.sp,
                    )
                    // Без диалогов даём хотя бы скопировать текст.
                    CopyAction(previewText)
                }
            } else {
                // The list is capped at 380 dp inside the 560 dp sheet, so the title and preview
                // stay in view while long chat lists scroll.
                LazyColumn(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(max = 380.dp),
                    contentPadding = PaddingValues(14.dp),
                ) {
                    // Each row reports its own chat through onPick. The sheet never hides itself,
                    // so callers must clear their own show flag in onPick, as RouletteFormatView
                    // and TalksFormatView do.
                    items(chats) { chat ->
                        ChatRow(chat, onClick = { onPick(chat) })
                    }
                }
            }
        }
    }
}

/**
 * Shows a pill button that copies text to the clipboard as an AnnotatedString and then switches
 * its label to a confirmation. LaunchedEffect is keyed on copied, so setting copied to true starts
 * a 1500 ms timer that sets it back to false. Setting it to false relaunches the effect, which
 * then does nothing. Tapping again while copied is already true does not change the key, so the
 * first timer keeps running and is not extended. If null is passed as the modifier, a plain
 * Modifier is used.
 */
@Composable
fun CopyAction(text: String, modifier: Modifier? = Modifier) {
    // The clipboard manager is read from the composition local at composition time and then
    // captured by the click lambda.
    val clipboard = LocalClipboardManager.current
    var copied by remember { mutableStateOf(false) }
    LaunchedEffect(copied) { if (copied) { kotlinx.coroutines.delay(1500); copied = false } }
    Box(
        (modifier ?: Modifier)
            .clip(RoundedCornerShape(25.dp))
            .background(Color.White)
            .border(1.dp, ClayColors.Primary, RoundedCornerShape(25.dp))
            .clickable {
                clipboard.setText(AnnotatedString(text))
                copied = true
            }
            .padding(horizontal = 18.dp, vertical = 13.dp),
    ) {
        Text(
            if (copied) "Скопировано ✔" else "Скопировать",
            color = ClayColors.Primary, fontFamily = TextSans,
            fontWeight = FontWeight.SemiBold, fontSize = 14.sp,
        )
    }
}

/** Дилеммы: по одной карточке, в конце — профиль выборов. */
@Composable
fun DilemmasFormatView(
    palette: IdeaPalette,
    onAppendToBio: (String) -> Unit,
    onBack: () -> Unit,
) {
    // Выборка дилемм на этот показ.
    val sample = remember { mutableStateOf(drawDilemmas()) }
    // index and choices survive saved-state restoration, while sample and the drag state are plain
    // remember values.
    val index = rememberSaveable { mutableIntStateOf(0) }
    /** Накопленный счёт по осям дилемм. */
    val choices = rememberSaveable { mutableStateOf<Map<String, Int>>(emptyMap()) } // имя оси → сумма
    /** Состояние перетаскивания карточки: смещение по X (заново для каждой карточки) и направление выбора. */
    val dragOffset = remember(index.intValue) { mutableFloatStateOf(0f) }
    // Unlike dragOffset, dragDir has no key, so its value carries over from one card to the next.
    val dragDir = remember { mutableIntStateOf(0) }
    // This scope lives as long as this composable. Coroutines the content launches with it, such
    // as card animations, are cancelled when the view leaves composition.
    val anim = rememberCoroutineScope()
    // Haptic feedback is passed down so that card choices can vibrate.
    val haptic = LocalHapticFeedback.current

    // The result branch is taken once index reaches the sample size. For example, with five
    // dilemmas, index 5 means all five were answered. An empty sample reaches this branch right
    // away at index 0.
    if (index.intValue >= sample.value.size) {
        FormatScaffold(
            title = "Дилеммы",
            subtitle = "Профиль твоих выборов",
            onBack = onBack,
        ) {
            // These casts change only the static generic types. Because generics are erased at
            // runtime, no check happens here. The function returns a composable lambda, which is
            // invoked with the scaffold's ColumnScope as its receiver.
            @Suppress("UNCHECKED_CAST")
            FormatResultContent(palette, onAppendToBio as (Any?) -> Unit, onBack, choices as MutableState<Any?>, index, sample as MutableState<String>).invoke(this)
        }
        // Returning here keeps the card UI below from being composed once the results are shown.
        return
    }

    // This lookup is in range because the branch above already handles index values at or past the
    // end.
    val dilemma = sample.value[index.intValue]
    // The subtitle counts from 1, so index 0 of 7 reads "Выбор 1 из 7".
    FormatScaffold(
        title = "Дилеммы",
        subtitle = "Выбор ${index.intValue + 1} из ${sample.value.size}",
        onBack = onBack,
    ) {
        // All state holders are passed as objects, so the content can move index forward and add
        // to choices. This causes recomposition here, including the switch to the result branch.
        DilemmasFormatContent(palette, index, sample, dilemma, haptic, choices, anim, dragOffset, dragDir)
    }
}

/** Горизонтальная строка фильтра: плоские вкладки. */
@Composable
fun <T : Enum<T>> FilterRow(
    title: String,
    options: EnumEntries<T>,
    selected: T,
    label: (T) -> String,
    onSelect: (T) -> Unit,
) {
    // The caption sits above a single row of equal-width tabs.
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Text(title,
            color = ClayColors.MutedText, fontFamily = TextSans,
            fontWeight = FontWeight.SemiBold, fontSize = 12.sp,
        )
        Row(
            Modifier.fillMaxWidth().padding(top = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each tab gets weight 1f, so the options split the width evenly after the 8 dp gaps.
            // With three options, each tab takes a third of what is left. An option is active when
            // it equals selected.
            options.forEach { option ->
                val active = option == selected
                // The background uses RectangleShape after clip, so it is the clip that rounds the
                // corners to 18 dp.
                Box(
                    Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(18.dp))
                        .background(if (active) ClayColors.Primary else Color(0x0F12333A), RectangleShape)
                        .clickable { onSelect(option) }
                        .padding(vertical = 9.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The label is limited to one line, so a long label is cut off instead of
                    // growing the tab taller than the others.
                    Text(
                        text = label(option),
                        color = if (active) Color.White else ClayColors.MutedText,
                        fontFamily = TextSans,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 12.5.sp,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/** Тонкий индикатор шагов внутри форматного экрана. */
@Composable
fun FormatProgress(fraction: Float) {
    // The track is a 4 dp bar at 12% alpha. The filled part is drawn on top of it, starting from
    // the left.
    Box(
        Modifier.fillMaxWidth().height(4.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(ClayColors.MainText.copy(alpha = 0.12f), RectangleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        // The fraction is clamped to the range 0.04 to 1. So 0 or a negative value still shows a
        // 4% sliver, 0.5 fills half, and 1.5 fills the whole track.
        Box(
            Modifier
                .fillMaxWidth(fraction.coerceIn(0.04f, 1f))
                .height(4.dp)
                .background(PrimaryGradient)
        )
    }
}

/**
 * Lays out a format screen as a header row (round back button, title, subtitle) above a content
 * column that takes all the remaining height through weight(1f). With scroll true, the default,
 * the content scrolls vertically and has 96 dp of space at the bottom. With scroll false, the
 * content gets neither, so the caller must fit it or scroll it itself. imePadding on the root
 * shrinks the whole screen when the keyboard opens.
 */
@Composable
fun FormatScaffold(
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    scroll: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        Modifier
            .fillMaxSize()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Кнопка-«стрелка назад» — простая, без тяжёлых теней.
            Box(
                Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(ClayColors.MainText.copy(alpha = 0.06f), RectangleShape)
                    .clickable(onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                // contentDescription is null, so accessibility services get no label for this
                // button from the icon.
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ClayColors.MainText,
                )
            }
            // This spacer puts a 12 dp gap between the back button and the text column.
            Spacer(Modifier.width(12.dp))
            Column(Modifier) {
                Text(title,
                    color = ClayColors.MainText, fontFamily = DisplayFont,
                    fontWeight = FontWeight.Bold, fontSize = 20.sp,
                )
                Text(subtitle,
                    modifier = Modifier.padding(top = 2.dp),
                    color = ClayColors.MutedText, fontFamily = TextSans, fontSize = 12.5.sp,
                )
            }
        }
        // Modifier order matters here. Padding applied after verticalScroll goes inside the
        // scrolling content, so the 96 dp bottom space scrolls with the content. The horizontal 16
        // dp is also applied in the non-scrolling case.
        Column(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .then(if (scroll) Modifier.verticalScroll(rememberScrollState()).padding(bottom = 96.dp) else Modifier)
                .padding(horizontal = 16.dp)
        ) {
            // content runs with this Column's ColumnScope, so callers can use Column-only
            // modifiers such as weight.
            content()
        }
    }
}

/** Пошаговый визард мини-манифеста; в конце — собранный текст. */
@Composable
fun ManifestFormatView(
    palette: IdeaPalette,
    onAppendToBio: (String) -> Unit,
    onBack: () -> Unit,
) {
    // stepIndex runs from 0 to manifestSteps.lastIndex for the wizard pages. One past the end
    // means the wizard is finished.
    val stepIndex = rememberSaveable { mutableIntStateOf(0) }
    // One entry per step, so the step's field always has its slot.
    val answersState = rememberSaveable { mutableStateOf(List(manifestSteps.size) { "" }) }
    // The content replaces this list with a new one to change an answer. Only a new list changes
    // the remember key below.
    val answers = answersState.value
    // getOrNull gives null once stepIndex moves past the last step. That is the finished state
    // handled below, where step is not used.
    val step = manifestSteps.getOrNull(stepIndex.intValue)
    // isLast lets the content treat the final page differently.
    val isLast = stepIndex.intValue == manifestSteps.lastIndex

    // Манифест, собранный из ответов.
    val assembled = remember(answers) {
        val parts = ArrayList<String>()
        // The helper skips null or blank answers and trims the rest. An empty prefix adds the
        // value alone.
        fun add(prefix: String, value: String?) {
            if (value.isNullOrBlank()) return
            parts.add(if (prefix.isEmpty()) value.trim() else "$prefix ${value.trim()}")
        }
        // The answers are mapped by fixed position 0 to 4. A position that has no step yields null
        // from getOrNull and is skipped.
        add("Меня радует", answers.getOrNull(0))
        add("Мой идеальный вечер —", answers.getOrNull(1))
        add("Не представляю жизнь без", answers.getOrNull(2))
        add("В человеке ищу", answers.getOrNull(3))
        add("", answers.getOrNull(4))
        // For example, answers "кофе", "", "музыки", "", "" join to "Меня радует кофе • Не
        // представляю жизнь без музыки".
        val joined = parts.joinToString(" • ")
        // The text is capped at 300 characters, and then any trailing spaces and bullets are
        // stripped. So a cut that lands just after a separator does not leave a dangling " •" at
        // the end.
        joined.take(300).trimEnd(' ', '•').trim()
    }

    // Here the wizard is finished and the assembled text is shown, ready to be added to the bio.
    if (stepIndex.intValue > manifestSteps.lastIndex) {
        FormatScaffold(
            title = "Манифест",
            subtitle = "Готово — можно добавить в анкету",
            onBack = onBack,
        ) {
            // The returned block is invoked with the scaffold's ColumnScope. It receives
            // stepIndex, so it can change it.
            ScopedScreenBlocks(assembled, palette, onAppendToBio, onBack, stepIndex)(this)
        }
        return
    }

    FormatScaffold(
        title = "Манифест",
        subtitle = "Шаг ${stepIndex.intValue + 1} из ${manifestSteps.size}",
        onBack = onBack,
    ) {
        // The !! holds here because the finished case returned above, which leaves stepIndex at or
        // below lastIndex.
        with(ManifestStepContent(step!!, palette, isLast, stepIndex, answersState)) { invoke() }
    }
}

/** Свидание по бюджету и настроению: рулетка идей и отправка выбранной в чат. */
@Composable
fun RouletteFormatView(
    palette: IdeaPalette,
    chats: List<Chat>,
    onSend: (Chat, String) -> Unit,
    onBack: () -> Unit,
) {
    // Both filters start at the first entry of their enum and survive saved-state restoration.
    val budget = rememberSaveable { mutableStateOf(DateBudget.entries.first()) }
    val mood = rememberSaveable { mutableStateOf(DateMood.entries.first()) }
    // spinning, pickedTitle and showPicker use plain remember, so they reset when this composable
    // re-enters composition.
    val spinning = remember { mutableStateOf(false) }
    val pickedTitle = remember { mutableStateOf<String?>(null) }
    val showPicker = remember { mutableStateOf(false) }

    // Идеи под фильтр; если подходящих нет — весь пул.
    val ideas = remember(budget.value, mood.value) {
        // An idea has to match both filters.
        val filtered = dateIdeas.filter { it.budget == budget.value && it.mood == mood.value }
        // If no idea matches both filters, the whole pool is used instead, so the drum always has
        // something to show.
        if (filtered.isEmpty()) dateIdeas else filtered
    }
    // Counts ideas: the spin animates it up by whole laps of the pool (spinRoulette).
    val animatable = remember { Animatable(0f) }
    // This scope is passed to the content, which can launch the spin on animatable.
    val scope = rememberCoroutineScope()

    // The picked idea is found by title within the current filtered list. After a filter change
    // that drops that title, selected becomes null.
    val selected = ideas.firstOrNull { it.title == pickedTitle.value }
    // Во время вращения барабан проходит по списку.
    val shown = if (spinning.value) {
        // The animated value is taken modulo the list size. For example, with 5 ideas, a value of
        // 13.7 truncates to 13, and 13 % 5 = 3 shows the fourth idea.
        ideas[animatable.value.toInt() % ideas.size]
    } else {
        // When the drum is not spinning, it shows the picked idea, or the first idea if none is
        // picked.
        selected ?: ideas.first()
    }

    FormatScaffold(
        title = "Прогулка по палубе",
        subtitle = "Свидание под бюджет и настроение",
        onBack = onBack,
    ) {
        // The returned block is invoked with the scaffold's ColumnScope.
        RouletteFormatContent(budget, mood, palette, ideas, scope, animatable, selected, pickedTitle, shown, spinning, showPicker)(this)
    }

    // The sheet needs both the flag and a selected idea. A filter change that clears selected
    // hides the sheet even if the flag is still set.
    if (showPicker.value && selected != null) {
        // The preview and the sent message are built the same way: the title, ". ", then the
        // description. Picking a chat sends the message and closes the sheet.
        ChatPickerSheet(
            chats,
            "Кому предложить идею?",
            selected.title + ". " + selected.description,
            onPick = { chat ->
                onSend(chat, selected.title + ". " + selected.description)
                showPicker.value = false
            },
            onDismiss = { showPicker.value = false },
        )
    }
}

/** Колоды вопросов: сначала выбор колоды, затем вопросы по одному. */
@Composable
fun TalksFormatView(
    palette: IdeaPalette,
    chats: List<Chat>,
    onSend: (Chat, String) -> Unit,
    onBack: () -> Unit,
) {
    // deckId is saved across restoration. deck is null whenever no entry in talkDecks has an id
    // equal to deckId.
    var deckId by rememberSaveable { mutableStateOf("") }
    // Because of the deckId key, a new deck gets a fresh index holder starting at 0.
    val questionIndexState = rememberSaveable(deckId) { mutableStateOf(0) }
    var questionIndex by questionIndexState
    // Keeping the holder itself lets it be passed by reference to the content, while the
    // by-delegate below reads and writes the same state.
    val showPickerState = rememberSaveable { mutableStateOf(false) }
    var showPicker by showPickerState
    // This lookup decides between the deck list and the question view.
    val deck = talkDecks.firstOrNull { it.id == deckId }

    // A null deck shows the deck list. Picking a deck sets deckId, which switches to question mode
    // on the next recomposition.
    if (deck == null) {
        FormatScaffold(
            title = "Разговор через борт",
            subtitle = "Пять вопросов, которые стоит задать через борт",
            onBack = onBack,
        ) {
            // The question index is also set to 0 here on pick, so a deck always opens at its
            // first question.
            TalkDeckList(palette, onPick = { deckId = it.id; questionIndex = 0 })
        }
        return
    }

    // questionIndex is used directly as an index, so it must stay within the deck's question
    // range.
    val question = deck.questions[questionIndex]
    // The subtitle counts from 1, so index 0 of 5 questions reads "Вопрос 1 из 5".
    FormatScaffold(
        title = deck.title,
        subtitle = "Вопрос ${questionIndex + 1} из ${deck.questions.size}",
        onBack = onBack,
    ) {
        // The index holder and the picker holder are passed by reference, so the content can move
        // between questions and open the sheet.
        ScopedScreenBlocks(deck, palette, questionIndexState, question, showPickerState, 2)(this)
    }

    // The current question text is both the preview and the message. Picking a chat sends it and
    // closes the sheet.
    if (showPicker) {
        ChatPickerSheet(
            chats,
            "Кому отправить вопрос?",
            question,
            onPick = { chat ->
                onSend(chat, question)
                showPicker = false
            },
            onDismiss = { showPicker = false },
        )
    }
}

/** 5 топ — каждый это короткий пул + название рубрики. */
val topFiveTopics: List<TopFiveTopic> = listOf(
    TopFiveTopic(
        "5 мест в моём городе",
        listOf(
            "Парк у воды", "Кофейня на углу", "Смотровая площадка",
            "Старый двор", "Кинотеатр ретро",
        ),
    ),
    TopFiveTopic(
        "5 фильмов на вечер",
        listOf(
            "Комедия", "Драма", "Детство и попкорн",
            "Тот самый фильм", "Документальный",
        ),
    ),
    TopFiveTopic(
        "5 блюд, которые получаются",
        listOf(
            "Завтрак", "Суп", "Выпечка",
            "Ужин при свечах", "Фирменное",
        ),
    ),
    TopFiveTopic(
        "5 песен в моём плейлисте",
        listOf(
            "Для дороги", "Для кухни", "Для тишины",
            "Для танца", "Из юности",
        ),
    ),
    TopFiveTopic(
        "5 маленьких радостей",
        listOf(
            "Утренний кофе", "Прогулка", "Книга",
            "Разговор", "Планы на выходные",
        ),
    ),
)

/**
 * Shows the five-item list for the topic at topicIndex. It fills five saveable text slots and
 * counts how many are non-blank, then hands the holders, the topic, that count and the bio
 * callback to TopFiveFormatContent. Each rememberSaveable call inside List(5) sits at a fixed
 * place in the composition, so each slot keeps its own saved text.
 */
@Composable
fun TopFiveFormatView(
    palette: IdeaPalette,
    onAppendToBio: (String) -> Unit,
    onBack: () -> Unit,
) {
    // topicIndex is used to index topFiveTopics directly, so it must stay between 0 and 4 for the
    // five topics defined above.
    val topicIndexState = rememberSaveable { mutableIntStateOf(0) }
    val topicIndex by topicIndexState
    // Пять пунктов списка.
    val entries = List(5) { rememberSaveable { mutableStateOf("") } }
    val topic = topFiveTopics[topicIndex]
    // For example, three filled slots and two blank ones give filled = 3.
    val filled = entries.count { it.value.isNotBlank() }

    FormatScaffold(
        title = "Список капитана",
        subtitle = "Соберите пять пунктов — они украсят «О себе»",
        onBack = onBack,
    ) {
        // The topic-index holder and the entry holders are passed by reference, so the content can
        // switch topics and edit items.
        TopFiveFormatContent(palette, topicIndexState, entries, topic, filled, onAppendToBio, onBack)
    }
}
