/*
 * Builds the signed-in shell. PlazaScaffold keeps the current tab, the open chat partner, a
 * pending auto-send text and a new-message banner in remembered state, draws the current tab's
 * screen above PairDockBar, and layers the survey, the banner and a comeback screen on top.
 * Launched effects keyed on feed fields react to server requests and to each new chat list. The
 * today tab builds its rows through TodayListItems and overlays FacetBurstOverlay, which replays
 * the PlazaLoftBlocks drawing whenever a counter passed into the rows changes. TodayHero keeps its
 * animation state per profile id, and the remaining composables are small cards and rows those
 * screens reuse.
 */
@file:JvmMultifileClass
@file:JvmName("PlazaScaffoldKt")

package lorvilia.pair.ui.plaza

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import lorvilia.pair.engine.BoundScreenBlocks
import lorvilia.pair.engine.SavePosterAction
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.engine.UploadPortraitAction
import lorvilia.pair.engine.PairModel
import lorvilia.pair.engine.deleteAccount
import lorvilia.pair.post.AppMode
import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.post.TaleDto
import lorvilia.pair.post.TrackItem
import lorvilia.pair.post.WirePaths
import lorvilia.pair.ui.circle.CircleScreen
import lorvilia.pair.ui.clay.AppBackgroundBrush
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.comeback.ComebackScreen
import lorvilia.pair.ui.entry.LinkedStateSetter
import lorvilia.pair.ui.entry.PresetChoiceAction
import lorvilia.pair.ui.yard.ScopedScreenBlocks
import lorvilia.pair.ui.yard.openMessages

/** The tabs of the signed-in app, in the order of the dock. */
enum class PairTab(val label: String, val icon: ImageVector) {
    /**
     * Declaration order differs from the dock, which uses dockOrder. The comeback screen picks a
     * tab by matching entry names.
     */
    SEARCH("Поиск", Icons.Filled.Search),
    SETTINGS("Профиль", Icons.Filled.Person),
    LIKES("Симпатии", Icons.Filled.Favorite),
    MESSAGES("Чаты", Icons.Filled.ChatBubble),
    CLUB("Клуб", Icons.Filled.Groups),
    DASHBOARD("Сегодня", Icons.Filled.Home),
}

/**
 * Lists every tab once, so each tab gets exactly one dock key.
 */
private val dockOrder = listOf(PairTab.DASHBOARD, PairTab.SEARCH, PairTab.LIKES, PairTab.MESSAGES, PairTab.CLUB, PairTab.SETTINGS)

/**
 * The signed-in app: one screen per [PairTab] above the dock. [model] is there for the tab screens;
 * a premium request of the server (decide.php `redirect`) opens the premium page.
 */
