/*
 * Stores the arguments for one of two composable calls and replays them when invoked as a
 * (Composer, Int) lambda. The constructor used sets kind: the ImageVector form sets kind 1 and
 * later draws IdeaTile, while the list form sets kind 0 and later draws CircleScreen. The shared
 * fields first, second, third and action are typed Any or Function, so invoke casts them back in
 * the order the matching constructor stored them.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.vector.ImageVector

import lorvilia.pair.ui.plaza.IdeaTile

class CircleOrTileContent : (Composer, Int) -> Unit {
    val kind: Int
    val first: Any
    val title: String
    val label: String
    val second: Any
    val third: Any
    val action: Function<*>
    val changed: Int

    constructor(vector: ImageVector, title: String, label: String, gradient: LinearGradient, modifier: Modifier, onClick: Function0<*>, changed: Int) {
        kind = 1
        first = vector
        this.title = title
        this.label = label
        second = gradient
        third = modifier
        action = onClick
        this.changed = changed
    }

    constructor(title: String, label: String, list: List<*>, onSelect: Function1<*, *>, onAction: Function2<*, *, *>, onOpen: Function1<*, *>, changed: Int) {
        kind = 0
        this.title = title
        this.label = label
        first = list
        second = onSelect
        action = onAction
        third = onOpen
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> {
                // Flags come from the stored changed value with its lowest bit forced on, so
                // changed 4 becomes 5 before conversion; the flags argument passed to invoke is
                // not used here.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                CircleScreen(title, label, first as List<Nothing>, second as (Any?) -> Unit, action as (Any?, Any?) -> Unit, third as (Any?) -> Unit, composer, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                IdeaTile(first as ImageVector, title, label, second as LinearGradient, third as Modifier, action as () -> Unit, composer, updateChangedFlags)
            }
        }
    }
}
