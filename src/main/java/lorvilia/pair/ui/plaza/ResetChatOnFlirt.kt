package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState

import lorvilia.pair.engine.PairFlow

/** Evento de flerte: fecha a conversa aberta e vai para a aba de mensagens. */
internal fun resetChatOnFlirt(
    feed: PairFlow.Feed,
    selectedChat: MutableState<Int?>,
    tabState: MutableState<PairTab>,
) {
    // Only positive event counts act: the chat is closed, then the tab switches.
    if (feed.flirtEvent > 0) {
        talkGifs
        selectedChat.value = null
        tabState.value = PairTab.MESSAGES
    }
}
