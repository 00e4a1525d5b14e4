package lorvilia.pair.ui.deck

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.post.DwellerDto
import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.ui.clay.AppBackgroundBrush
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.plaza.Avatar
import lorvilia.pair.ui.plaza.HeroDragHandler

/** Marks [action] as the pending swipe on [dto]; [deckScreenSwipeCoroutine] commits it. */
fun deckScreenSwipe(dto: SilhouetteDto, state: MutableState<String?>, action: String) {
    if (state.value == null) state.value = action
}

/**
 * The first deck after onboarding: one card at a time, swiped by drag (±115) or by the four
 * buttons; [onSwipe] gets the action and the card. [onDone] leaves the deck when it is empty.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun DeckScreen(
    user: DwellerDto,
    profiles: List<SilhouetteDto>,
    error: String,
    onSwipe: (String, SilhouetteDto) -> Unit,
    onDone: () -> Unit,
) {
    val action = remember { DeckScreenStates(1)() as MutableState<String?> }
    val processed = remember { DeckScreenStates(0)() as MutableIntState }
    val latest = remember { DeckScreenStates(9)() as MutableState<List<SilhouetteDto>> }
    SideEffect { latest.value = profiles }
    val top = profiles.firstOrNull()
    val dragX = remember(top?.id) { mutableFloatStateOf(0f) }
    LaunchedEffect(action.value) { deckScreenSwipeCoroutine(top, action, onSwipe, processed, latest) }
    LaunchedEffect(top?.id) { deckScreenClearAction(action) }
    LaunchedEffect(processed.intValue) {
        deckScreenDepartureCheck(top?.id, latest)
        dragX.floatValue = 0f
    }
    val pending = action.value
    val progress = animateFloatAsState(if (pending == null) 1f else 0f, tween(280), label = "deck-progress")
    val offset = animateFloatAsState(
        when (pending) { "dislike" -> -420f; "skip" -> 420f; else -> 0f }, tween(280), label = "deck-offset",
    )
    val nextY = animateFloatAsState(if (pending == null) 28f else 0f, label = "deck-next-y")
    val nextTilt = animateFloatAsState(if (pending == null) -3f else 0f, label = "deck-next-tilt")
    val nextAlpha = animateFloatAsState(if (pending == null) 0.6f else 1f, label = "deck-next-alpha")
    val still = remember { mutableFloatStateOf(0f) }

    Column(
        Modifier.fillMaxSize().background(AppBackgroundBrush).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("${user.name}, знакомьтесь", fontFamily = DisplayFont, fontSize = 24.sp, color = ClayColors.MainText)
        if (error.isNotEmpty()) Text(error, color = ClayColors.DangerText, modifier = Modifier.padding(top = 6.dp))
        Box(Modifier.weight(1f).fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
            if (top == null) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("Анкеты закончились", color = ClayColors.MainText, fontSize = 18.sp)
                    TextButton(onClick = onDone) { Text("Перейти к ленте") }
                }
            } else {
                profiles.getOrNull(1)?.let { next ->
                    DeckCard(next, Modifier.graphicsLayer { DeckScreenActions(still, nextY, nextTilt, nextAlpha, type = 0)(this) })
                }
                DeckCard(
                    top,
                    Modifier
                        .graphicsLayer { DeckScreenActions(progress, offset, dragX, action, type = 3)(this) }
                        .pointerInput(top.id) {
                            detectHorizontalDragGestures(
                                onDragEnd = {
                                    when {
                                        dragX.floatValue > 115f -> deckScreenSwipe(top, action, "like")
                                        dragX.floatValue < -115f -> deckScreenSwipe(top, action, "dislike")
                                        else -> dragX.floatValue = 0f
                                    }
                                },
                                onHorizontalDrag = HeroDragHandler(1, action, dragX),
                            )
                        },
                )
            }
        }
        if (top != null) Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
            SwipeButtonContent(Icons.Filled.Close, Color(0xFFE5484D), 56.dp, false, DeckSwipeAction(top, action, 0), 0, 0)()
            SwipeButtonContent(Icons.Filled.SkipNext, Color(0xFF8E8CA3), 48.dp, false, DeckSwipeAction(top, action, 1), 0, 0)()
            SwipeButtonContent(Icons.Filled.Favorite, Color(0xFFFF4F8B), 68.dp, true, DeckSwipeAction(top, action, 2), 0, 0)()
            SwipeButtonContent(Icons.Filled.Star, Color(0xFFF5B400), 48.dp, false, DeckSwipeAction(top, action, 3), 0, 0)()
        }
        Spacer(Modifier.height(12.dp))
    }
}

@Composable
private fun DeckCard(profile: SilhouetteDto, modifier: Modifier) {
    Column(
        modifier.fillMaxWidth().clip(RoundedCornerShape(28.dp)).background(Color.White).padding(22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Avatar(profile.avatar, profile.name, 180.dp)
        Text("${profile.name}, ${profile.age}", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = ClayColors.MainText,
            modifier = Modifier.padding(top = 14.dp))
        profile.region?.let { Text(it, color = ClayColors.MutedText) }
        profile.bio?.let { Text(it, color = ClayColors.MainText, modifier = Modifier.padding(top = 8.dp)) }
    }
}

/** A round deck button; pressing sinks it (small) or lowers its shadow (big). */
@Suppress("UNCHECKED_CAST")
@Composable
fun SwipeButton(vector: ImageVector, glow: Color, size: Dp, big: Boolean, onClick: () -> Unit) {
    val pressed = remember { DeckScreenStates(2)() as MutableState<Boolean> }
    val scale = animateFloatAsState(if (pressed.value) 0.9f else 1f, label = "swipe-button")
    Box(
        Modifier
            .size(size)
            .graphicsLayer { SwipeButtonGraphics(scale, pressed, if (big) 1 else 0)(this) }
            .clip(CircleShape)
            .background(Color.White)
            .pointerInput(onClick) {
                detectTapGestures(onPress = { pressed.value = true; tryAwaitRelease(); pressed.value = false }, onTap = { onClick() })
            },
        contentAlignment = Alignment.Center,
    ) {
        Icon(vector, contentDescription = vector.name, tint = glow, modifier = Modifier.size(size * 0.45f))
    }
}
