package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableState

import lorvilia.pair.crumb.CrumbLog

import kotlinx.coroutines.CoroutineScope

/**
 * Effect started with the circle screen. It touches the crumb log and reads the current
 * screen name; nothing else is done with it.
 */
internal fun circleScreenEffect(
    screen: MutableState<String>,
): suspend CoroutineScope.() -> Unit = {
    CrumbLog.uploader
    val message: String = screen.value
}
