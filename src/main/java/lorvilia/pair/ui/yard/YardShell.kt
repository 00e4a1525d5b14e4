/*
 * Builds the no-login screen from the viewer's state. From top to bottom it shows a paged strip of
 * neighbour cards, the animated content of the chosen tab, and a bottom dock that switches tabs.
 * On top of these it can lay an offline cover and a welcome overlay. The tab and whether the intro
 * is showing are kept in saveable state, so they survive recreation. Paging is never done here:
 * every request goes out through onPage with a page number, and the strip redraws from whatever
 * viewer state comes back.
 */
package lorvilia.pair.ui.yard

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.DirectionsWalk
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.DirectionsWalk
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.ui.bricks.ClayAction
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

/** The trainer's four tabs: the apartment game, the guests' likes, stats and the profile. */
enum class YardTab(val label: String, private val on: ImageVector, private val off: ImageVector) {
    /**
     * Declaration order sets the dock's left-to-right order and, through ordinal, the direction of
     * the tab slide, so reordering entries changes both.
     */
    YARD("Игра", Icons.Filled.DirectionsWalk, Icons.Outlined.DirectionsWalk),
    DECK("Лайки", Icons.Filled.Favorite, Icons.Outlined.FavoriteBorder),
    BOTHPAGE("Статистика", Icons.Filled.BarChart, Icons.Outlined.BarChart),
    SELF_("Профиль", Icons.Filled.Person, Icons.Outlined.Person);

    /**
     * Active tabs use the filled icon and inactive ones the outlined icon.
     */
    fun glyph(active: Boolean): ImageVector = if (active) on else off
}

/**
 * VIEW mode: the offline trainer with no login. Shows block.php's neighbours above the tab screens;
 * [onPage] asks for a page of them (the next one, or the same one again after an error).
 */
