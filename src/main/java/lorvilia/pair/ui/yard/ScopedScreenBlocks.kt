/*
 * Draws six separate pieces of the yard screens from one class: a scaled tab row, a generated-text
 * card, a question deck, a letter card, a new-message banner and a profile photo item. Each piece
 * reads the class's six untyped slots in its own way. The kind number picks the block, and invoke
 * casts the receiver to the layout scope that block needs. A caller must therefore pass both the
 * matching scope and slot values of the right types, or a cast fails at runtime. The blocks keep
 * no state of their own: they read state objects passed in the slots and answer clicks by writing
 * into them, leaving navigation, sending and uploads to whoever observes those states.
 */
package lorvilia.pair.ui.yard

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.MarkChatUnread
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.post.BandRecord
import lorvilia.pair.ui.bricks.ClayAction
import lorvilia.pair.ui.circle.BioAppendBlock
import lorvilia.pair.ui.circle.CopyAction
import lorvilia.pair.ui.circle.FormatProgress
import lorvilia.pair.ui.circle.IdeaPalette
import lorvilia.pair.ui.circle.TalkDeck
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.PrimaryGradient
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.plaza.Avatar
import kotlin.enums.EnumEntries

/**
 * Each slot means something different per kind; for example, tabs holds the tab entries for kind
 * 0, the draft text for kind 1, the deck for kind 2, the palette for kind 3, the chat feed for
 * kind 4 and the image picker launcher otherwise. Any kind outside 0 to 4 falls through to the
 * photo item.
 */
