/*
 * Holds two untyped arguments and a classId so that one of nine two-argument composables can be
 * called again during recomposition. invoke casts first and second to the types its branch needs,
 * so arguments that don't match the id throw ClassCastException.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import lorvilia.pair.engine.PairFlow.Viewer
import lorvilia.pair.post.PairDto
import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.post.ThreadDto
import lorvilia.pair.ui.ladder.PageHeading
import lorvilia.pair.ui.plaza.ChatCard
import lorvilia.pair.ui.plaza.ResponseCard

/** Recomposition callback shared by composables that take two arguments. */
class YardKitSyntheticLambda2(
    val changed: Int,
    val classId: Int,
    val first: Any?,
    val second: Any?,
) : (Composer, Int) -> Unit {

    /**
     * Convenience form for PolicyCard: it fixes classId to 7 and stores onClick as first and
     * modifier as second, the reverse of PolicyCard's parameter order.
     */
    constructor(modifier: Modifier, onClick: () -> Unit, changed: Int) : this(changed, 7, onClick, modifier)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Ids 0–7 each pick a composable, and any other id, not only 8, calls YardShell.
        when (classId) {
            0 -> LoftBust(first as LoftWoman, second as Modifier, composer, updateChangedFlags(changed or 1))
            1 -> ProfileCard(first as SilhouetteDto, second as Modifier, composer, updateChangedFlags(changed or 1))
            2 -> PageHeading(first as String, second as String, composer, updateChangedFlags(changed or 1))
            3 -> ChatCard(first as ThreadDto, second as () -> Unit, composer, updateChangedFlags(changed or 1))
            4 -> ResponseCard(first as PairDto, second as () -> Unit, composer, updateChangedFlags(changed or 1))
            5 -> HerBubble(first as LoftWoman, second as LoftBeat, composer, updateChangedFlags(changed or 1))
            6 -> ReplyBubble(first as LoftWoman, second as String, composer, updateChangedFlags(changed or 1))
            // Reads second as the Modifier and first as the click lambda, matching the order the
            // secondary constructor stored them in.
            7 -> PolicyCard(second as Modifier, first as () -> Unit, composer, updateChangedFlags(changed or 1))
            else -> YardShell(first as Viewer, second as (Any?) -> Unit, composer, updateChangedFlags(changed or 1))
        }
    }
}