@Composable
fun PlazaScaffold(
    feed: PairFlow.Feed,
    model: PairModel,
    onSwipe: (String, SilhouetteDto) -> Unit,
    onRefreshAdvice: () -> Unit,
) {
    // Kept as a state object and also delegated, because LinkedStateSetter and openMessages need
    // the MutableState itself while the body reads tab directly.
    val tabState = remember { mutableStateOf(PairTab.DASHBOARD) }
    var tab by tabState
    // The partner whose chat the messages tab opens (set by the hero card's chat key).
    val chatPartner = remember { mutableStateOf<Int?>(null) }
    // Text the opened chat sends at once (the club's send-to-chat), cleared when sent.
    var autoSendText by remember { mutableStateOf("") }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered without keys, so the lambda keeps the first context and scope. Each call launches
    // openPremiumUri with a new AndroidUriHandler.
    val openPremium: () -> Unit = remember { { scope.launch { openPremiumUri(AndroidUriHandler(context)) }; Unit } }
    // Relaunched whenever feed.premiumRequest changes value, and also runs on first composition.
    LaunchedEffect(feed.premiumRequest) { openPremiumOnRequest(feed, openPremium) }
    // Starts at the notice event current on entry, so only a later profileNoticeEvent differs from
    // it. SettingsScreen receives both values and moves this one forward through its callback.
    val seenNotice = remember { mutableIntStateOf(feed.profileNoticeEvent) }
    // The comeback overlay stays off until showComebackOnReengage turns it on. That helper is
    // relaunched on each new reengageRequest, and ComebackScreen's last two callbacks close the
    // overlay.
    val showComeback = remember { mutableStateOf(false) }
    LaunchedEffect(feed.reengageRequest) { showComebackOnReengage(feed, showComeback) }
    // Accepts either an Int, which goes to PresetChoiceAction whose result becomes the tab, or a
    // PairTab, which is set directly. Any other value fails the cast.
    val onTab: (Any?) -> Unit = remember {
        { v -> if (v is Int) PresetChoiceAction(v) { tab = it as PairTab }() else tab = v as PairTab }
    }
    // Ids 4 and 3: a chat opens on the messages tab; another tab closes it.
    val openChat = remember { LinkedStateSetter(4, chatPartner as MutableState<Any?>, tabState as MutableState<Any?>) }
    val selectTab = remember { LinkedStateSetter(3, tabState as MutableState<Any?>, chatPartner as MutableState<Any?>) }
    // The "new message" block: the partner of an unread chat in the loaded list, until that chat
    // is opened, the block is closed or 20 s pass.
    val notificationChat = remember { mutableStateOf<Int?>(null) }
    // The shown flag drives the banner's visibility. The opened flag goes to the banner block; the
    // effect below acts on it and resets it.
    val notificationShown = remember { mutableStateOf(false) }
    val notificationOpened = remember { mutableStateOf(false) }
    // Runs on each new chat list. The first chat with unread messages that is not already open
    // becomes the banner's partner. When no chat matches, the earlier banner state is left
    // unchanged.
    LaunchedEffect(feed.chats) {
        feed.chats.firstOrNull { it.unread > 0 && it.partnerId != chatPartner.value }?.let {
            notificationChat.value = it.partnerId
            notificationShown.value = true
        }
    }
    // Restarted whenever the banner's partner changes, including when it becomes null.
    LaunchedEffect(notificationChat.value) { clearNotificationAfterDelay(notificationChat) }
    LaunchedEffect(notificationOpened.value) {
        // Passes the open partner, or 0 when none, to openMessages, then resets the flag so the
        // next true value triggers again. Because the effect is keyed on the flag, the reset
        // relaunches it, and that run only writes false.
        if (notificationOpened.value) openMessages(chatPartner.value ?: 0, chatPartner, tabState, notificationChat)()
        notificationOpened.value = false
    }
    // Stores the text before opening the chat, so the chat screen receives it on the same
    // recomposition. ChatScreen's last callback clears it.
    val openChatWithText: (Int, String) -> Unit = { id, text -> autoSendText = text; openChat(id) }
    LaunchedEffect(feed.flirtEvent) { resetChatOnFlirt(feed, chatPartner, tabState) }
    // Each change of the open partner is logged, and the banner cleanup helper gets both the
    // banner and partner states.
    LaunchedEffect(chatPartner.value) { logSelectedChat(chatPartner); clearMatchingNotification(notificationChat, chatPartner) }
    Box(Modifier.fillMaxSize().background(AppBackgroundBrush)) {
        // The 76 dp bottom padding keeps the tab content clear of the dock, which is drawn over it
        // in the outer box.
        Box(Modifier.fillMaxSize().padding(bottom = 76.dp)) {
            // Only the current tab's screen is composed, so switching tabs drops the state the
            // previous screen remembered.
            when (tab) {
                PairTab.DASHBOARD -> TodayScreen(
                    feed, onSwipe, onTab, openPremium,
                    openChat, onRefreshAdvice, model::sendWave,
                )
                // The search tab's back callback returns to the today tab.
                PairTab.SEARCH -> SearchTab(feed, model, { tab = PairTab.DASHBOARD }, openChat)
                PairTab.LIKES -> ResponsesScreen(feed.likes, openChat)
                // With a partner set, the messages tab shows that chat; otherwise it shows the
                // chat list. The chat's back callback clears the partner, which returns to the
                // list without changing tabs. The Boolean argument is true only in the pay mode.
                PairTab.MESSAGES -> chatPartner.value?.let {
                    ChatScreen(it, feed.user.id, feed.appMode == AppMode.PAY, autoSendText, { chatPartner.value = null }, { autoSendText = "" })
                } ?: MessagesScreen(feed.chats, openChat)
                // Append-to-bio saves the poster with the line added; send-to-chat opens the chat with the text to send.
                PairTab.CLUB -> CircleScreen(
                    PairTab.CLUB.label, feed.profile?.region ?: feed.user.region.orEmpty(), feed.chats,
                    { line -> BoundScreenBlocks(6, feed, SavePosterAction(model))(line) },
                    { chat, text -> openChatWithText(chat.partnerId, text) }, openChat,
                )
                // The upload result is cast to a nullable String. Deletion runs in the scaffold's
                // scope, so leaving the settings tab does not cancel it.
                PairTab.SETTINGS -> SettingsScreen(feed.profile, feed.billing, !feed.user.isRealWoman, feed.error, feed.profileNoticeEvent,
                    seenNotice.intValue, { seenNotice.intValue = it }, SavePosterAction(model),
                    { UploadPortraitAction(model)(it) as String? }, openPremium, model::walkOut, { scope.launch { model.deleteAccount() } })
            }
        }
        // The activity total is used when activity data exists; otherwise the dashboard's unread
        // count is used.
        val badge = feed.activity?.unreadTotal ?: feed.dashboard.unread
        // Drawn after the tab content, so the dock sits on top along the bottom edge.
        PairDockBar(tab, badge, Modifier.align(Alignment.BottomCenter), selectTab)
        // The answer limit is 3 and the dialog shows only on the today tab. The survey stays
        // composed on every tab, so its watcher keeps running.
        NativeSurvey(3, tab == PairTab.DASHBOARD)
        // Visible only while both the shown flag and a partner are set. Clearing either one hides
        // the banner with a fade.
        AnimatedVisibility(
            notificationShown.value && notificationChat.value != null,
            Modifier.align(Alignment.TopCenter).statusBarsPadding().padding(top = 8.dp),
            slideInVertically() + fadeIn(), fadeOut(),
        ) { ScopedScreenBlocks(feed, chatPartner, notificationOpened, notificationChat, notificationShown, 4)(this) }
        // The first callback maps a tab name such as "LIKES" to the PairTab with that name and
        // ignores names that match no tab. The other two set the overlay flag to false.
        if (showComeback.value) ComebackScreen(
            { t -> PairTab.entries.firstOrNull { it.name == t }?.let { tab = it } }, { showComeback.value = false }, { showComeback.value = false },
        )
    }
}

