/*
 * Builds the Compose entry screen for registration and login: a card that fades in, with two tabs,
 * an error banner, an optional quick-login button and a collapsible form, plus a full-screen legal
 * sheet. EntryScreen keeps all form state in rememberSaveable holders and hands the holders
 * themselves to the form content, so edits and the chosen tab survive configuration changes. A
 * legal document opens when its enum name is written into the legal holder; EntryScreen then draws
 * LawSheet over everything and clears the holder on close. LawSheet renders plain text through
 * LawRichText, a line-based markup reader that turns headings, bullets and contact lines into
 * styled rows and tappable LawContactTile items.
 */
package lorvilia.pair.ui.entry

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.EventAvailable
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Mail
import androidx.compose.material.icons.outlined.OpenInNew
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import lorvilia.pair.R
import lorvilia.pair.post.AppMode
import lorvilia.pair.post.RemoteSheet
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.PrimaryGradient
import lorvilia.pair.ui.clay.TextSans

/**
 * Finds one email-like token anywhere in a line. LawRichText checks it before the link pattern, so
 * a line holding both is treated as an email.
 */
val legalEmailRegex = Regex("[\\w.+-]+@[\\w-]+\\.[\\w.-]+")
val legalLinkRegex = Regex("(https?://)?([\\w-]+\\.)+(site|ru|com|pro|chat|store|me)\\b", RegexOption.IGNORE_CASE)

/**
 * Hosts the whole entry flow. ya is shown in the error banner whenever no local error is set.
 * onLogin and onRegister are handed to the form content, and onRegister's last argument is always
 * replaced by the saved consent flag. mode decides whether quick login is offered and which
 * privacy text the sheet shows.
 */