class ScopedScreenBlocks(
    val tabs: Any?,
    val density: Any?,
    val measurer: Any?,
    val selected: Any?,
    val onSelect: Any?,
    val kind: Int,
) {
    /**
     * Builds the text block (kind 1) by placing the arguments where textBlock reads them: text in
     * tabs, palette in density, onAppend in measurer, step in selected and onChange in onSelect.
     * This mapping must match textBlock's casts.
     */
    constructor(
        text: String,
        palette: IdeaPalette,
        onChange: (String) -> Unit,
        onAppend: () -> Unit,
        step: MutableIntState,
    ) : this(text, palette, onAppend, step, onChange, 1)

    @Composable
    operator fun invoke(receiver: Any?) {
        // The receiver must be the scope type named in each branch; the scope is used to reach
        // scope-bound modifiers such as weight.
        when (kind) {
            0 -> galleryTabs(receiver as BoxWithConstraintsScope)
            1 -> textBlock(receiver as ColumnScope)
            2 -> questionBlock(receiver as ColumnScope)
            3 -> letterBlock(receiver as ColumnScope)
            4 -> newMessageBlock(receiver as AnimatedVisibilityScope)
            else -> photoItem(receiver as LazyItemScope)
        }
    }

    @Composable
    private fun galleryTabs(box: BoxWithConstraintsScope) {
        val tabs = tabs as EnumEntries<YardTab>
        val density = density as Density
        val measurer = measurer as TextMeasurer
        val onSelect = onSelect as (YardTab) -> Unit
        // Tabs share the width evenly, so 360dp across 5 tabs gives 72dp each; an empty entry list
        // makes maxOf below throw.
        val tabWidth = box.maxWidth / tabs.size
        val fontScale = density.fontScale
        // Кегль подбирается так, чтобы самый широкий лейбл влез в ширину вкладки.
        val fontSize = remember(tabWidth, fontScale) {
            val baseStyle = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = TextSans)
            // The label gets the tab width less 12dp of slack, converted to pixels.
            val availablePx = with(density) { (tabWidth - 12.dp).toPx() }
            // Widest label in pixels at the 10sp base style; since sp converts through fontScale,
            // this width already grows with the user's text size.
            val widestRaw = tabs.maxOf { tab ->
                measurer.measure(AnnotatedString(tab.label), baseStyle).size.width
            }
            // Floor for the fitted size: 7.5sp at font scale 1, about 5.8sp at 1.3, and never
            // below 5.5sp, as at 1.5 where 7.5/1.5 would give 5.
            val minSp = (7.5f / fontScale).coerceAtLeast(5.5f)
            // Scales the 10sp base by the ratio of room to need: 157.5px available over a 200px
            // widest label gives 7.875sp. A zero-width label gives Infinity, which the next line
            // caps at 10sp.
            val fitted = (availablePx / widestRaw) * 10f
            // The size stays between the floor and 10sp, so labels never grow past the base size;
            // below the floor they may still be too wide, and maxLines = 1 keeps them on one line.
            fitted.coerceIn(minSp, 10f).sp
        }
        Row(
            Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            tabs.forEach { tab ->
                val active = tab == selected
                // Each tab animates its own scale, springing to full size when selected and to 96%
                // otherwise, so switching tabs animates two tabs at once.
                val scale by animateFloatAsState(
                    targetValue = if (active) 1f else 0.96f,
                    animationSpec = spring(dampingRatio = 0.62f, stiffness = 420f),
                    label = "gallery-scale-${tab.name}",
                )
                // Weight 1 gives every tab an equal column, and the whole column, not just the
                // icon, takes the click.
                Column(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clickable { onSelect(tab) },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        Modifier
                            .padding(vertical = 5.dp)
                            .graphicsLayer {
                                // Scaling in the graphics layer changes only the drawing, so
                                // layout size and neighbouring tabs don't move during the spring.
                                scaleX = scale
                                scaleY = scale
                            }
                            .then(
                                if (active) {
                                    // Only the active tab gets the fixed 54dp disc; an inactive
                                    // box just wraps its content.
                                    Modifier
                                        .size(54.dp)
                                        .shadow(
                                            6.dp,
                                            CircleShape,
                                            ambientColor = ClayColors.ShadowAmbient,
                                            spotColor = ClayColors.Sienna.copy(alpha = 0.3f),
                                        )
                                        .background(
                                            Brush.verticalGradient(
                                                listOf(Color(0xF2FFFFFF), Color(0xE6EAF6F7)),
                                            ),
                                            CircleShape,
                                        )
                                        .drawBehind {
                                            // A soft white inner disc with radius 0.42 of the
                                            // smaller side (about 22.7dp on the 54dp disc), drawn
                                            // over the gradient and under the border and content.
                                            drawCircle(
                                                Color.White.copy(alpha = 0.35f),
                                                radius = size.minDimension * 0.42f,
                                            )
                                        }
                                        .border(
                                            2.dp,
                                            ClayColors.Primary.copy(alpha = 0.85f),
                                            CircleShape,
                                        )
                                } else {
                                    // Inactive tabs add no decoration.
                                    Modifier
                                },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            if (active) {
                                // The selected tab draws its glyph through VolumetricGlyph in
                                // Sienna; others use a flat Icon in the secondary colour, both at
                                // 23dp.
                                VolumetricGlyph(tab.glyph(true), ClayColors.Sienna, 23.dp)
                            } else {
                                Icon(tab.glyph(false), null, Modifier.size(23.dp), ClayColors.Secondary)
                            }
                            // Every label uses the one fitted size, so text size doesn't change
                            // with selection.
                            Text(
                                tab.label,
                                color = if (active) ClayColors.Sienna else ClayColors.MainText.copy(alpha = 0.62f),
                                fontSize = fontSize,
                                fontWeight = if (active) FontWeight.SemiBold else FontWeight.Medium,
                                fontFamily = TextSans,
                                maxLines = 1,
                                modifier = Modifier.padding(vertical = 4.dp),
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun textBlock(col: ColumnScope) = with(col) {
        // Slots for kind 1, as placed by the secondary constructor.
        val textDraft = tabs as String
        val palette = density as IdeaPalette
        val step = selected as MutableIntState
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 120.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White),
        ) {
            // A 4dp gradient stripe runs the full height of the card along its left edge.
            Box(Modifier.width(4.dp).fillMaxHeight().background(PrimaryGradient))
            Text(
                textDraft,
                Modifier.padding(14.dp),
                color = ClayColors.MainText,
                fontSize = 14.sp,
                fontFamily = TextSans,
                lineHeight = 21.sp,
            )
        }
        // Shows the draft length against 300; nothing here limits the text, so a longer draft just
        // shows a larger count.
        Text(
            "${textDraft.length} / 300",
            Modifier
                .fillMaxWidth()
                .padding(top = 6.dp),
            color = ClayColors.MutedText,
            fontSize = 11.sp,
            fontFamily = TextSans,
            textAlign = TextAlign.End,
        )
        Spacer(Modifier.height(14.dp))
        // The change and append callbacks pass through untouched; this block only displays
        // textDraft and never edits it.
        BioAppendBlock(palette, textDraft, onSelect as (String) -> Unit, measurer as () -> Unit)
        Spacer(Modifier.height(10.dp))
        CopyAction(textDraft, null)
        // Writing 0 into the shared step state is this button's only effect; the screen that owns
        // the state decides what step 0 shows.
        Text(
            "Изменить ответы",
            Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(palette.accentContainer)
                .clickable { step.intValue = 0 }
                .padding(vertical = 12.dp),
            color = palette.chipActiveText,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = TextSans,
            textAlign = TextAlign.Center,
        )
    }

    @Composable
    private fun questionBlock(col: ColumnScope) = with(col) {
        // The index state counts from 0; step turns it into a 1-based position as a Float so the
        // division below is not integer division.
        val indexState = measurer as MutableState<Int>
        val step = indexState.value + 1f
        val deck = tabs as TalkDeck
        val palette = density as IdeaPalette
        // The shown question arrives separately in selected, so the caller must keep it in line
        // with the index state; this block never looks up deck.questions by index.
        val question = selected as String
        val sendState = onSelect as MutableState<Boolean>
        // Progress is position over deck size: index 2 in a deck of 5 questions gives 3/5 = 0.6.
        FormatProgress(step / deck.questions.size)
        Box(
            Modifier
                .fillMaxWidth()
                .padding(top = 18.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Two offset copies of the card, shifted 8dp and then 4dp down and right, are drawn
            // before the front card so they show behind it as a stack.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(230.dp)
                    .offset(8.dp, 8.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(palette.surfaceAlt)
                    .alpha(0.5f),
            )
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(230.dp)
                    .offset(4.dp, 4.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(palette.surfaceAlt)
                    .alpha(0.7f),
            )
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(230.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(palette.surface)
                    .border(1.dp, palette.outline, RoundedCornerShape(18.dp)),
                contentAlignment = Alignment.Center,
            ) {
                // Cross-fades whenever the question text changes, keyed on the string itself.
                AnimatedContent(
                    targetState = question,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "talk-question",
                ) { shown ->
                    Text(
                        shown,
                        Modifier.padding(20.dp),
                        color = ClayColors.MainText,
                        fontSize = 18.sp,
                        fontFamily = DisplayFont,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The send button takes the free width; it only raises the send flag, and the sending
            // itself belongs to whoever observes that state.
            Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                ClayAction("Отправить в чат") { sendState.value = true }
            }
            CopyAction(question, null)
        }
        Text(
            "Следующий вопрос",
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(palette.accentContainer)
                .clickable {
                    // Advances and wraps: with 5 questions, index 4 goes back to 0.
                    // coerceAtLeast(1) keeps the modulus non-zero, so an empty deck yields 0
                    // instead of an ArithmeticException.
                    indexState.value = (indexState.value + 1) % deck.questions.size.coerceAtLeast(1)
                }
                .padding(vertical = 12.dp),
            color = palette.chipActiveText,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = TextSans,
            textAlign = TextAlign.Center,
        )
    }

    @Composable
    private fun letterBlock(col: ColumnScope) = with(col) {
        // Kind 3 reads the slots in its own order: the letter text in selected, palette in tabs,
        // send flag in onSelect, draft state in density and step state in measurer.
        val letter = selected as String
        val palette = tabs as IdeaPalette
        val sendState = onSelect as MutableState<Boolean>
        val draftState = density as MutableState<String?>
        val stepState = measurer as MutableIntState
        Column(
            Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(Color(0xFFE7F1F2))
                .border(1.dp, ClayColors.Primary.copy(alpha = 0.3f), RoundedCornerShape(18.dp))
                .padding(18.dp),
        ) {
            // A short accent bar heads the letter.
            Box(
                Modifier
                    .width(46.dp)
                    .height(3.dp)
                    .background(ClayColors.Primary.copy(alpha = 0.5f)),
            )
            Text(
                letter,
                Modifier.padding(top = 14.dp),
                color = ClayColors.MainText,
                fontSize = 15.sp,
                fontFamily = TextSans,
                lineHeight = 23.sp,
            )
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // As in the question block, sending only sets the flag to true.
                ClayAction("Отправить в чат") { sendState.value = true }
            }
            CopyAction(letter, null)
        }
        Text(
            "Собрать заново",
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(palette.accentContainer)
                .clickable {
                    // Rebuilding clears the stored draft to null and returns the step counter to
                    // 0, both within the same click handler.
                    draftState.value = null
                    stepState.intValue = 0
                }
                .padding(vertical = 12.dp),
            color = palette.chipActiveText,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = TextSans,
            textAlign = TextAlign.Center,
        )
    }

    @Composable
    private fun newMessageBlock(scope: AnimatedVisibilityScope) =
        with(scope) {
            // The unread state holds the partner id of the new message; null is treated as 0,
            // which disables the banner's click below.
            val unread = selected as MutableState<Int?>
            val partnerId = unread.value ?: 0
            // Finds that partner's chat in the feed; with no match, thread stays null and the
            // banner falls back to a generic icon and hint.
            val thread = (tabs as PairFlow.Feed).chats
                .firstOrNull { chat -> chat.partnerId == partnerId }
            val openState = density as MutableState<Int?>
            val chatOpened = measurer as MutableState<Boolean>
            val shownState = onSelect as MutableState<Boolean>
            // The banner stays between 285dp and 355dp wide whatever its content.
            Row(
                Modifier
                    .widthIn(285.dp, 355.dp)
                    .shadow(
                        18.dp,
                        RoundedCornerShape(18.dp),
                        ambientColor = ClayColors.Primary.copy(alpha = 0.65f),
                        spotColor = ClayColors.Primary.copy(alpha = 0.85f),
                    )
                    .clip(RoundedCornerShape(18.dp))
                    .background(Brush.linearGradient(listOf(Color(0xFAFFFFFF), Color(0xFAEDE4D8))))
                    .border(1.dp, ClayColors.Primary, RoundedCornerShape(18.dp))
                    .clickable(enabled = partnerId > 0) {
                        // Opening records the partner id, marks the chat as opened and hides the
                        // banner; the handler runs only for ids above 0.
                        openState.value = partnerId
                        chatOpened.value = true
                        shownState.value = false
                    }
                    .padding(13.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    Modifier
                        .size(45.dp)
                        .clip(CircleShape)
                        .background(ClayColors.Primary.copy(alpha = 0.18f)),
                    contentAlignment = Alignment.Center,
                ) {
                    // Shows the matched chat's avatar, or an unread-chat icon when no chat was
                    // found.
                    if (thread != null) {
                        Avatar(thread.avatar, thread.name, 41.dp)
                    } else {
                        Icon(Icons.Outlined.MarkChatUnread, null, Modifier.size(25.dp), ClayColors.Primary)
                    }
                }
                Column(
                    Modifier
                        .weight(1f)
                        .padding(horizontal = 11.dp),
                ) {
                    Text(
                        "Новое сообщение!",
                        color = ClayColors.MainText,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = DisplayFont,
                    )
                    // The second line names the chat partner or, with no matched chat, prompts a
                    // tap.
                    Text(
                        thread?.name ?: "Нажмите, чтобы открыть диалог",
                        color = ClayColors.MutedText,
                        fontSize = 12.5.sp,
                        fontFamily = TextSans,
                        maxLines = 1,
                    )
                }
                // The close icon only hides the banner, leaving the unread id and the open state
                // unchanged.
                Icon(
                    Icons.Outlined.Close,
                    "Закрыть",
                    Modifier
                        .size(25.dp)
                        .clickable { shownState.value = false }
                        .padding(2.dp),
                    ClayColors.MutedText,
                )
            }
        }

    @Composable
    private fun photoItem(scope: LazyItemScope) = with(scope) {
        // Kind 5 and any unknown kind: profile in density (may be null), loading flag in measurer,
        // picker launcher in tabs, status message in selected and success flag in onSelect.
        val profile = density as BandRecord?
        val name = profile?.name ?: "?"
        val loading = measurer as State<Boolean>
        val launcher = tabs as ManagedActivityResultLauncher<String, *>
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(contentAlignment = Alignment.Center) {
                Avatar(profile?.avatar, name, 80.dp)
                // While loading, a dark translucent disc the size of the 80dp avatar covers it and
                // shows a spinner.
                if (loading.value) {
                    Box(
                        Modifier
                            .size(80.dp)
                            .clip(CircleShape)
                            .background(Color.Black.copy(alpha = 0.55f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(Modifier.size(24.dp), ClayColors.Secondary, strokeWidth = 2.dp)
                    }
                }
            }
            Text(
                "ИЗМЕНИТЬ ФОТО",
                color = ClayColors.Secondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = TextSans,
                modifier = Modifier
                    .clickable(enabled = !loading.value) { launcher.launch("image/*") }
                    .padding(top = 9.dp, bottom = 4.dp),
            )
            // The status box appears only when a message is set; setting it back to null hides it.
            val message = (selected as MutableState<String?>).value
            if (message != null) {
                // The success flag picks green styling when true and red when false, applied to
                // the background, border and text alike.
                val success = (onSelect as State<Boolean>).value
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(if (success) 0x1A35704A else 0x1AA62F44))
                        .border(
                            1.dp,
                            if (success) Color(0xFF35704A) else Color(0xFFB03540),
                            RoundedCornerShape(8.dp),
                        )
                        .padding(10.dp),
                ) {
                    Text(
                        message,
                        Modifier.fillMaxWidth(),
                        color = if (success) Color(0xFF35704A) else Color(0xFFB03540),
                        fontSize = 12.sp,
                        fontFamily = TextSans,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // Email line, left empty when there is no profile or no email.
            Text(
                profile?.email ?: "",
                Modifier.padding(top = 4.dp),
                color = ClayColors.MutedText,
                fontSize = 13.sp,
                fontFamily = TextSans,
            )
        }
    }
}
