/*
 * Loads the privacy policy page into a shared state and turns its HTML into plain text. The loader
 * fetches only outside pay mode and only while the state is still null, then stores the converted
 * text. The converter cuts the page down to its main element and strips navigation, scripts,
 * styles and the top heading. It then marks headings, list items and breaks with text markers,
 * decodes common entities and renumbers the second-level sections in order.
 */
package lorvilia.pair.ui.entry

import androidx.compose.runtime.MutableState
import lorvilia.pair.post.PostClient
import java.util.regex.Pattern

/**
 * Подтягивает текст политики конфиденциальности с сайта, если он ещё не загружен.
 * В платном режиме ничего не делает.
 */
class EntryScreenPrivacyLoader(private val isPayMode: Boolean, private val remotePrivacy: MutableState<String?>) {
    suspend fun invoke() {
        // A failed fetch leaves the state null, because null converts to null, so the next invoke
        // tries again; text that has already loaded is never fetched again.
        if (!isPayMode && remotePrivacy.value == null) {
            val fetched = PostClient.fetchPrivacyHtmlOrNull()
            remotePrivacy.value = fetched.privacyHtmlToText()
        }
    }
}

/** Превращает HTML страницы политики в простой текст с пронумерованными разделами. */
fun String?.privacyHtmlToText(): String? {
    if (this == null) return null
    val mainMatcher = Pattern.compile("<main[^>]*>([\\s\\S]*?)</main>", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        .matcher(this)
    // Uses the content of the first <main> element up to the first </main>; a page without one is
    // converted whole.
    val body = if (mainMatcher.find(0)) mainMatcher.group(1) ?: this else this
    var s = body
    s = Pattern.compile("(?i)<nav[^>]*>[\\s\\S]*?</nav>").matcher(s).replaceAll(" ")
    s = Pattern.compile("(?i)<(script|style)[^>]*>[\\s\\S]*?</(script|style)>").matcher(s).replaceAll(" ")
    s = Pattern.compile("(?i)<h1[^>]*>[\\s\\S]*?</h1>").matcher(s).replaceAll("")
    s = Pattern.compile("(?i)<h2[^>]*>").matcher(s).replaceAll("\n## ")
    s = Pattern.compile("(?i)</h2>").matcher(s).replaceAll("\n")
    s = Pattern.compile("(?i)<h3[^>]*>").matcher(s).replaceAll("\n### ")
    s = Pattern.compile("(?i)</h3>").matcher(s).replaceAll("\n")
    s = Pattern.compile("(?i)<li[^>]*>").matcher(s).replaceAll("\n• ")
    s = Pattern.compile("(?i)<br\\s*/?>").matcher(s).replaceAll("\n")
    s = Pattern.compile("(?i)</(p|li|ul|section|div|footer|nav)>").matcher(s).replaceAll("\n")
    // Structure is already marked by newlines, "## " and "• ", so every remaining tag is dropped.
    s = Pattern.compile("<[^>]+>").matcher(s).replaceAll("")
    // &amp; is decoded last, so "&amp;lt;" ends as "&lt;", not "<".
    s = s.replace("&nbsp;", " ")
        .replace("&laquo;", "«")
        .replace("&raquo;", "»")
        .replace("&mdash;", "—")
        .replace("&ndash;", "–")
        .replace("&hellip;", "…")
        .replace("&quot;", "\"")
        .replace("&apos;", "'")
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&amp;", "&")
    // Decimal references become the character with that code; hexadecimal ones do not match and
    // stay as written.
    s = Regex("&#(\\d+);").replace(s) { m -> m.groupValues[1].toIntOrNull()?.toChar()?.toString() ?: m.value }
    s = Pattern.compile("[ \\t]{2,}").matcher(s).replaceAll(" ")
    s = Pattern.compile("\\n{3,}").matcher(s).replaceAll("\n\n")
    s = s.trim()
    val lines = s.lines().filterNot { it.trim().startsWith("Дата актуальной редакции", ignoreCase = true) }
    var h2c = 0
    // Each "## " heading gets a running number in place of any number it had, so "## 4. Права"
    // then "## Контакты" become "## 1. Права" and "## 2. Контакты", while "### " lines are left
    // unchanged.
    val numbered = lines.map { line ->
        if (line.startsWith("## ")) {
            h2c++
            val rest = line.removePrefix("## ")
            val stripped = Pattern.compile("^\\d+\\.\\s*").matcher(rest).replaceAll("")
            "## $h2c. $stripped"
        } else line
    }
    return numbered.joinToString("\n")
}
