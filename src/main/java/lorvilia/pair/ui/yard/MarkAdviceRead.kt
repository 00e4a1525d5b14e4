/*
 * Adds the article's id to the vault's read-advice set, then reloads that set into the Compose
 * state.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableState

private suspend fun markAdviceRead(article: AdviceArticle, read: MutableState<Set<String>>) {
    val current = YardVault.readAdvice()
    YardVault.write(current + article.id, "advice_read_v1")
    read.value = YardVault.readAdvice()
}
