package lorvilia.pair.ui.bricks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * FOTO DE PERSONAJE con FALLBACK a la ORIGINAL.
 *
 * En uploads/ hay miniaturas (/thumbs/x.jpg) livianas, pero puede que no estén
 * generadas. Si la thumb falla, mostramos la original (url entera).
 *
 *   1) ¿viene la foto por window.php?p=<ruta>? -> mostrá el /thumbs/ de esa ruta
 *   2) si falla EXCEPTO si ya era la original -> caé a la ORIGINAL (url entera)
 */
@Composable
fun FaceTile(
    url: String,
    contentDescription: String?,
    modifier: Modifier,
    scale: ContentScale = ContentScale.Crop,
    neonOn: Boolean = false
) {
    val original = url
    val thumb = remember(url) {
        val i = url.indexOf("window.php?p=")
        if (i >= 0) {
            // 1) viene por window.php?p= -> miniatura de ese archivo (path DECODIFICADO)
            val start = i + "window.php?p=".length
            // The parameter ends at the next '&' or at the end of the url. Everything after it is
            // kept.
            val end = url.indexOf('&', start).let { if (it < 0) url.length else it }
            val path = URLDecoder.decode(url.substring(start, end), "UTF-8")
            val tp = thumbsPath(path)
            // Encoded again so the decoded path's characters cannot break the query.
            if (tp != path) url.substring(0, start) + URLEncoder.encode(tp, "UTF-8") + url.substring(end)
            else url
        } else if (url.contains("/uploads/")) {
            // 2) asset directo uploads/... -> miniatura
            thumbsPath(url)
        } else url
    }
    // al fallar la carga se pasa a la original, salvo que ya se esté mostrando
    var model by remember(url) { mutableStateOf(thumb, neverEqualPolicy()) }
    // Falls back only once. If the original also fails, the model stays the same, so there is no
    // retry loop.
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = scale,
        onError = { if (model != original) model = original }
    )
}

/**
 * Example: "uploads/a/b.png" becomes "uploads/a/thumbs/b.jpg". The extension is always replaced by
 * .jpg.
 */
fun thumbsPath(path: String): String {
    // A path already under /thumbs/ comes back unchanged, so applying this twice adds nothing.
    if (!path.contains("uploads/") || path.contains("/thumbs/")) return path
    val slash = path.lastIndexOf('/'); val dot = path.lastIndexOf('.')
    // With no slash, or no dot after the last slash (no extension), the path is left as is.
    if (slash < 0 || dot <= slash) return path
    return path.substring(0, slash) + "/thumbs/" + path.substring(slash + 1, dot) + ".jpg"
}