@Composable
fun EntryScreen(
    ya: String?,
    mode: AppMode,
    onLogin: (String, String) -> Unit,
    onRegister: (String, String, String, Boolean) -> Unit,
) {
    // Only PAY mode offers the quick-login path. Every other mode always shows the form and
    // prefers the loaded privacy text, once present, over the built-in one.
    val canQuizOnly = mode == AppMode.PAY
    // Whether the email form is expanded under the quick-login button. It starts collapsed, is
    // toggled by TrayRule and has no effect when there is no quick-login URL.
    var showEmail by rememberSaveable { mutableStateOf(false) }
    // true selects the registration tab and false the login tab; MarkerTabs sets it.
    val reg = rememberSaveable { mutableStateOf(true) }
    // The field holders are passed to EntryScreenFormContent as MutableState objects rather than
    // values, so the form content receives the holders themselves and can update them.
    val name = rememberSaveable { mutableStateOf("") }
    val email = rememberSaveable { mutableStateOf("") }
    val pass = rememberSaveable { mutableStateOf("") }
    val consent = rememberSaveable { mutableStateOf(false) }
    // Holds a message from the form content and is cleared on every tab switch. While it is null,
    // the banner falls back to ya.
    val err = rememberSaveable { mutableStateOf<String?>(null) }
    // Name of the open legal document, or null when no sheet is shown. It is stored as a string
    // and turned into a LegalDocument by valueOf further down.
    val legal = rememberSaveable { mutableStateOf<String?>(null) }
    // Privacy text written by the loader. It stays null until the loader sets it, and the sheet
    // uses the built-in body meanwhile.
    val privacy = rememberSaveable { mutableStateOf<String?>(null) }
    // Keyed on canQuizOnly, so this reruns if the mode changes. In VIEW mode the privacy page is
    // loaded from the site; while it is null the built-in text is used.
    LaunchedEffect(canQuizOnly) { EntryScreenPrivacyLoader(canQuizOnly, privacy).invoke() }
    val uri = LocalUriHandler.current
    // Plain remember, unlike the saveable holders above, so this flag is not restored after
    // recreation and starts false each time the screen enters composition.
    val visible = remember { mutableStateOf(false) }
    // Runs once per entry into composition and gives the setter the holder that drives the fade.
    LaunchedEffect(Unit) { EntryScreenEnteredSetter(visible).run() }
    // Animates from 0 to 1 over 640 ms with an ease-out curve once visible turns true. The logo,
    // both titles and the form card read it inside graphicsLayer, so only drawing alpha changes
    // and layout stays fixed during the fade.
    val entryAlpha by animateFloatAsState(
        targetValue = if (visible.value) 1f else 0f,
        animationSpec = tween(640, easing = EaseOutCubic),
        label = "letter-entry",
    )
    // Stacks three layers in order: background, scrollable content, and the legal sheet. The sheet
    // is drawn last so it covers the rest.
    Box(Modifier.fillMaxSize()) {
    // Full-screen backdrop: a three-stop vertical gradient, with drawHearts painted over the
    // gradient in the same box.
    Box(
        Modifier.fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF155844), Color(0xFF0A5A62), Color(0xFF083A2C))))
            .drawBehind { drawHearts() },
    )
    // imePadding comes before verticalScroll, so the keyboard shrinks the scroll viewport and
    // lower fields can still be scrolled into view. The system-bar paddings are applied inside the
    // scrolled content.
    Column(
        Modifier.fillMaxSize().imePadding().verticalScroll(rememberScrollState()).statusBarsPadding().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.logo_mark), contentDescription = null,
            modifier = Modifier.padding(top = 26.dp).size(84.dp).graphicsLayer { alpha = entryAlpha },
        )
        Text(
            "Знакомства поиск пары",
            modifier = Modifier.padding(start = 28.dp, top = 10.dp, end = 28.dp).graphicsLayer { alpha = entryAlpha },
            color = Color(0xFFEAF2F3),
            fontSize = 21.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = DisplayFont,
            textAlign = TextAlign.Center,
        )
        Text(
            "Знакомства без суеты и спешки",
            modifier = Modifier.padding(top = 4.dp, bottom = 14.dp).graphicsLayer { alpha = entryAlpha },
            color = Color(0xFFE8B44A),
            fontSize = 13.sp,
            fontFamily = TextSans,
        )
        // Карточка формы: двойная рамка поверх тени.
        Box(
            Modifier.fillMaxWidth().padding(horizontal = 20.dp).graphicsLayer { alpha = entryAlpha }
                .shadow(
                    20.dp, RoundedCornerShape(20.dp),
                    ambientColor = Color(0xFF1A0E08).copy(alpha = 0.35f),
                    spotColor = Color(0xFF1A0E08).copy(alpha = 0.45f),
                )
                .clip(RoundedCornerShape(20.dp)).background(Color(0xFFFAF4E9))
                .border(1.5.dp, Color(0xFFE8B44A), RoundedCornerShape(20.dp))
                .padding(4.dp)
                .border(1.dp, Color(0x3D0E7C86), RoundedCornerShape(17.dp)),
        ) {
        // Stacks, top to bottom, the tabs, the error banner, the quick-login block (PAY mode only)
        // and the form.
        Column(
            Modifier.fillMaxWidth().background(Color(0xFFFAF4E9)).clip(RoundedCornerShape(16.dp))
                .padding(horizontal = 20.dp, vertical = 18.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Tab 0 maps to registration and tab 1 to login. Each switch also clears err, so a
            // message from one tab is not left under the other, and the banner shows ya again if
            // ya is set.
            MarkerTabs(reg.value) { reg.value = it == 0; err.value = null }
            Spacer(Modifier.height(14.dp))
            // A local error takes priority over ya. With both null, HintError lays out nothing.
            HintError(err.value ?: ya)
            // Needed for RemoteSheet's on-disk fallback below.
            val context = LocalContext.current
            // The sheet is captured once per composition lifetime by remember. It falls back
            // to the on-disk cache when there is no fresh copy. With no URL, the quick-login
            // button, its caption and the collapse toggle are all omitted and the form stays open.
            val yaUrl = if (canQuizOnly) remember { RemoteSheet.last ?: RemoteSheet.cached(context) }?.yaAuthUrl else null
            if (canQuizOnly) {
                // Tapping passes the URL to the platform URI handler; this screen gets nothing
                // back from that call.
                if (yaUrl != null) { YaQuickButton { uri.openUri(yaUrl) }
                    Text(
                        "Без пароля",
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        color = ClayColors.MutedText, fontSize = 12.sp, fontFamily = TextSans,
                        textAlign = TextAlign.Center,
                    )
                    // Caption and arrow follow the state: collapsed shows "или по почте" with a
                    // down arrow, expanded shows "Свернуть" with no arrow.
                    TrayRule(if (showEmail) "Свернуть" else "или по почте", !showEmail) { showEmail = !showEmail } }
            }
            // With a quick-login URL the form is hidden until showEmail is true. Without one,
            // visible is constantly true, so the form is always shown and never animates. Entering
            // takes 260 ms, leaving 180 ms.
            AnimatedVisibility(
                visible = if (yaUrl != null) showEmail else true,
                enter = fadeIn(tween(260)) + expandVertically(tween(260)),
                exit = fadeOut(tween(180)) + shrinkVertically(tween(180)),
            ) {
                // The form checks name, email, password and consent; terms are accepted once it
                // calls onRegister.
                val form = EntryScreenFormContent(
                    name, email, pass, canQuizOnly, consent, legal, err, reg,
                    { n, e, p, _ -> onRegister(n, e, p, consent.value) }, onLogin,
                )
                // The registration callback handed to the form above discards its fourth argument
                // and sends consent.value instead, so onRegister always receives the saved
                // checkbox state. with makes form the receiver for its invoke call.
                with(form) { invoke() }
            }
            Spacer(Modifier.height(6.dp))
        }
        }
        Spacer(Modifier.height(30.dp))
    }
    // Reopens the sheet on every composition while legal holds a name. valueOf requires the
    // upper-cased string to match a LegalDocument constant exactly, so "privacy" becomes PRIVACY,
    // and any other string throws.
    legal.value?.let { LegalDocument.valueOf(it.uppercase()) }?.let { document ->
        val body = (if (!canQuizOnly && document == LegalDocument.PRIVACY) privacy.value else null) ?: document.body
        // Closing only clears legal, which removes the sheet on the next composition.
        LawSheet(document, body) { legal.value = null }
    }
    }
}

