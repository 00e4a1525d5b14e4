/*
 * Restart lambda that calls CounterKnob for kind 0 and ChatInputIcon for any other kind, passing
 * the same captured image, flag and onClick; the scale argument does not reach either call.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector

import lorvilia.pair.ui.plaza.ChatInputIcon

// Recomposes CounterKnob (kind 0) or ChatInputIcon with the captured icon, flag and click action.
class LadderFlowIconRestart(
    private val image: ImageVector,
    private val flag: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composerArg = p1 as Composer
        val scale = p2 as Int
        return when (kind) {
            0 -> {
                CounterKnob(
                    image,
                    flag,
                    onClick,
                    composerArg,
                    updateChangedFlags(changed or 1)
                )
                Unit
            }
            else -> {
                ChatInputIcon(
                    image,
                    flag,
                    onClick,
                    composerArg,
                    updateChangedFlags(changed or 1)
                )
                Unit
            }
        }
    }
}
