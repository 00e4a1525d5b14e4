/*
 * Builds the chat screen with one partner: a header with avatar, name and online state, the
 * message list, optional GIF and emoji panels, the input row, and overlays for the partner profile
 * and a paywall. All mutable state is created in ChatScreen and handed to the helpers and action
 * objects, so they all read and write the same objects. Sending goes through sendContent: it marks
 * the send as running, shows a pending bubble, calls whisper or whisperOpen, and then opens the
 * paywall, reloads the chat through chatScreenReload, or sets an error. The two file annotations
 * compile the top-level declarations into the facade class PlazaScaffoldKt, which is shared with
 * any other file that uses the same name.
 */
@file:JvmMultifileClass
@file:JvmName("PlazaScaffoldKt")

package lorvilia.pair.ui.plaza

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.EmojiEmotions
import androidx.compose.material.icons.filled.Gif
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import lorvilia.pair.engine.ScreenBlocks
import lorvilia.pair.post.AlleyResponse
import lorvilia.pair.post.FenceResponse
import lorvilia.pair.post.LatchDto
import lorvilia.pair.post.PostClient
import lorvilia.pair.post.SlipDto
import lorvilia.pair.post.SlipRequest
import lorvilia.pair.post.WirePaths
import lorvilia.pair.post.errorBodyMessage
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.TextSans
import java.time.format.DateTimeFormatter

/** The chat as alley.php?partner_id= returns it: the partner and the messages. */
typealias ChatResponse = AlleyResponse

/** `sent_at` of a message, e.g. `2024-05-01 18:30:00` (its first 19 characters). */
internal val serverStampFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

/** GIF paths of the chat's GIF row; window.php serves them (see [WirePaths.media]). */
val talkGifs: List<String> = listOf("gifs/talk/hello.gif", "gifs/talk/heart.gif", "gifs/talk/laugh.gif", "gifs/talk/wink.gif", "gifs/talk/hug.gif")

/** The emoji grid of the chat input, 8 per row. */
val chatEmojis: List<String> = listOf(
    "😀", "😂", "😊", "😍", "😘", "😉", "😎", "🤗", "🤔", "😏", "😢", "😅", "😇", "🥰", "😋", "🙈",
    "❤️", "💕", "🔥", "✨", "🌹", "💐", "☕", "🍷", "👍", "👋", "🙏", "👏", "💪", "🎉", "😴", "🌙",
)

/** Reloads the chat with [partnerId] into [chatState]; a failure goes to [errorState] and keeps the old chat. */
internal suspend fun chatScreenReload(partnerId: Int, chatState: MutableState<ChatResponse?>, errorState: MutableState<String?>) {
    // runCatching turns a thrown call into a null result, so a network failure reaches the else
    // branch with rs null.
    val rs = runCatching { PostClient.api.alley(partnerId) }.getOrNull()
    val body = rs?.body()
    // All four checks must pass: a 2xx reply with ok false or with no body counts as a failure,
    // and the chat already in chatState stays as it is.
    if (rs != null && rs.isSuccessful && body != null && body.ok) {
        chatState.value = body
        errorState.value = null
    } else {
        // The message comes from the body's error first, then from the error body, then from the
        // fixed no-connection text, which is what a thrown call gets.
        errorState.value = body?.error ?: rs?.errorBodyMessage() ?: "Нет соединения с сервером"
    }
}

/**
 * Sends [text] (a message or `[IMG,<path>]`) to [partnerId]: whisper.php in PAY mode, whisper_open.php otherwise.
 * A paywall in the answer goes to [paywall] and nothing is delivered; on success the typed [message] is cleared
 * and the chat reloaded into [response]. Blank text and a send while [isSending] do nothing.
 */
internal suspend fun sendContent(
    partnerId: Int,
    payMode: Boolean,
    isSending: MutableState<Boolean>,
    error: MutableState<String?>,
    pendingContent: MutableState<String?>,
    response: MutableState<ChatResponse?>,
    userId: Int,
    message: MutableState<String>,
    paywall: MutableState<LatchDto?>,
    text: String,
) {
    // Because of the trim, whitespace-only input is rejected and "  hi " is sent as "hi".
    val content = text.trim()
    // A tap while a send is running returns here without sending anything.
    if (content.isEmpty() || isSending.value) return
    isSending.value = true
    error.value = null
    // The pending bubble at the end of the list shows this text until the end of this function
    // clears it.
    pendingContent.value = content
    val rq = SlipRequest(content, partnerId)
    // payMode chooses the endpoint; both take the same request.
    val rs = runCatching { if (payMode) PostClient.api.whisper(rq) else PostClient.api.whisperOpen(rq) }.getOrNull()
    val body = rs?.body()
    when {
        // The paywall check comes first, so a reply that carries a paywall never clears the field
        // and never reloads the chat, even when ok is true.
        body?.paywall != null -> paywall.value = body.paywall
        rs != null && rs.isSuccessful && body != null && body.ok -> {
            // The field is cleared only if it still holds the sent text. If "hi" was sent and the
            // field now reads "hi there", the newer text stays.
            if (message.value.trim() == content) message.value = ""
            // The reload finishes before the pending bubble is cleared, so the message never
            // disappears between the pending item and the reloaded list. A failed reload puts its
            // own error in the error state.
            chatScreenReload(partnerId, response, error)
        }
        else -> error.value = body?.error ?: rs?.errorBodyMessage() ?: "Сообщение не отправлено"
    }
    // Every path that returns normally reaches these two resets, including the paywall and error
    // branches.
    pendingContent.value = null
    isSending.value = false
}

