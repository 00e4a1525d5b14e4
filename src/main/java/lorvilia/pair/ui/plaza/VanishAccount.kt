package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState

import lorvilia.pair.post.PostClient
import lorvilia.pair.post.VanishRequest

/** Cancela a assinatura no servidor e fecha o painel financeiro. */
internal suspend fun vanishAccount(showFinance: MutableState<Boolean>) {
    PostClient.api.vanishAccount(VanishRequest("unsubscribe"))
    // This is reached only if the call returns; an exception leaves the panel open.
    showFinance.value = false
}
