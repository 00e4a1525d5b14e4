package lorvilia.pair.post

import java.net.URLEncoder

/**
 * Пути с сервера: абсолютные ссылки возвращаются как есть,
 * относительные пути идут через шлюз window.php под /yard/.
 */
object WirePaths {

    /** The media host; the `pair.server` setting (see [PostClient.address]) points it elsewhere. */
    val ORIGIN: String get() = PostClient.address("https://dating.example").trimEnd('/')

    fun media(path: String): String {
        val rel = path.trim().trimStart('/')
        if (rel.startsWith("http://") || rel.startsWith("https://")) return rel
        // URLEncoder writes spaces as +, so they become %20. Example: "/a b/c.jpg" gives
        // p=a%20b%2Fc.jpg.
        val enc = URLEncoder.encode(rel, "UTF-8").replace("+", "%20")
        return "$ORIGIN/yard/window.php?p=$enc"
    }
}
