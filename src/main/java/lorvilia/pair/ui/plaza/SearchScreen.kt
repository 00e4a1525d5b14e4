/*
 * Shows one page of search results and drives the actions taken on it. SearchTab reads a
 * PairFlow.Feed and keeps the number of the page it asked for, and that number becomes
 * SearchScreen's loading flag. SearchScreen draws the header with its page keys, a two-column grid
 * of cards and, above the grid, the heart burst and the ProfileOverlay for the tapped card.
 * AnimatedSearchCard and ProfileOverlay each keep an effect state that lets only the first like or
 * pass through. Each plays a 700 ms exit before it reports the chosen action, and a swipe reaches
 * PairModel.swipe only through the lambda SearchTab builds.
 */
@file:JvmMultifileClass
@file:JvmName("PlazaScaffoldKt")

package lorvilia.pair.ui.plaza

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.engine.PairModel
import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont

/** The search tab: the page of [feed] with its page keys; a page key waits for the page it asked for. */
@Composable
fun SearchTab(feed: PairFlow.Feed, model: PairModel, onBack: () -> Unit, onChat: (Int) -> Unit) {
    // The page number asked for, or null when no request is pending; a non-null value is what
    // disables and spins the page keys.
    val asked = remember { mutableStateOf<Int?>(null) }
    // Clears the request when a new page number or a new error arrives, so a failed load also
    // stops the spinners.
    LaunchedEffect(feed.page, feed.error) { asked.value = null }
    // SearchScreen reports (action, profile) but model.swipe takes (profile, action), so this
    // lambda swaps the two arguments.
    SearchScreen(feed.profiles, feed.page, asked.value != null, onBack, { a: String, p: SilhouetteDto -> model.swipe(p, a) },
        { p: Int -> asked.value = p; model.loadSearchPage(p) }, onChat)
    feed.error?.let { Text(it, color = ClayColors.RoseLike, modifier = Modifier.padding(16.dp)) }
}

/**
 * The grid of one search page (stroll.php?mode=search): a tap opens the [ProfileOverlay], a drag or
 * its keys like or pass ([onSwipe]); the page keys call [onPage] with the page before or after.
 */
@Composable
fun SearchScreen(
    profiles: List<SilhouetteDto>,
    page: Int,
    loading: Boolean,
    onBack: () -> Unit,
    onSwipe: (String, SilhouetteDto) -> Unit,
    onPage: (Int) -> Unit,
    onChat: (Int) -> Unit,
) {
    // The grid's scroll state lives here so the page-change effect below can move it.
    val grid = rememberLazyGridState()
    // The profile whose overlay is open; null means the grid is shown without an overlay.
    val selected = remember { mutableStateOf<SilhouetteDto?>(null) }
    // Handed to each cell through SearchCardItem and read by FacetBurstOverlay, so a card can
    // start the burst drawn above the whole grid.
    val heartCelebration = remember { mutableIntStateOf(0) }
    // Runs again each time page changes, so a new page starts from the top of the grid.
    LaunchedEffect(page) { scrollGridToTop(grid) }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад", tint = ClayColors.Primary) }
                Text("Поиск", fontFamily = DisplayFont, fontSize = 24.sp, color = ClayColors.MainText, modifier = Modifier.weight(1f))
                // The back key is enabled only from page 2 onward, and kind 0 subtracts one: on
                // page 3 it calls onPage(2).
                SearchPageButton(Icons.AutoMirrored.Filled.ArrowBack, page > 1, loading, false,
                    SearchPageTurnAction(onPage, page, 0))
                Text("Стр. $page", color = ClayColors.MutedText, modifier = Modifier.padding(horizontal = 6.dp))
                // The key is built with page + 1 and kind 1, which passes the value unchanged: on
                // page 3 it calls onPage(4). It is enabled only while the current page has
                // profiles, so an empty page ends forward paging.
                SearchPageButton(Icons.AutoMirrored.Filled.ArrowForward, profiles.isNotEmpty(), loading, true,
                    SearchPageTurnAction(onPage, page + 1, 1))
            }
            // The empty notice is drawn above the grid, which is still composed with zero items.
            if (profiles.isEmpty()) EmptySection()
            // One cell function serves every item; the grid calls it with its item scope and the
            // index.
            val cell = SearchCardItem(profiles, onSwipe, selected, heartCelebration)
            LazyVerticalGrid(
                GridCells.Fixed(2), Modifier.fillMaxSize(), grid, PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Profile ids are the item keys, so ids must be unique within a page because a
                // lazy grid rejects duplicate keys.
                items(profiles.size, key = { profiles[it].id }) { cell(this, it) }
            }
        }
        // Drawn after the Column in the same Box, so the burst sits above the grid and the overlay
        // sits above both.
        FacetBurstOverlay(heartCelebration.intValue)
        // Each overlay callback clears the selection first, so the overlay is gone before onChat
        // or onSwipe runs.
        selected.value?.let { p ->
            ProfileOverlay(p, { selected.value = null; onChat(p.id) }, { selected.value = null }) { action ->
                selected.value = null
                onSwipe(action, p)
            }
        }
    }
}