/**
 * The chat with [partnerId] as [userId]: messages reloaded every 12 s, the partner's typing and online state every
 * 2 s, the partner card, text, emoji, GIF and photo sending, and the paywall the server may answer with.
 * A non-blank [autoSendText] is sent once on opening, then [onAutoSendConsumed] runs.
 */
@Composable
fun ChatScreen(
    partnerId: Int,
    userId: Int,
    payMode: Boolean,
    autoSendText: String,
    onBack: () -> Unit,
    onAutoSendConsumed: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Only the chat is keyed on partnerId, so it starts at null for a new partner. The other
    // states below survive a change of partnerId.
    val response = remember(partnerId) { mutableStateOf<ChatResponse?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val message = remember { mutableStateOf("") }
    val isSending = remember { mutableStateOf(false) }
    val pendingContent = remember { mutableStateOf<String?>(null) }
    val paywall = remember { mutableStateOf<LatchDto?>(null) }
    val partnerTyping = remember { mutableStateOf(false) }
    val partnerOnline = remember { mutableStateOf(false) }
    val publicProfile = remember { mutableStateOf<FenceResponse?>(null) }
    val showProfile = remember { mutableStateOf(false) }
    val showEmojis = remember { mutableStateOf(false) }
    val showGifs = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // The list is destructured in order into sending, failure, pending and reply, so reordering
    // the list hands the wrong state to each parameter of PickedPhotoSendAction.
    @Suppress("UNCHECKED_CAST")
    val photoPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
        listOf(isSending, error, pendingContent, response).map { it as MutableState<Any?> }
            .let { (sending, failure, pending, reply) -> PickedPhotoSendAction(scope, sending, context, partnerId, failure, pending, reply) },
    )
    // These three effects restart whenever partnerId changes and are cancelled when the screen
    // leaves composition.
    LaunchedEffect(partnerId) { chatReloadLoop(partnerId, response, error) }
    LaunchedEffect(partnerId) { alleyPresencePoll(partnerId, partnerTyping, partnerOnline) }
    LaunchedEffect(partnerId) { fetchPublicProfile(partnerId, publicProfile) }
    // This effect restarts when autoSendText changes and gets the same shared states that a tapped
    // send uses.
    LaunchedEffect(autoSendText) {
        chatAutoSend(autoSendText, onAutoSendConsumed, partnerId, payMode, isSending, error, pendingContent, response, userId, message, paywall)
    }
    // The list is empty while no chat has loaded.
    val messages = response.value?.messages.orEmpty()
    // Any change in message count, pending text or typing flag relaunches the scroll, for example
    // when the pending text goes from "hi" back to null.
    LaunchedEffect(messages.size, pendingContent.value, partnerTyping.value) { scrollChatToLatest(listState) }
    val partner = response.value?.partner

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Row(
                Modifier.fillMaxWidth().background(Color.White).padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ChatInputIcon(Icons.AutoMirrored.Filled.ArrowBack, false, onBack)
                Row(Modifier.weight(1f).clickable { showProfile.value = true }, verticalAlignment = Alignment.CenterVertically) {
                    (publicProfile.value?.avatar ?: partner?.avatar)?.let {
                        AsyncImage(WirePaths.media(it), null, Modifier.size(40.dp).clip(CircleShape), contentScale = ContentScale.Crop)
                    }
                    Column(Modifier.padding(start = 10.dp)) {
                        // The name uses the same precedence and falls back to an empty string.
                        Text(publicProfile.value?.name ?: partner?.name ?: "", fontWeight = FontWeight.Bold, fontFamily = TextSans, color = ClayColors.MainText)
                        Text(
                            if (partnerOnline.value) "● В сети" else "Не в сети", fontSize = 12.sp, fontFamily = TextSans,
                            color = if (partnerOnline.value) ClayColors.Success else ClayColors.MutedText,
                        )
                    }
                }
            }
            LazyColumn(Modifier.weight(1f).fillMaxWidth().padding(horizontal = 12.dp), listState, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // An error appears as the first list item, above the messages, which stay visible.
                error.value?.let { notice -> item { Text(notice, color = ClayColors.DangerText, fontFamily = TextSans) } }
                // Lazy list keys must be unique, so the key each message gets must differ between
                // messages and from the "pending" key below.
                items(messages, key = ScreenBlocks(26) as (SlipDto) -> Any) { ChatMessageItemContent(it, userId) }
                // The pending bubble follows the loaded messages and is aligned right, like
                // outgoing ones.
                pendingContent.value?.let { pending ->
                    item(key = "pending") { Row(Modifier.fillMaxWidth(), Arrangement.End) { PendingMessage(pending) } }
                }
                // The typing item is always last, which is why the typing flag is also a key of
                // the scroll effect.
                if (partnerTyping.value) item { TypingIndicator() }
            }
            AnimatedVisibility(showGifs.value) {
                // The GIF panel gets the same send states, so a GIF send shares the isSending
                // guard with text sends.
                ChatScreenAnimatedContent(partnerId, userId, isSending, showGifs, error, pendingContent, response, message, paywall, scope, payMode)
            }
            if (showEmojis.value) StateBoundBlocks(message, 0)()
            Row(Modifier.fillMaxWidth().background(Color.White).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Each of these two keys closes the other's panel, so a tap here never leaves both
                // the emoji and GIF panels open.
                ChatInputIcon(Icons.Filled.EmojiEmotions, showEmojis.value) { showEmojis.value = !showEmojis.value; showGifs.value = false }
                ChatInputIcon(Icons.Filled.Gif, showGifs.value) { showGifs.value = !showGifs.value; showEmojis.value = false }
                // The picker is not opened while a send is running. The key is never highlighted.
                ChatInputIcon(Icons.Filled.Image, false) { if (!isSending.value) photoPicker.launch("image/*") }
                BasicTextField(
                    message.value, { message.value = it },
                    Modifier.weight(1f).clip(RoundedCornerShape(20.dp)).background(ClayColors.Field).padding(horizontal = 14.dp, vertical = 10.dp)
                        .height(IntrinsicSize.Min), // the decoration box fills the field's own height
                    textStyle = TextStyle(fontSize = 15.sp, fontFamily = TextSans, color = ClayColors.MainText),
                    decorationBox = { inner -> StateBoundBlocks(message, 1)(inner) },
                )
                // The highlight only reflects whether a send would go through: the click still
                // launches, and sendContent then returns early for blank text or a running send.
                ChatInputIcon(Icons.AutoMirrored.Filled.Send, message.value.isNotBlank() && !isSending.value) {
                    // message.value is read at click time, so the block sends that snapshot.
                    scope.launch(block = ChatSendTextBlock(partnerId, payMode, isSending, error, pendingContent, response, userId, message, paywall, message.value))
                }
            }
        }
        AnimatedVisibility(showProfile.value) {
            // Tapping the dimmed backdrop closes the profile overlay.
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickable { showProfile.value = false }) {
                // Age uses the same precedence as the avatar: the public profile first, then the
                // chat partner.
                PartnerProfileOverlayContent(
                    (publicProfile.value?.avatar ?: partner?.avatar)?.let(WirePaths::media), { showProfile.value = false },
                    publicProfile.value, partner, partnerOnline.value, publicProfile.value?.age ?: partner?.age,
                )
            }
        }
        // The paywall is declared last in the Box, so it draws above the profile overlay. Only its
        // dismiss action clears the paywall state; the premium action leaves it open.
        paywall.value?.let { latch ->
            ChatPaywall(latch, { scope.launch { chatBrowserPremiumOpen(AndroidUriHandler(context)) } }, { paywall.value = null })
        }
    }
}