/**
 * Single-line labelled field whose label colour, background and border follow keyboard focus.
 * secret switches to masked password display without changing the stored value passed through
 * onValueChange.
 */
@Composable
fun CaptionedInput(label: String, value: String, secret: Boolean = false, onValueChange: (String) -> Unit) {
    // The same source is passed to BasicTextField, which emits the focus events collected on the
    // next line.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    // Only the border colour animates, over 160 ms; the background and label colour switch at
    // once. Putting the label into the animation label keeps each field's animation distinct in
    // tooling.
    val borderColor by animateColorAsState(
        targetValue = if (focused) ClayColors.Primary else ClayColors.FieldBorder, animationSpec = tween(160),
        label = "field-border-$label",
    )
    Column(Modifier.fillMaxWidth().padding(bottom = 14.dp)) {
        Text(
            label, Modifier.padding(start = 4.dp, bottom = 7.dp),
            color = if (focused) ClayColors.Primary else ClayColors.MutedText,
            fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold, fontFamily = DisplayFont,
        )
        // Height is fixed at 52 dp, and the decoration box centres the single line vertically with
        // 14 dp side padding.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().height(52.dp).clip(RoundedCornerShape(14.dp))
                .background(if (focused) Color.White else ClayColors.Field)
                .border(1.dp, borderColor, RoundedCornerShape(14.dp)),
            textStyle = TextStyle(color = ClayColors.MainText, fontSize = 15.5.sp, fontFamily = TextSans),
            singleLine = true,
            visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None,
            interactionSource = interaction,
            cursorBrush = SolidColor(ClayColors.Primary),
            decorationBox = { inner ->
                Box(Modifier.fillMaxSize().padding(horizontal = 14.dp), contentAlignment = Alignment.CenterStart) { inner() }
            },
        )
    }
}

/**
 * Consent row for the form. A tap anywhere on the row goes through EntryToggleAction with the
 * current checked value and onCheckedChange. The privacy link is always shown, the terms link only
 * when showTerms is true.
 */