/** The bottom dock: one key per tab; [badge] unread messages sit on the chats key. */
@Composable
fun PairDockBar(tab: PairTab, badge: Int, modifier: Modifier, onSelect: (PairTab) -> Unit) {
    // SpaceEvenly spreads the six keys across the rounded white bar.
    Row(
        modifier.fillMaxWidth().padding(10.dp).clip(RoundedCornerShape(26.dp)).background(Color.White).padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        dockOrder.forEach { t ->
            val selected = t == tab
            // Role.Tab marks each key as a tab for accessibility. A click passes the key's tab to
            // onSelect even when that tab is already selected.
            Column(
                Modifier.selectable(selected, role = Role.Tab) { onSelect(t) }.padding(horizontal = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box {
                    Icon(t.icon, null, tint = if (selected) ClayColors.Primary else ClayColors.MutedText)
                    // The badge shows only on the chats key and only for a positive count: 0 hides
                    // it, and 12 shows "12".
                    if (t == PairTab.MESSAGES && badge > 0) {
                        // Measured as 0×0, so the badge floats over the icon without moving it.
                        Box(Modifier.align(Alignment.TopEnd).layout(PairDockBarMeasure())) {
                            Text("$badge", color = Color.White, fontSize = 10.sp,
                                modifier = Modifier.clip(CircleShape).background(ClayColors.RoseLike).padding(horizontal = 5.dp))
                        }
                    }
                }
                Text(t.label, fontSize = 11.sp, color = if (selected) ClayColors.Primary else ClayColors.MutedText)
            }
        }
    }
}

/**
 * The today tab: greeting, hero card, stats, activity, advice, duo ideas and the free plan row
 * (rows in [TodayListItems]); a like bursts facets over the list.
 */
@Composable
fun TodayScreen(
    feed: PairFlow.Feed,
    onSwipe: (String, SilhouetteDto) -> Unit,
    onTab: (Any?) -> Unit,
    onPremium: () -> Unit,
    onChat: (Int) -> Unit,
    onRefreshAdvice: () -> Unit,
    onWave: (String) -> Unit,
) {
    // The user counts as a woman if either the user record or the dashboard says so. This value
    // goes to the list rows.
    val payMode = feed.appMode == AppMode.PAY
    val isRealWoman = feed.user.isRealWoman || feed.dashboard.isRealWoman
    // Passed to the list rows. Every new value replays FacetBurstOverlay, and the starting value 0
    // draws nothing.
    val heartCelebration = remember { mutableIntStateOf(0) }
    val listState = rememberLazyListState()
    val rendered = remember { mutableStateOf(false) }
    val lastProfileId = remember { mutableStateOf<Int?>(null) }
    // Relaunched when the profile of the day changes id, including to or from null. rendered and
    // lastProfileId persist across those runs for the helper.
    LaunchedEffect(feed.dashboardProfile?.id) { todayScreenSyncDashboard(feed, listState, isRealWoman, rendered, lastProfileId) }
    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            content = TodayListItems(
                isRealWoman, feed, payMode, onWave, onTab, onSwipe, onPremium, onChat, heartCelebration, onRefreshAdvice,
            ),
        )
        // Composed after the list, so the burst draws over the rows.
        FacetBurstOverlay(heartCelebration.intValue)
    }
}

