/*
 * Restart lambda that calls StatePill for kind 0 and ChatMessageContent for any other kind,
 * passing the same captured text and flag.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import lorvilia.pair.ui.plaza.ChatMessageContent

// Recomposes StatePill (kind 0) or ChatMessageContent with the captured text and flag.
class LadderFlowTextFlagRestart(
    private val text: String,
    private val changed: Int,
    private val kind: Int,
    private val flag: Boolean
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composerArg = p1 as Composer
        val scale = p2 as Int
        return when (kind) {
            0 -> {
                StatePill(
                    text,
                    flag,
                    composerArg,
                    updateChangedFlags(changed or 1)
                )
                Unit
            }
            else -> {
                ChatMessageContent(
                    text,
                    flag,
                    composerArg,
                    updateChangedFlags(changed or 1)
                )
                Unit
            }
        }
    }
}