@Composable
fun ConsentRow(
    checked: Boolean,
    showTerms: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onPrivacy: () -> Unit,
    onTerms: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(bottom = 16.dp).clickable(onClick = EntryToggleAction(onCheckedChange, checked))) {
        // A 34 dp circle, filled and bordered with Primary when checked, and transparent with the
        // field border colour otherwise.
        Box(
            Modifier.padding(top = 4.dp).size(34.dp).clip(CircleShape)
                .background(if (checked) ClayColors.Primary else Color.Transparent)
                .border(1.5.dp, if (checked) ClayColors.Primary else ClayColors.FieldBorder, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (checked) Text("✓", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.padding(start = 12.dp)) {
            Text("Создавая анкету, вы принимаете:", color = ClayColors.MutedText, fontSize = 12.sp, fontFamily = TextSans)
            LawLinkRow("Политика конфиденциальности", onPrivacy, Modifier.padding(top = 7.dp))
            if (showTerms) LawLinkRow("Условия использования", onTerms, Modifier.padding(top = 5.dp))
        }
    }
}

/**
 * Returns before emitting anything when msg is null, so no empty banner and no padding take up
 * space.
 */
@Composable
fun HintError(msg: String?) {
    if (msg == null) return
    Row(
        Modifier.fillMaxWidth().padding(bottom = 4.dp).clip(RoundedCornerShape(12.dp))
            .background(ClayColors.DangerText.copy(alpha = 0.1f))
            .border(1.dp, ClayColors.DangerText.copy(alpha = 0.28f), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            msg, color = ClayColors.DangerText, fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = TextSans,
            lineHeight = 17.sp,
        )
    }
}

/** Плитка контакта: почта копируется в буфер, ссылка открывается. */
@Composable
fun LawContactTile(
    label: String,
    value: String,
    isEmail: Boolean,
    uriHandler: UriHandler,
    clipboard: ClipboardManager,
    context: Context,
) {
    val shown = value.removePrefix("https://").removePrefix("http://")
    Row(
        Modifier.fillMaxWidth().padding(top = 2.dp, bottom = 8.dp)
            .shadow(
                5.dp, RoundedCornerShape(14.dp),
                ambientColor = Color.Black.copy(alpha = 0.08f), spotColor = ClayColors.Primary.copy(alpha = 0.16f),
            )
            .clip(RoundedCornerShape(14.dp)).background(Color(0xCCFFFFFF))
            .border(1.dp, Color(0x1F12333A), RoundedCornerShape(14.dp))
            .clickable {
                // Emails are copied, not opened. The raw value goes to the clipboard, and a short
                // toast confirms the copy.
                if (isEmail) {
                    clipboard.setText(AnnotatedString(value))
                    Toast.makeText(context, "Адрес скопирован", Toast.LENGTH_SHORT).show()
                } else {
                    uriHandler.openUri(if (value.startsWith("http")) value else "https://$value")
                }
            }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(34.dp).clip(CircleShape)
                .background(
                    Brush.verticalGradient(
                        if (isEmail) listOf(Color(0xFFE4718C), Color(0xFFD14C3E))
                        else listOf(Color(0xFF2E8F6B), Color(0xFF0A5A62)),
                    ),
                )
                .border(1.dp, Color.White.copy(alpha = 0.45f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                if (isEmail) Icons.Outlined.Mail else Icons.Outlined.Language, null,
                Modifier.size(17.dp), tint = Color.White,
            )
        }
        // weight(1f) gives the text column the remaining width, so the trailing action icon stays
        // at the end of the row.
        Column(Modifier.weight(1f).padding(start = 11.dp)) {
            Text(label, color = ClayColors.MutedText, fontSize = 10.sp, fontFamily = TextSans, letterSpacing = 0.3.sp)
            // SelectionContainer lets the shown value be selected and copied by long press, apart
            // from the tile's tap action.
            SelectionContainer {
                Text(shown, color = ClayColors.MainText, fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = TextSans)
            }
        }
        // The trailing icon hints at the tap action: copy for an email, open for a link.
        Icon(
            if (isEmail) Icons.Outlined.ContentCopy else Icons.Outlined.OpenInNew, null,
            Modifier.size(16.dp), tint = ClayColors.MutedText.copy(alpha = 0.6f),
        )
    }
}

/**
 * Underlined clickable link text that drops from 12 sp to 11 sp when its one-line width exceeds
 * the width it is given.
 */
@Composable
fun LawLinkRow(text: String, onClick: () -> Unit, modifier: Modifier) {
    val measurer = rememberTextMeasurer()
    val density = LocalDensity.current
    BoxWithConstraints(modifier) {
        val style = TextStyle(
            color = ClayColors.Primary, fontSize = 12.sp, fontFamily = TextSans, textDecoration = TextDecoration.Underline,
        )
        // Если ссылка не влезает в ширину строки, шрифт уменьшается.
        val fits = with(density) { measurer.measure(text, style).size.width.toDp() } <= maxWidth
        Text(text, Modifier.clickable(onClick = onClick), style = if (fits) style else style.copy(fontSize = 11.sp))
    }
}

/**
 * Разметка документа: «## » — нумерованный раздел, «### » — подзаголовок, «• » — пункт списка,
 * строки с почтой или ссылкой (или начинающиеся с «↗») — плитки контактов.
 */
@Composable
fun LawRichText(text: String) {
    // The handlers are read once here and handed to every contact tile built in the loop.
    val uriHandler = LocalUriHandler.current
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // Section numbers come from this counter, not from the text. It restarts at 0 on each
    // composition and rises by one for each "## " line, so the first heading shows 1.
    var section = 0
    // Each line is trimmed first, so indentation is ignored and every marker must sit at the start
    // of the trimmed text.
    for (raw in text.split("\n")) {
        val line = raw.trim()
        // Prefixes are removed only for contact detection: "↗ • x" loses both, while "• ↗ x" keeps
        // the arrow.
        val body = line.removePrefix("↗ ").removePrefix("• ")
        val email = legalEmailRegex.find(body)?.value
        // The link pattern is tried only when no email was found, so at most one of the two is
        // set.
        var link = if (email == null) legalLinkRegex.find(body)?.value else null
        // A line counts as a contact if it starts with the arrow, or if its body is at most 80
        // characters and contains an email or a link. Longer prose with a link stays plain text.
        // An arrow line with neither match still falls through to the later branches.
        val contact = line.startsWith("↗") || (body.length <= 80 && (email != null || link != null))
        // Branch order matters here: headings win over contacts, and contacts win over bullets, so
        // a short bullet holding an email becomes a tile.
        when {
            line.isEmpty() -> Spacer(Modifier.height(8.dp))
            line.startsWith("## ") -> {
                section++
                val title = line.removePrefix("## ").replace(Regex("^\\d+\\.\\s*"), "")
                Row(Modifier.padding(top = 15.dp, bottom = 7.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.size(26.dp)
                            .shadow(4.dp, CircleShape, spotColor = ClayColors.Primary.copy(alpha = 0.35f))
                            .clip(CircleShape)
                            .background(Brush.verticalGradient(listOf(Color(0xFF2E8F6B), Color(0xFF0A5A62)))),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            section.toString(), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                            fontFamily = DisplayFont,
                        )
                    }
                    Text(
                        title, Modifier.padding(start = 10.dp), color = ClayColors.MainText, fontSize = 15.5.sp,
                        fontWeight = FontWeight.Bold, fontFamily = DisplayFont, lineHeight = 20.sp,
                    )
                }
            }
            line.startsWith("### ") -> Text(
                line.removePrefix("### "), Modifier.padding(top = 10.dp, bottom = 5.dp), color = ClayColors.Primary,
                fontSize = 14.5.sp, fontWeight = FontWeight.SemiBold, fontFamily = DisplayFont, lineHeight = 19.sp,
            )
            contact && email != null -> {
                val label = body.substringBefore(":").trim().takeIf { it.isNotBlank() && it.length <= 34 }
                LawContactTile(label ?: "Почта для связи", email, true, uriHandler, clipboard, context)
            }
            contact && link != null -> {
                val label = body.substringBefore(":").trim().takeIf { it.isNotBlank() && it.length <= 34 }
                // Without ": " the regex match stays. The text after the colon replaces the regex
                // match, so "Сайт: example.com/path" opens "example.com/path" rather than just
                // "example.com".
                val value = body.substringAfter(": ", "").trim()
                if (value.isNotBlank()) link = value
                // link is non-null here because the branch requires it. It may now hold the text
                // after the colon instead of the regex match.
                LawContactTile(label ?: "Страница", link, false, uriHandler, clipboard, context)
            }
            // Bullet text keeps everything after "• ", including any inner arrow, and wraps beside
            // a fixed dot.
            line.startsWith("• ") -> Row(Modifier.padding(bottom = 7.dp)) {
                Text("•", color = ClayColors.Primary, fontSize = 15.sp)
                Text(
                    line.removePrefix("• "), Modifier.weight(1f).padding(start = 8.dp), color = ClayColors.MutedText,
                    fontSize = 13.sp, fontFamily = TextSans, lineHeight = 19.sp,
                )
            }
            else -> Text(
                line, Modifier.fillMaxWidth().padding(bottom = 7.dp), color = ClayColors.MutedText,
                fontSize = 13.sp, fontFamily = TextSans, lineHeight = 19.sp,
            )
        }
    }
}