@Composable
fun YardShell(viewer: PairFlow.Viewer, onPage: (Any?) -> Unit) {
    val context = LocalContext.current
    // The open call sits inside remember, so it runs once when the shell enters composition rather
    // than on every recomposition; its result is discarded.
    remember { YardVault.open(context) }
    // Starts on YARD and, being saveable, keeps the chosen tab across configuration changes.
    var tab by rememberSaveable { mutableTabState() }
    // True until the intro is dismissed; saved, so a dismissed intro stays closed after
    // recreation.
    var intro by rememberSaveable { mutableStateOf(true) }

    // Children of this Box stack in order, so the dock draws over the content, the offline cover
    // over both, and the intro over everything.
    Box(Modifier.fillMaxSize().background(ClayColors.SandBackground)) {
        Column(Modifier.fillMaxSize()) {
            // Past the last page the strip stays, and its «Ещё» starts again from the first page.
            if (viewer.profiles.isNotEmpty() || viewer.page > 1) {
                Text("Соседи рядом", Modifier.statusBarsPadding().padding(start = 16.dp, top = 8.dp),
                    color = ClayColors.MainText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = DisplayFont)
                LazyRow(Modifier.padding(vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A leading 8dp spacer gives the first card an inset equal to the item
                    // spacing.
                    item { Box(Modifier.width(8.dp)) }
                    // Ids serve as lazy keys, so they must be unique within a page or LazyRow
                    // fails.
                    items(viewer.profiles, key = { it.id }) { ProfileCard(it, Modifier.width(150.dp)) }
                    item {
                        // While loading, the label turns to an ellipsis and taps are ignored. A
                        // tap asks for page + 1, or for page 1 when the current page came back
                        // empty: on page 3 with cards it requests 4, and on page 5 with no cards
                        // it requests 1.
                        Text(if (viewer.loading) "…" else "Ещё", Modifier.clip(RoundedCornerShape(14.dp))
                            .clickable(enabled = !viewer.loading) { onPage(if (viewer.profiles.isEmpty()) 1 else viewer.page + 1) }.padding(16.dp),
                            color = ClayColors.Primary, fontFamily = TextSans)
                    }
                }
            }
            // Takes the height left over by the strip; the dock overlaps its bottom rather than
            // sharing the column.
            AnimatedContent(
                tab,
                Modifier.weight(1f),
                transitionSpec = {
                    val forward = targetState.ordinal >= initialState.ordinal
                    (slideInHorizontally(tween(330), TabSlideOffset(forward, 0)) + fadeIn(tween(260)))
                        .togetherWith(slideOutHorizontally(tween(280), TabSlideOffset(forward, 3)) + fadeOut(tween(220)))
                },
                label = "yard-tab",
                content = YardTabContent,
            )
        }
        // Selecting a tab only writes the state; AnimatedContent reacts to the change, and
        // reselecting the current tab starts no transition.
        GalleryDock(tab, Modifier.align(Alignment.BottomCenter).navigationBarsPadding()) { tab = it }
        // Shown only when an error coincides with an empty list, so cards already on screen stay
        // usable after a failed load; retry repeats the current page.
        if (viewer.error != null && viewer.profiles.isEmpty()) OfflineVeil { onPage(viewer.page) }
        if (intro) IntroOverlay { intro = false }
    }
}

/**
 * Kept as a function so the saveable block and the default tab live in one place.
 */
private fun mutableTabState() = mutableStateOf(YardTab.YARD)

/** The bottom tab bar; the active tab gets the volumetric glyph. */
@Composable
fun GalleryDock(selected: YardTab, modifier: Modifier, onSelect: (YardTab) -> Unit) {
    // Translucent white pill; each tab column below gets weight 1, so all four share its width
    // equally.
    Row(
        modifier.padding(12.dp).fillMaxWidth().height(72.dp).clip(RoundedCornerShape(28.dp)).background(Color(0xF2FFFFFF)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        YardTab.entries.forEach { tab ->
            val active = tab == selected
            // The whole column is the tap target, icon and label together.
            Column(Modifier.weight(1f).clickable { onSelect(tab) }, horizontalAlignment = Alignment.CenterHorizontally) {
                if (active) VolumetricGlyph(tab.glyph(true), ClayColors.Sienna, 23.dp)
                else Icon(tab.glyph(false), null, Modifier.size(23.dp), ClayColors.Secondary)
                Text(tab.label, color = if (active) ClayColors.Sienna else ClayColors.MainText.copy(alpha = 0.62f),
                    fontSize = 10.sp, fontWeight = if (active) FontWeight.SemiBold else FontWeight.Medium, fontFamily = TextSans, maxLines = 1)
            }
        }
    }
}

/** An icon on a soft glossy disc. */
@Composable
fun VolumetricGlyph(icon: ImageVector, color: Color, size: Dp) {
    // The disc is 10dp larger than the icon, e.g. a 23dp icon sits on a 33dp disc.
    Box(
        Modifier.size(size + 10.dp).clip(CircleShape)
            .background(Brush.verticalGradient(listOf(Color.White, color.copy(alpha = 0.18f)))),
        Alignment.Center,
    ) { Icon(icon, null, Modifier.size(size), color) }
}

/** The welcome card over a dimmed screen; [onClose] dismisses it. */
@Composable
fun IntroOverlay(onClose: () -> Unit) {
    // The empty tap detector swallows taps, so nothing underneath reacts while the intro is open;
    // only onClose can remove it.
    Box(Modifier.fillMaxSize().background(Color(0x8012333A)).pointerInput(Unit) { detectTapGestures { } }, Alignment.Center) {
        IntroOverlayContent(onClose)
    }
}

/** One tab of the welcome card: its glyph, name and what it offers. */
@Composable
fun IntroRow(icon: ImageVector, title: String, text: String) {
    Row(verticalAlignment = Alignment.Top) {
        Icon(icon, null, Modifier.size(22.dp), ClayColors.Primary)
        Column(Modifier.padding(start = 10.dp)) {
            IntroOverlayLabel(title)
            Text(text, color = ClayColors.MutedText, fontSize = 12.sp, fontFamily = TextSans, lineHeight = 16.sp)
        }
    }
}

/** Covers the screen when block.php can't be reached; [onRetry] asks again. */
@Composable
fun OfflineVeil(onRetry: () -> Unit) {
    // Swallows taps the same way as the intro, blocking the content until a retry clears the error
    // or fills the list.
    Box(Modifier.fillMaxSize().background(Color(0xE6F9FDFD)).pointerInput(Unit) { detectTapGestures { } }, Alignment.Center) {
        Column(Modifier.padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Нет соединения", color = ClayColors.MainText, fontSize = 19.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
            Text("Проверьте интернет и попробуйте снова.", Modifier.padding(vertical = 10.dp),
                color = ClayColors.MutedText, fontSize = 13.sp, fontFamily = TextSans)
            ClayAction("Повторить", onClick = onRetry)
        }
    }
}

/** A neighbour from block.php: initial, name, age, region and a line of bio. */
@Composable
fun ProfileCard(profile: SilhouetteDto, modifier: Modifier) {
    Column(modifier.clip(RoundedCornerShape(16.dp)).background(Color(0xF2FFFFFF)).padding(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(34.dp).clip(CircleShape).background(ClayColors.Primary.copy(alpha = 0.2f)), Alignment.Center) {
                // take(1) yields an empty string for an empty name, leaving the circle blank
                // instead of throwing.
                Text(profile.name.take(1), color = ClayColors.Primary, fontWeight = FontWeight.Bold)
            }
            // The green dot appears only for online neighbours.
            if (profile.isOnline) Box(Modifier.padding(start = 6.dp).size(8.dp).clip(CircleShape).background(ClayColors.Success))
        }
        Text("${profile.name}, ${profile.age}", Modifier.padding(top = 6.dp), color = ClayColors.MainText,
            fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = TextSans, maxLines = 1)
        // Region and bio are skipped when null; the bio is capped at two lines.
        profile.region?.let { Text(it, color = ClayColors.MutedText, fontSize = 11.sp, fontFamily = TextSans, maxLines = 1) }
        profile.bio?.let { Text(it, color = ClayColors.MutedText, fontSize = 11.sp, fontFamily = TextSans, maxLines = 2) }
    }
}
