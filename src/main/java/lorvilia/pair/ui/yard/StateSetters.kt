package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableState

/** Resets a state to null. */
internal fun <T> clearState(state: MutableState<T?>): () -> Unit {
    // The state is captured and only written when the returned lambda runs.
    return {
        state.value = null
    }
}

/** Sets a flag. */
internal fun showState(state: MutableState<Boolean>): () -> Unit {
    return {
        state.value = true
    }
}

/** Clears a flag. */
internal fun hideState(state: MutableState<Boolean>): () -> Unit {
    return {
        state.value = false
    }
}