/**
 * Full-screen modal for one legal document. The system back action, a tap on the dark backdrop,
 * the header cross and the bottom button all call onClose. The header and footer stay fixed and
 * only the middle text scrolls.
 */
@Composable
fun LawSheet(document: LegalDocument, text: String, onClose: () -> Unit) {
    // Active while the sheet is composed, so back closes the sheet.
    BackHandler(onBack = onClose)
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.86f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClose)
            .safeDrawingPadding(),
        contentAlignment = Alignment.Center,
    ) {
        // The card takes 92% of the available height. weight on the text column below gives
        // whatever space the header and footer leave to the scrolling text.
        Column(
            Modifier.padding(horizontal = 12.dp, vertical = 16.dp).fillMaxWidth().widthIn(max = 620.dp).fillMaxHeight(0.92f)
                .shadow(
                    28.dp, RoundedCornerShape(24.dp),
                    ambientColor = ClayColors.Secondary.copy(alpha = 0.14f), spotColor = ClayColors.Primary.copy(alpha = 0.18f),
                )
                .clip(RoundedCornerShape(24.dp)).background(Color(0xFFEFF6F6))
                .border(1.dp, Color(0x1A12333A), RoundedCornerShape(24.dp))
                .clickable(enabled = false) {},
        ) {
            Row(
                Modifier.fillMaxWidth()
                    .background(Brush.linearGradient(listOf(ClayColors.Primary.copy(alpha = 0.1f), Color(0xFFEFF6F6))))
                    .padding(start = 16.dp, top = 14.dp, end = 12.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(
                        document.title, color = ClayColors.MainText, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                        fontFamily = DisplayFont, lineHeight = 22.sp,
                    )
                    // Only the TERMS document carries the effective-date badge.
                    if (document == LegalDocument.TERMS) {
                        Row(
                            Modifier.padding(top = 7.dp).clip(RoundedCornerShape(10.dp))
                                .background(ClayColors.Primary.copy(alpha = 0.1f))
                                .border(1.dp, ClayColors.Primary.copy(alpha = 0.3f), RoundedCornerShape(10.dp))
                                .padding(horizontal = 9.dp, vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(Icons.Outlined.EventAvailable, null, Modifier.size(12.dp), tint = ClayColors.Primary)
                            Text(
                                "Вступила в силу: 16 октября 2026 года", Modifier.padding(start = 5.dp),
                                color = ClayColors.Primary, fontSize = 10.5.sp, fontWeight = FontWeight.SemiBold,
                                fontFamily = TextSans,
                            )
                        }
                    }
                }
                Box(
                    Modifier.size(40.dp).clip(CircleShape).background(Color(0x1412333A))
                        .border(1.dp, Color(0x1A12333A), CircleShape).clickable(onClick = onClose),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(Icons.Filled.Close, "Закрыть", Modifier.size(22.dp), tint = ClayColors.MainText)
                }
            }
            Box(Modifier.fillMaxWidth().height(1.dp).background(ClayColors.Border))
            // The end mark is part of the scrolled content, so it appears only once the reader
            // reaches the end.
            Column(
                Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())
                    .padding(horizontal = 18.dp, vertical = 16.dp),
            ) {
                LawRichText(text)
                Text(
                    "❖", Modifier.fillMaxWidth().padding(top = 22.dp, bottom = 8.dp),
                    color = ClayColors.Primary.copy(alpha = 0.65f), fontSize = 15.sp, textAlign = TextAlign.Center,
                )
            }
            Box(Modifier.fillMaxWidth().height(1.dp).background(ClayColors.Border))
            // The bottom close button repeats the header cross, so onClose can be reached at
            // either end of the sheet.
            Box(
                Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 12.dp).height(48.dp)
                    .shadow(8.dp, RoundedCornerShape(18.dp), spotColor = ClayColors.Primary.copy(alpha = 0.25f))
                    .clip(RoundedCornerShape(18.dp)).background(PrimaryGradient).clickable(onClick = onClose),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "Закрыть", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                    fontFamily = DisplayFont,
                )
            }
        }
    }
}