/** A key of the chat's top and input rows; [active] shows it highlighted. */
@Composable
fun ChatInputIcon(image: ImageVector, active: Boolean, onClick: () -> Unit) {
    // The content description is the part of the icon's name after its last dot, so a name
    // "Filled.Gif" gives "Gif".
    Icon(
        image, image.name.substringAfterLast('.'),
        Modifier.clip(CircleShape).clickable(onClick = onClick).padding(8.dp).size(24.dp),
        tint = if (active) ClayColors.Primary else ClayColors.MutedText,
    )
}

/** One message with its entry animation, on the right when [isOutgoing], with its time under it. */
@Composable
fun AnimatedChatMessage(id: Int, content: String, isOutgoing: Boolean, timeLabel: String?) {
    // Visibility starts false for each new id and becomes true only through the effect on the next
    // line.
    val entered = remember(id) { mutableStateOf(false) }
    LaunchedEffect(id) { animatedChatMessageEntered(entered) }
    // The bubble slides in from a third of its own height below, so a 90 px bubble starts 30 px
    // lower.
    AnimatedVisibility(entered.value, enter = fadeIn() + slideInVertically { it / 3 }) {
        Row(Modifier.fillMaxWidth(), if (isOutgoing) Arrangement.End else Arrangement.Start) {
            // The bubble is at most 280 dp wide. End alignment puts the time label at the bubble's
            // right edge.
            Column(
                Modifier.widthIn(max = 280.dp).clip(RoundedCornerShape(16.dp))
                    .background(if (isOutgoing) ClayColors.Primary.copy(alpha = 0.14f) else Color.White).padding(10.dp),
                horizontalAlignment = Alignment.End,
            ) {
                ChatMessageContent(content, isOutgoing)
                timeLabel?.let { Text(it, fontSize = 11.sp, color = ClayColors.MutedText, fontFamily = TextSans) }
            }
        }
    }
}

