package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState

/** Evento de aviso mais novo que o último visto: marca como visto e mostra o aviso do perfil. */
internal fun noticeEventSeen(profileNoticeEvent: Int, seenNoticeEvent: Int, onNoticeSeen: (Int) -> Unit, showProfileNotice: MutableState<Boolean>) {
    // Only strictly newer events act: 3 over 2 shows the notice, 2 does not.
    if (profileNoticeEvent > seenNoticeEvent) {
        onNoticeSeen(profileNoticeEvent)
        showProfileNotice.value = true
    }
}
