package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState

public final class StateClearAction public constructor(@JvmField public val kind: Int, @JvmField public val state: MutableState<Any?>, @JvmField public val onCleared: () -> Unit) : () -> Unit {
    public override fun invoke() {
        // Kind 1 clears the state, every other id resets it to false
        when (this.kind) {
            1 -> this.state.value = null
            else -> this.state.value = false
        }
        // The callback runs after the state is written, so it already sees null or false.
        this.onCleared()
    }
}
