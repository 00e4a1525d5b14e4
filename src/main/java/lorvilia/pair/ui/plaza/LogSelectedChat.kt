package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState

import lorvilia.pair.crumb.CrumbLog

/** Monta a linha de log da conversa selecionada. */
internal fun logSelectedChat(selectedChat: MutableState<Int?>) {
    // The line is only built while a chat is selected; null skips it.
    CrumbLog.uploader
    talkGifs
    val id = selectedChat.value
    if (id != null) "open id=$id"
}
