package lorvilia.pair.ui.plaza

import androidx.compose.ui.platform.AndroidUriHandler

import lorvilia.pair.post.PostClient

/** Assinatura Premium: abre a URL do Premium no navegador, se houver. */
internal suspend fun openPremiumUri(uriHandler: AndroidUriHandler) {
    // A null URL opens nothing, so no browser is launched.
    PostClient.browserPremiumUrl()?.let { uriHandler.openUri(it) }
}
