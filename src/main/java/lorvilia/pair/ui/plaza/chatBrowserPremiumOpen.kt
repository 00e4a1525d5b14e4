/*
 * Opens the premium page in the browser when the client supplies a URL; otherwise does nothing.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.ui.platform.AndroidUriHandler
import lorvilia.pair.post.PostClient
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.chatBrowserPremiumOpen(uriHandler: AndroidUriHandler) {
    PostClient.browserPremiumUrl()?.let { uriHandler.openUri(it) }
}
