package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Body of RoundTableView's LaunchedEffect: loads the table for the current region. */
internal fun roundTableViewLoadEffect(
    scope: CoroutineScope,
    state: MutableState<RoundTableUiState>,
    regionLabel: String,
): suspend CoroutineScope.() -> Unit = {
    roundTableViewLoad(scope, state, regionLabel)
}