/**
 * One tab. Text colour and underline colour animate over 200 ms between the active and inactive
 * states, while font family and weight switch at once.
 */
@Composable
fun MarkerTab(
    label: String,
    active: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val ink by animateColorAsState(
        targetValue = if (active) ClayColors.Sienna else ClayColors.MutedText, animationSpec = tween(200), label = "tab-ink-$label",
    )
    val line by animateColorAsState(
        targetValue = if (active) Color(0xFFE8B44A) else Color(0x1412333A), animationSpec = tween(200), label = "tab-line-$label",
    )
    // Clipping before clickable keeps the press ripple inside the 8 dp rounded shape.
    Column(
        modifier.clip(RoundedCornerShape(8.dp)).clickable(onClick = onClick).padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            label, color = ink, fontSize = 15.sp, fontFamily = if (active) DisplayFont else TextSans,
            fontWeight = if (active) FontWeight.Bold else FontWeight.Medium,
        )
        // Fixed 46 × 3 dp underline bar; only its colour changes with the active state.
        Box(Modifier.padding(top = 7.dp).size(46.dp, 3.dp).clip(RoundedCornerShape(2.dp)).background(line))
    }
}

/**
 * Index 0 is registration and index 1 is login, and EntryScreen relies on this mapping. Both tabs
 * share the width equally by weight.
 */
