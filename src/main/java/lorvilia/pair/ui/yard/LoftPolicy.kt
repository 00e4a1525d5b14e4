/*
 * Loads the privacy policy text, shows a card that opens it, and shows a full-screen overlay that
 * displays it. fetchPolicyText passes the fetched page through privacyHtmlToText. The overlay
 * starts one load in a LaunchedEffect and uses two state values to choose between a spinner, the
 * text and an error message.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.post.PostClient
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.entry.LawRichText
import lorvilia.pair.ui.entry.privacyHtmlToText

/** The privacy policy as plain text, or null when the page can't be had. */
suspend fun fetchPolicyText(): String? = PostClient.fetchPrivacyHtmlOrNull().privacyHtmlToText()

/** The card that opens the privacy policy. */
@Composable
fun PolicyCard(modifier: Modifier?, onClick: () -> Unit) {
    // A null modifier falls back to the plain Modifier. The caller's modifier is applied first,
    // and clickable sits before padding, so the padded area takes taps.
    Column((modifier ?: Modifier).fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(Color(0xF2FFFFFF))
        .clickable(onClick = onClick).padding(14.dp)) {
        Text("Политика конфиденциальности", color = ClayColors.MainText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = TextSans)
        Text("Как приложение обращается с данными", color = ClayColors.MutedText, fontSize = 12.sp, fontFamily = TextSans)
    }
}

/** The policy over the whole screen, loaded from the site and laid out by [LawRichText]; [onClose] hides it. */
@Composable
fun PolicyOverlay(onClose: () -> Unit) {
    val text = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(true) }
    // Keyed on Unit, so the load starts once when the overlay enters composition and is cancelled
    // if it leaves. Both states are handed over to be filled.
    LaunchedEffect(Unit) { loadPolicyOverlay(text, loading) }
    Box(Modifier.fillMaxSize().background(Color(0xFFF9FDFD))) {
        Column(Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(16.dp)) {
            // The close link sits above the when, so it stays usable during the load and after a
            // failure.
            Text("Закрыть", Modifier.clickable(onClick = onClose).padding(vertical = 8.dp), color = ClayColors.Secondary, fontFamily = TextSans)
            Text("Политика конфиденциальности", color = ClayColors.MainText, fontSize = 19.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
            // loading is checked first, so any text stays hidden behind the spinner until loading
            // turns false. With loading false and no text, the error message shows.
            when {
                loading.value -> CircularProgressIndicator(Modifier.padding(24.dp))
                text.value != null -> LawRichText(text.value!!)
                else -> Text("Не удалось загрузить текст. Проверьте соединение.", Modifier.padding(top = 10.dp),
                    color = ClayColors.MainText, fontSize = 13.sp, fontFamily = TextSans, lineHeight = 19.sp)
            }
        }
    }
}