/** Rises from the list's new hero card, fades the old one. */
internal fun todayDashboardTransitionSpec(): ContentTransform =
    (fadeIn(tween(420)) + slideInVertically(tween(420)) { it / 6 }) togetherWith fadeOut(tween(260))

/**
 * The person of the day: drag past ±115 or use the keys to like or pass; [onPremium] answers a
 * like that the plan does not cover; [onChat] opens a chat with them; [onHeart] starts the burst.
 */
@Composable
fun TodayHero(
    profile: SilhouetteDto,
    swipesToday: Int,
    plan: String,
    isRealWoman: Boolean,
    payMode: Boolean,
    onSwipe: (String, SilhouetteDto) -> Unit,
    onPremium: () -> Unit,
    onChat: (Int) -> Unit,
    onHeart: () -> Unit,
) {
    val haptic: HapticFeedback = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    // Keyed on profile.id, so a new profile of the day starts with no drag, no choice, no exit and
    // a fresh appear animation.
    val dragX = remember(profile.id) { mutableFloatStateOf(0f) }
    val choice = remember(profile.id) { mutableStateOf<String?>(null) }
    val sent = remember(profile.id) { mutableStateOf<String?>(null) }
    val exit = remember(profile.id) { mutableStateOf(false) }
    val appear = remember(profile.id) { Animatable(0f) }
    // Fades each new card in from 0 to 1 over 420 ms.
    LaunchedEffect(profile.id) { appear.animateTo(1f, tween(420)) }
    val alpha = animateFloatAsState(if (exit.value) 0f else 1f, tween(500), label = "hero-alpha")
    // Only the choice "like" raises the card to 1.04 scale; every other state keeps 1.
    val lift = animateFloatAsState(if (choice.value == "like") 1.04f else 1f, label = "hero-lift")
    val scale = animateFloatAsState(if (exit.value) 0.86f else 1f, tween(500), label = "hero-scale")
    // Before exit, both offsets stay 0. On exit the card goes to 520 for any choice except
    // "dislike", which goes to -520 and also drops by 360 on the y axis.
    val offX = animateFloatAsState(if (!exit.value) 0f else if (choice.value == "dislike") -520f else 520f, tween(500), label = "hero-x")
    val offY = animateFloatAsState(if (exit.value && choice.value == "dislike") 360f else 0f, tween(520), label = "hero-y")
    // In the pay mode a man's like is a paid action; TodayHeroLikeAction sends a free plan to premium.
    val gated = payMode && !isRealWoman
    val onDislike = {
        if (choice.value == null) {
            choice.value = "dislike"
            exit.value = true
            scope.launch { todayHeroCompleteDislike(onSwipe, profile) }
        }
    }
    Box {
        // The step is the profile id, so each new profile moves the disc to a new target.
        AnimatedBackdrop(profile.id, 18f, ClayColors.RoseLike)
        // The layer transform comes before the clip and background, so drag and exit move the
        // whole card. pointerInput is keyed on profile id, so the drag handler restarts for each
        // new profile.
        Column(
            Modifier
                .graphicsLayer { CardLayerBlock(appear.asState(), alpha, lift, scale, offX, dragX, offY, choice)(this) }
                .pointerInput(profile.id) { heroDrag(haptic, onHeart, dragX, choice, scope, onSwipe, profile, exit) }
                .fillMaxWidth().clip(RoundedCornerShape(28.dp)).background(Color.White).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TodayPill(Icons.Filled.Bolt, "Сегодня: $swipesToday", ClayColors.SunGold)
            Avatar(profile.avatar, profile.name, 150.dp)
            Text("${profile.name}, ${profile.age}", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = ClayColors.MainText,
                modifier = Modifier.padding(top = 10.dp))
            profile.region?.let { Text(it, color = ClayColors.MutedText) }
            profile.bio?.let { Text(it, color = ClayColors.MainText, modifier = Modifier.padding(top = 6.dp)) }
            Row(Modifier.padding(top = 14.dp), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                HeroKey(Icons.Filled.Close, heroGradient(Color(0xFFB9B7C9), Color(0xFF8E8CA3)), Color(0xFF8E8CA3), Modifier, onDislike)
                // The like and star keys differ only in the Boolean passed to TodayHeroLikeAction.
                // Both share the choice and sent states with the drag path.
                HeroKey(Icons.Filled.Favorite, heroGradient(ClayColors.RoseLike, ClayColors.RoseLikeEnd), ClayColors.RoseLike, Modifier,
                    TodayHeroLikeAction(gated, false, haptic, onHeart, plan, onPremium, choice, scope, onSwipe, profile, sent))
                HeroKey(Icons.Filled.Star, heroGradient(ClayColors.SunGold, ClayColors.MustardDeep), ClayColors.SunGold, Modifier,
                    TodayHeroLikeAction(gated, true, haptic, onHeart, plan, onPremium, choice, scope, onSwipe, profile, sent))
                // The chat key ignores the choice state and opens a chat with this profile right
                // away.
                HeroKey(Icons.Filled.ChatBubble, heroGradient(ClayColors.Primary, ClayColors.Secondary), ClayColors.Primary, Modifier) { onChat(profile.id) }
            }
        }
    }
}