/** The segment a message shows: an image for `[IMG,<path or url>]`, else its text. */
internal fun messageSegment(content: String): MessageSegment =
    Regex("""^\[IMG,(.+)]$""").find(content.trim())?.let { MessageSegment(null, it.groupValues[1].trim(), false) }
        ?: MessageSegment(content, null, false)

/** The body of a message bubble: its text, or its image through window.php. */
@Composable
fun ChatMessageContent(content: String, isOutgoing: Boolean) {
    // The trimmed content must match the whole pattern: "[IMG,gifs/talk/hug.gif]" gives the image
    // path "gifs/talk/hug.gif", while "look [IMG,x]" stays text. Both branches of messageSegment
    // set blurred to false.
    val segment = messageSegment(content)
    // A segment carries either an image or text, so exactly one of the two blocks draws.
    segment.imageUrl?.let {
        AsyncImage(
            WirePaths.media(it), "Фото",
            Modifier.size(200.dp).clip(RoundedCornerShape(12.dp)).then(if (segment.blurred) Modifier.blur(16.dp) else Modifier),
            contentScale = ContentScale.Crop,
        )
    }
    segment.text?.let { Text(it, color = ClayColors.MainText, fontSize = 15.sp, fontFamily = TextSans) }
}

/** A message on its way: shown faded until the server has it. */
@Composable
fun PendingMessage(text: String) {
    // The pending bubble uses half the tint of a sent bubble and has no time label. An `[IMG,...]`
    // pending text still shows as an image.
    Box(Modifier.widthIn(max = 280.dp).clip(RoundedCornerShape(16.dp)).background(ClayColors.Primary.copy(alpha = 0.07f)).padding(10.dp)) {
        ChatMessageContent(text, true)
    }
}

/** The partner is typing. */
@Composable
fun TypingIndicator() {
    Text(
        "печатает…", color = ClayColors.MutedText, fontSize = 13.sp, fontFamily = TextSans,
        modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(Color.White).padding(horizontal = 14.dp, vertical = 8.dp),
    )
}

/** The server's paywall for a message: [onPremium] opens the payment page, [onDismiss] closes it. */
@Composable
fun ChatPaywall(paywall: LatchDto, onPremium: () -> Unit, onDismiss: () -> Unit) {
    // A tap anywhere on the dimmed backdrop calls onDismiss.
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.45f)).clickable(onClick = onDismiss), contentAlignment = Alignment.Center) {
        // The empty clickable on the card takes its taps, so a tap inside the card does not reach
        // the backdrop's dismiss.
        Column(
            Modifier.padding(24.dp).clip(RoundedCornerShape(20.dp)).background(Color.White).clickable {}.padding(22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When the server sends no title, a fixed "subscription required" text is shown.
            Text(paywall.title ?: "Нужна подписка", fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = TextSans, color = ClayColors.MainText)
            paywall.message?.let { Text(it, Modifier.padding(top = 10.dp), ClayColors.MutedText, textAlign = TextAlign.Center, fontFamily = TextSans) }
            Button(onPremium, Modifier.padding(top = 18.dp)) { Text("Оформить подписку") }
            TextButton(onDismiss) { Text("Не сейчас") }
        }
    }
}

/** One corner bracket at ([x], [y]), its arms [length] long towards the signs [sx], [sy]. */
fun chatMessageCorner(scope: DrawScope, color: Color, length: Float, stroke: Float, x: Float, y: Float, sx: Float, sy: Float) {
    // The horizontal arm is drawn first, then the vertical one. Because y grows downward, a
    // top-left corner uses sx = 1 and sy = 1, and a bottom-right corner uses -1 and -1.
    scope.drawLine(color, Offset(x, y), Offset(x + sx * length, y), stroke, StrokeCap.Round)
    scope.drawLine(color, Offset(x, y), Offset(x, y + sy * length), stroke, StrokeCap.Round)
}
