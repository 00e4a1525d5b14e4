/*
 * Holds the arguments for a TalkHeader or a RangeStep and draws one when invoked, with the kind
 * fixed by the constructor. current and total pass through unchanged. subject holds the woman or
 * onUp, and action holds onCta or onDown; action is typed as Function<Unit> so both callback
 * arities fit.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.Composable
import lorvilia.pair.ui.ladder.RangeStep

// kind 0 draws the TalkHeader, kind 1 a RangeStep.
@Suppress("UNCHECKED_CAST")
class TalkHeaderOrRangeStep {
    val kind: Int
    val current: Int
    val total: Int
    val subject: Any?
    val action: Function<Unit>

    constructor(current: Int, total: Int, onUp: (Int) -> Unit, onDown: (Int) -> Unit) {
        kind = 1
        this.current = current
        this.total = total
        subject = onUp
        action = onDown
    }

    constructor(woman: LoftWoman, current: Int, total: Int, onCta: () -> Unit) {
        kind = 0
        subject = woman
        this.current = current
        this.total = total
        action = onCta
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> TalkHeader(subject as LoftWoman, current, total, action as () -> Unit)
            else -> RangeStep(current, total, subject as (Int) -> Unit, action as (Int) -> Unit)
        }
    }
}