/**
 * The cast holds because Brush.linearGradient builds a LinearGradient, the type HeroKey takes.
 */
private fun heroGradient(a: Color, b: Color): LinearGradient = Brush.linearGradient(listOf(a, b)) as LinearGradient

/** A round key of the hero card: a press sinks it and lowers its glow. */
@Composable
fun HeroKey(vector: ImageVector, gradient: LinearGradient, color: Color, modifier: Modifier, onClick: () -> Unit) {
    val pressed = remember { mutableStateOf(false) }
    val scale = animateFloatAsState(if (pressed.value) 0.9f else 1f, label = "hero-key")
    val offset = animateFloatAsState(if (pressed.value) 1f else 0f, label = "hero-key-y")
    Box(
        modifier
            .size(54.dp)
            .graphicsLayer { HeroLayerBlock(color, scale, offset, pressed)(this) }
            .background(gradient, CircleShape)
            .pointerInput(onClick) {
                // onPress keeps the sunk look until the finger lifts or the gesture is cancelled,
                // and resets it in both cases. onTap fires only for a completed tap.
                detectTapGestures(onPress = { pressed.value = true; tryAwaitRelease(); pressed.value = false }, onTap = { onClick() })
            },
        contentAlignment = Alignment.Center,
    ) { Icon(vector, vector.name, tint = Color.White) }
}

/** A small label that pops up from its bottom-left corner. */
@Composable
fun TodayPill(icon: ImageVector, label: String, tint: Color) {
    val shown = remember { Animatable(0f) }
    LaunchedEffect(Unit) { shown.animateTo(1f, tween(360)) }
    // The scale target follows shown from 0.6 to 1; shown 0.5 gives 0.8. animateFloatAsState then
    // eases toward each new target on top of the 360 ms tween.
    val scale = animateFloatAsState(0.6f + 0.4f * shown.value, label = "pill")
    Row(
        Modifier
            .graphicsLayer { ScaleLayerBlock(false, scale, shown.asState())(this) }
            .clip(RoundedCornerShape(50)).background(tint.copy(alpha = 0.16f)).padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, tint = tint, modifier = Modifier.size(16.dp))
        Text(label, color = ClayColors.MainText, fontSize = 13.sp, modifier = Modifier.padding(start = 4.dp))
    }
}

