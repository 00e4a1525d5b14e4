/*
 * Draws the likes list, the messages list and the greeting panel of the today tab with Compose.
 * Each list screen puts a heading first, then a placeholder if its list is empty, then one keyed
 * card per entry. Both card kinds draw through ListRow, which gives the rounded, white, clickable
 * frame. Inside it each card places an avatar, a weighted text column and a trailing element. The
 * file annotations compile these top-level functions into the JVM facade class PlazaScaffoldKt,
 * which JvmMultifileClass lets several source files share.
 */
@file:JvmMultifileClass
@file:JvmName("PlazaScaffoldKt")

package lorvilia.pair.ui.plaza

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.WavingHand
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.engine.ScreenBlocks
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.post.PairDto
import lorvilia.pair.post.ThreadDto
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.circle.MuseListTileClick

/** The likes tab: who liked me (bond.php); a tap opens the chat with that person through [onOpen]. */
@Composable
fun ResponsesScreen(likes: List<PairDto>, onOpen: (Int) -> Unit) {
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item { ListHeading("Симпатии") }
        // The heading is always present, so an empty list shows the heading followed by the
        // placeholder.
        if (likes.isEmpty()) item { EmptySection() }
        // The key selector comes from ScreenBlocks(25) through an unchecked cast to a function of
        // PairDto; at runtime the object must implement a one-argument function, or the cast
        // throws.
        items(likes, key = ScreenBlocks(25) as (PairDto) -> Any) { ResponseCard(it, MuseListTileClick(3, onOpen, it)) }
    }
}

/** One person who liked me. */
@Composable
fun ResponseCard(pair: PairDto, onClick: () -> Unit) {
    ListRow(onClick) {
        Avatar(pair.avatar, pair.name, 56.dp)
        // weight(1f) gives the text column only the width left after the avatar and the trailing
        // icon, so long text is cut with an ellipsis instead of pushing the heart off the row.
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text("${pair.name}, ${pair.age}", fontWeight = FontWeight.Bold, color = ClayColors.MainText)
            // Fallback chain: bio if non-null, otherwise region, otherwise the fixed phrase; with
            // a null bio and a non-null region, the region is shown.
            Text(pair.bio ?: pair.region ?: "Вы понравились", color = ClayColors.MutedText, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Icon(Icons.Filled.Favorite, null, tint = ClayColors.RoseLike)
    }
}

/** The messages tab: the chats of alley.php, each with its unread count; a tap opens it. */
@Composable
fun MessagesScreen(chats: List<ThreadDto>, onOpen: (Int?) -> Unit) {
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item { ListHeading("Сообщения") }
        if (chats.isEmpty()) item { EmptySection() }
        // The click action is built per chat from onOpen and the chat itself, in the same way as
        // the likes list.
        items(chats, key = ScreenBlocks(2) as (ThreadDto) -> Any) { ChatCard(it, PlazaChatOpenAction(onOpen, it, 0)) }
    }
}

/** One chat: partner, last message and the unread badge. */
@Composable
fun ChatCard(chat: ThreadDto, onClick: () -> Unit) {
    ListRow(onClick) {
        Avatar(chat.avatar, chat.name, 56.dp)
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(chat.name, fontWeight = FontWeight.Bold, color = ClayColors.MainText)
            Text(chat.lastMessage ?: "Напишите первым", color = ClayColors.MutedText, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Column(horizontalAlignment = Alignment.End) {
            // Skips the first 11 characters and keeps the next 5, so a value shaped "YYYY-MM-DD
            // hh:mm:ss" shows "hh:mm"; a shorter string gives shorter or empty text and doesn't
            // throw.
            chat.lastMessageAt?.let { Text(it.drop(11).take(5), color = ClayColors.MutedText, fontSize = 11.sp) }
            // The badge shows only for a positive count; zero shows nothing.
            if (chat.unread > 0) {
                // Modifier order matters: padding before clip leaves a top gap outside the circle,
                // and padding after background adds space inside the pink circle around the
                // number.
                Text("${chat.unread}", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(top = 4.dp).clip(CircleShape).background(ClayColors.RoseLike).padding(horizontal = 7.dp, vertical = 1.dp))
            }
        }
    }
}

@Composable
private fun ListHeading(title: String) {
    Text(title, fontFamily = DisplayFont, fontSize = 24.sp, color = ClayColors.MainText, modifier = Modifier.padding(bottom = 6.dp))
}

/**
 * Shared frame for both card kinds: clip comes before background and clickable, so the fill and
 * the touch ripple follow the rounded corners, and padding comes last, so it sits inside the
 * clickable area.
 */
@Composable
private fun ListRow(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(Color.White).clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

/** The greetings a woman may send from the today tab. */
val greetingOptions: List<GreetingOption> = listOf(
    GreetingOption("hi", "Привет! Как проходит твой день?", Icons.Filled.WavingHand),
    GreetingOption("coffee", "Привет! Может, выпьем кофе?", Icons.Filled.WavingHand),
    GreetingOption("smile", "Привет! У тебя классная улыбка", Icons.Filled.WavingHand),
)

/**
 * The greeting row of the today tab (wave.php through [onWave]): the greetings left today, the
 * options and the server's answer (sent, limit reached, error).
 */
@Composable
fun GreetingRow(feed: PairFlow.Feed, onWave: (String) -> Unit) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(Color.White).padding(16.dp)) {
        Text("Отправить привет", fontWeight = FontWeight.Bold, color = ClayColors.MainText)
        // The remaining count is shown as the feed gives it.
        Text("Осталось сегодня: ${feed.dashboard.flirtRemaining}", color = ClayColors.MutedText, fontSize = 13.sp)
        // One tappable row per option, in list order. Clicks are disabled while feed.flirtSending
        // is true, so taps during a send are ignored. onWave receives the option's text, not its
        // id.
        greetingOptions.forEach { option ->
            Row(
                Modifier.padding(top = 8.dp).fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(ClayColors.Primary.copy(alpha = 0.08f))
                    .clickable(!feed.flirtSending) { onWave(option.text) }.padding(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(option.icon, null, tint = ClayColors.Primary)
                Text(option.text, color = ClayColors.MainText, modifier = Modifier.padding(start = 8.dp))
            }
        }
        // The server's answer line appears only while flirtMessage is non-null.
        feed.flirtMessage?.let { Text(it, color = ClayColors.Primary, modifier = Modifier.padding(top = 8.dp)) }
    }
}