@Composable fun MarkerTabs(reg: Boolean, onPick: (Int) -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        MarkerTab("Регистрация", reg, Modifier.weight(1f)) { onPick(0) }
        MarkerTab("Вход", !reg, Modifier.weight(1f)) { onPick(1) }
    }
}

/**
 * Divider with a centred caption, and the whole row, lines included, is the tap target. The down
 * arrow shows only when subtlePill is true, which EntryScreen sets while the form is collapsed.
 */
@Composable
fun TrayRule(label: String, subtlePill: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 14.dp).clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.weight(1f).height(1.dp).background(Color(0x1412333A)))
        Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, color = ClayColors.MutedText, fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = TextSans)
            if (subtlePill) Icon(
                Icons.Outlined.KeyboardArrowDown, null, Modifier.padding(start = 2.dp).size(18.dp),
                tint = ClayColors.MutedText,
            )
        }
        Box(Modifier.weight(1f).height(1.dp).background(Color(0x1412333A)))
    }
}

/**
 * Fixed-height quick-login tile. The whole tile calls onYa, and the caller decides what to open.
 */
@Composable
fun YaQuickButton(onYa: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().height(54.dp)
            .shadow(
                6.dp, RoundedCornerShape(18.dp),
                ambientColor = Color(0xFF0A5A62).copy(alpha = 0.12f), spotColor = Color(0xFF0A5A62).copy(alpha = 0.16f),
            )
            .clip(RoundedCornerShape(18.dp)).background(Color(0xFFEAF6F7))
            .border(1.dp, Color(0x296B5CA5), RoundedCornerShape(18.dp)).clickable(onClick = onYa)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(32.dp).clip(RoundedCornerShape(10.dp))
                .background(Brush.linearGradient(listOf(Color(0xFF0E7C86), Color(0xFF0A5A62)))),
            contentAlignment = Alignment.Center,
        ) {
            Text("Я", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Black, fontFamily = DisplayFont)
        }
        Spacer(Modifier.width(12.dp))
        Text(
            "Быстрый вход через Яндекс", color = ClayColors.MainText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
            fontFamily = DisplayFont,
        )
    }
}

/** Главное действие — градиентная кнопка с тенью. */
@Composable
fun TrayMainButton(label: String, onClick: () -> Unit) {
    // The clip comes after the shadow, so the shadow is drawn outside the rounded shape while the
    // gradient and the press ripple stay inside it.
    Box(
        Modifier.fillMaxWidth().height(54.dp)
            .shadow(
                10.dp, RoundedCornerShape(28.dp),
                ambientColor = Color.Black.copy(alpha = 0.12f), spotColor = ClayColors.Primary.copy(alpha = 0.28f),
            )
            .clip(RoundedCornerShape(28.dp)).background(PrimaryGradient).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = DisplayFont)
    }
}