/** A soft tinted disc behind the hero card that drifts to the other side on each new [step]. */
@Composable
fun AnimatedBackdrop(step: Int, amount: Float, tint: Color) {
    // An even step targets x = amount and an odd step x = -amount. A multiple of 3 targets y =
    // -amount. Step 6 gives (amount, -amount), and step 7 gives (-amount, amount).
    val x = animateFloatAsState(if (step % 2 == 0) amount else -amount, tween(900), label = "backdrop-x")
    val y = animateFloatAsState(if (step % 3 == 0) -amount else amount, tween(900), label = "backdrop-y")
    Box(
        Modifier
            .size(220.dp)
            .graphicsLayer { BackdropLayerBlock(0.35f, x, y)(this) }
            .background(Brush.radialGradient(listOf(tint, Color.Transparent)), CircleShape),
    )
}

/** The greeting at the top of the today tab: profile and search keys, and the plan in the pay mode. */
@Composable
fun EmblemWelcome(
    name: String,
    avatar: String?,
    plan: String,
    payMode: Boolean,
    isRealWoman: Boolean,
    onSettings: () -> Unit,
    onSearch: () -> Unit,
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Avatar(avatar, name, 52.dp)
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text("Привет, $name!", fontFamily = DisplayFont, fontSize = 22.sp, color = ClayColors.MainText)
            // The plan line shows only in the pay mode for a user who is not a woman, the same
            // condition that gates likes in TodayHero.
            if (payMode && !isRealWoman) Text("Тариф: $plan", color = ClayColors.MutedText, fontSize = 13.sp)
        }
        IconButton(onClick = onSearch) { Icon(Icons.Filled.Search, "Поиск анкет", tint = ClayColors.Primary) }
        IconButton(onClick = onSettings) { Icon(Icons.Filled.Person, "Мой профиль", tint = ClayColors.Primary) }
    }
}

/** Row of the today tab: likes, matches and unread messages, each opening its tab. */
internal fun todayStatsItem(feed: PairFlow.Feed, onTab: (Any?) -> Unit): @Composable LazyItemScope.() -> Unit = {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        val d = feed.dashboard
        StatColumn("${d.likes}", "Симпатии", Icons.Filled.Favorite, ClayColors.RoseLike, Modifier.weight(1f)) { onTab(PairTab.LIKES) }
        // Matches and new messages both open the chats tab. Each key passes a PairTab, so onTab
        // sets it directly.
        StatColumn("${d.matches}", "Пары", Icons.Filled.Star, ClayColors.SunGold, Modifier.weight(1f)) { onTab(PairTab.MESSAGES) }
        StatColumn("${d.unread}", "Новые", Icons.Filled.ChatBubble, ClayColors.Primary, Modifier.weight(1f)) { onTab(PairTab.MESSAGES) }
    }
}

/** One counter of the stats row. */
@Composable
fun StatColumn(value: String, label: String, icon: ImageVector, tint: Color, modifier: Modifier, onClick: () -> Unit) {
    Column(
        modifier.clip(RoundedCornerShape(18.dp)).background(Color.White).clickable(onClick = onClick).padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, null, tint = tint)
        Text(value, fontSize = 20.sp, fontWeight = FontWeight.Bold, color = ClayColors.MainText)
        Text(label, fontSize = 12.sp, color = ClayColors.MutedText)
    }
}

/** Row of the today tab: the advice of horizon.php, read again by [onRefresh]. */
internal fun todayAdviceItem(advice: TaleDto, onRefresh: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(Color.White).padding(16.dp)) {
        Column(Modifier.weight(1f)) {
            // A null category falls back to the generic heading.
            Text(advice.category ?: "Совет дня", fontWeight = FontWeight.Bold, color = ClayColors.MainText)
            Text(advice.text, color = ClayColors.MainText)
        }
        IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, "Обновить совет", tint = ClayColors.Primary) }
    }
}

/** Row of the today tab for the free plan: the way to premium. */
internal fun todayPlanItem(onPremium: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(ClayColors.SunGold.copy(alpha = 0.2f)).padding(16.dp)) {
        // The plan name here is fixed text; the row reads nothing from the feed.
        Text("Ваш тариф: free", fontWeight = FontWeight.Bold, color = ClayColors.MainText)
        Text("С Премиумом — больше анкет и симпатий каждый день.", color = ClayColors.MainText)
        TextButton(onClick = onPremium) { Text("Подключить Премиум") }
    }
}