/** A page key: greyed while not [enabled], a spinner while [loading]; [forward] fills it. */
@Composable
fun SearchPageButton(icon: ImageVector, enabled: Boolean, loading: Boolean, forward: Boolean, onClick: () -> Unit) {
    // Both keys get the same loading flag, so one pending request disables and spins the back key
    // and the forward key together.
    val active = enabled && !loading
    Box(
        Modifier.size(40.dp).clip(CircleShape)
            .background(if (forward && active) ClayColors.Primary else Color.White)
            .clickable(active, onClickLabel = if (forward) "Следующая страница" else "Предыдущая страница", onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner takes the place of the icon, so a loading key has no icon or content
        // description of its own.
        if (loading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        else Icon(icon, if (forward) "Следующая страница" else "Предыдущая страница",
            tint = if (!active) ClayColors.MutedText.copy(alpha = 0.4f) else if (forward) Color.White else ClayColors.Primary)
    }
}

/**
 * A card of the grid: fades in by its id, follows a horizontal drag; past the threshold or on its
 * keys it plays its exit and then reports "like" (after 1150 ms) or "dislike" through [onSwipe].
 */
@Composable
fun AnimatedSearchCard(profile: SilhouetteDto, onClick: () -> Unit, onHeartCelebration: () -> Unit, onSwipe: (String) -> Unit) {
    val haptic = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    // These three states are keyed on the profile id, so a composable reused for another profile
    // starts unappeared, undragged and with no effect.
    val appeared = remember(profile.id) { mutableStateOf(false) }
    val dragX = remember(profile.id) { mutableFloatStateOf(0f) }
    val effect = remember(profile.id) { mutableStateOf<String?>(null) }
    // The appear routine restarts for each new id and is given the appeared flag it works on.
    LaunchedEffect(profile.id) { animatedSearchCardAppear(profile, appeared) }
    // Entry fades in over 320 ms; once an effect is set the target drops to 0 and the fade-out
    // takes 700 ms.
    val shown = animateFloatAsState(if (appeared.value && effect.value == null) 1f else 0f, tween(if (effect.value == null) 320 else 700), label = "card")
    // A like slides the card 600 px to the right and a pass 600 px to the left, both over 700 ms.
    val exitX = animateFloatAsState(when (effect.value) { "like" -> 600f; "dislike" -> -600f; else -> 0f }, tween(700), label = "card-x")
    Column(
        Modifier
            .graphicsLayer {
                alpha = shown.value
                translationX = dragX.floatValue + exitX.value
                // The tilt follows the total offset: a 200 px drag gives 5 degrees and a finished
                // like exit at 600 gives 15.
                rotationZ = (dragX.floatValue + exitX.value) / 40f
                // Scale runs from 0.9 while hidden to 1.0 when fully shown, and scaleY copies it.
                scaleX = 0.9f + 0.1f * shown.value
                scaleY = scaleX
            }
            .pointerInput(profile.id) { animatedSearchCardDrag(haptic, onHeartCelebration, scope, dragX, effect, onSwipe) }
            .clip(RoundedCornerShape(20.dp)).background(Color.White).clickable(onClick = onClick).padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            Avatar(profile.avatar, profile.name, 96.dp)
            // A green dot sits on the avatar's bottom-right corner only for online profiles.
            if (profile.isOnline) Box(Modifier.align(Alignment.BottomEnd).size(14.dp).clip(CircleShape).background(Color(0xFF3DBE6A)))
        }
        Text("${profile.name}, ${profile.age}", fontWeight = FontWeight.Bold, color = ClayColors.MainText, modifier = Modifier.padding(top = 6.dp))
        profile.region?.let { Text(it, fontSize = 12.sp, color = ClayColors.MutedText) }
        Row(Modifier.padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            SearchCardKey(Icons.Filled.Close, "Пропустить", ClayColors.MutedText) {
                // Only the first key press acts, since nothing in this function sets effect back
                // to null; later presses and drags are ignored.
                if (effect.value == null) {
                    effect.value = "dislike"
                    // The exit animation starts at once, and onSwipe is called later from the
                    // card's own coroutine scope.
                    scope.launch { animatedSearchCardDislikeAfter520(onSwipe) }
                }
            }
            SearchCardKey(Icons.Filled.Favorite, "Нравится", ClayColors.RoseLike) {
                if (effect.value == null) {
                    effect.value = "like"
                    // The burst is started at once for a like, before the delayed report.
                    onHeartCelebration()
                    scope.launch { animatedSearchCardLikeAfter1150(onSwipe) }
                }
            }
        }
    }
}

/**
 * A round 36 dp key whose background is its tint at 15 % alpha; label serves as the icon's content
 * description.
 */
@Composable
private fun SearchCardKey(icon: ImageVector, label: String, tint: Color, onClick: () -> Unit) {
    Box(Modifier.size(36.dp).clip(CircleShape).background(tint.copy(alpha = 0.15f)).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Icon(icon, label, tint = tint, modifier = Modifier.size(20.dp))
    }
}

/**
 * The whole profile over the grid: [onOpen] writes to the person, [onDismiss] closes; like and
 * pass play the exit first and then call [onAction].
 */
@Composable
fun ProfileOverlay(profile: SilhouetteDto, onOpen: () -> Unit, onDismiss: () -> Unit, onAction: (String) -> Unit) {
    // The delayed reports run in this scope, which belongs to the overlay's place in the
    // composition.
    val scope = rememberCoroutineScope()
    val effect = remember(profile.id) { mutableStateOf<String?>(null) }
    // Moves from 0 to 1 over 700 ms once like or pass is chosen, and drives both the fade and the
    // slide.
    val out = animateFloatAsState(if (effect.value == null) 0f else 1f, tween(700), label = "overlay")
    // A tap on the dimmed backdrop dismisses the overlay; the card's empty clickable keeps taps on
    // the card from reaching it.
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.45f)).clickable(onClick = onDismiss), contentAlignment = Alignment.Center) {
        // A pass slides the card 500 px left and a like 500 px right while it fades out.
        Column(
            Modifier.padding(24.dp)
                .graphicsLayer { alpha = 1f - out.value; translationX = out.value * if (effect.value == "dislike") -500f else 500f }
                .clip(RoundedCornerShape(26.dp)).background(Color.White).clickable {}.padding(22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Avatar(profile.avatar, profile.name, 160.dp)
            Text("${profile.name}, ${profile.age}", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = ClayColors.MainText,
                modifier = Modifier.padding(top = 10.dp))
            profile.region?.let { Text(it, color = ClayColors.MutedText) }
            if (profile.isOnline) Text("в сети", color = Color(0xFF3DBE6A), fontSize = 13.sp)
            profile.bio?.let { Text(it, color = ClayColors.MainText, modifier = Modifier.padding(top = 8.dp)) }
            Row(Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                SearchCardKey(Icons.Filled.Close, "Пропустить анкету", ClayColors.MutedText) {
                    // As on the grid card, only the first like or pass is accepted, and onAction
                    // follows after the exit delay.
                    if (effect.value == null) { effect.value = "dislike"; scope.launch { animatedProfileOverlayDislikeAfter720(onAction) } }
                }
                // Writing has no effect guard and calls onOpen at once, even during an exit.
                SearchCardKey(Icons.Filled.ChatBubble, "Написать", ClayColors.Primary, onOpen)
                SearchCardKey(Icons.Filled.Favorite, "Нравится анкета", ClayColors.RoseLike) {
                    if (effect.value == null) { effect.value = "like"; scope.launch { animatedProfileOverlayLikeAfter1150(onAction) } }
                }
            }
        }
    }
}