/** The entry to the duo ideas of the club tab. */
@Composable
fun DuoIdeas(onOpen: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(Color.White).clickable(onClick = onOpen).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Groups, null, tint = ClayColors.Primary)
        Column(Modifier.padding(start = 12.dp)) {
            Text("Идеи для двоих", fontWeight = FontWeight.Bold, color = ClayColors.MainText)
            Text("Игры и форматы для общения", color = ClayColors.MutedText, fontSize = 13.sp)
        }
    }
}

/** The recent events of route.php. */
@Composable
fun ActivityPanel(items: List<TrackItem>) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(Color.White).padding(16.dp)) {
        Text("Активность", fontWeight = FontWeight.Bold, color = ClayColors.MainText)
        // The placeholder replaces the rows only for an empty list; otherwise the loop adds one
        // row per item, in list order.
        if (items.isEmpty()) Text("Пока тихо", color = ClayColors.MutedText)
        items.forEach { item ->
            Row(Modifier.fillMaxWidth().padding(top = 6.dp)) {
                Text(item.text, color = ClayColors.MainText, modifier = Modifier.weight(1f))
                Text(item.time, color = ClayColors.MutedText, fontSize = 12.sp)
            }
        }
    }
}

/** A round portrait from [url] (through [WirePaths.media]); the first letter of [name] without one. */
@Composable
fun Avatar(url: String?, name: String, size: Dp) {
    // The letter is drawn first and the image over it, so the letter shows wherever the image
    // draws nothing.
    Box(Modifier.size(size).clip(CircleShape).background(ClayColors.MustardMild), contentAlignment = Alignment.Center) {
        // The font size scales with the avatar: 150 dp gives 60 sp, and an empty name gives no
        // letter.
        Text(name.take(1).uppercase(), fontSize = (size.value * 0.4f).sp, color = ClayColors.MainText)
        // A null or blank url skips the image and leaves only the letter.
        if (!url.isNullOrBlank()) {
            AsyncImage(WirePaths.media(url), name, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
    }
}

/** Heading of a list screen. */
@Composable
fun ScreenHeader() {
    Text("Мой профиль", fontFamily = DisplayFont, fontSize = 24.sp, color = ClayColors.MainText, modifier = Modifier.padding(16.dp))
}

/** Placeholder of an empty payment history. */
@Composable
fun Panel() {
    Text("Платежей пока нет", color = ClayColors.MutedText, modifier = Modifier.fillMaxWidth().padding(18.dp))
}

/** Placeholder of an empty list. */
@Composable
fun EmptySection() {
    Text("Здесь пока пусто", color = ClayColors.MutedText, modifier = Modifier.fillMaxWidth().padding(24.dp))
}

/** The like celebration: facets, a ring and sparks, replayed on every new [trigger]. */
@Composable
fun FacetBurstOverlay(trigger: Int) {
    val progress = remember { Animatable(0f) }
    // Relaunched for each new trigger value. runFacetBurst receives the same progress animatable
    // every time.
    LaunchedEffect(trigger) { runFacetBurst(trigger, progress) }
    // Trigger 0 draws nothing, so the overlay stays empty until the counter is raised.
    if (trigger > 0) {
        // Keyed on progress, which is itself remembered once, so this drawer is built once and
        // reads the animatable's current value on each frame.
        val draw = remember(progress) { PlazaLoftBlocks(4, progress) }
        Canvas(Modifier.fillMaxSize()) { draw(this) }
    }
}

/** One half of the burst's central facet: a half rhombus of [arm] around ([cx], [cy] - [shard]), shifted by [shift]. */
fun facetPath(grow: Float, arm: Float, cx: Float, cy: Float, shard: Float, shift: Float, right: Boolean): Path {
    val top = cy - shard
    // right picks the side: the middle vertex lies arm × grow to the right or to the left of the
    // vertical line x = cx + shift.
    val side = if (right) arm * grow else -arm * grow
    return Path().apply {
        // With cx 100, cy 100, shard 10, arm 20, grow 1, shift 0 and right true, the vertices are
        // (100,70), (120,90) and (100,110).
        moveTo(cx + shift, top - arm)
        lineTo(cx + shift + side, top)
        lineTo(cx + shift, top + arm)
        close()
    }
}
