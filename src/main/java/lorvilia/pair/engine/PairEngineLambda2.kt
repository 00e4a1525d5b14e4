/*
 * Holds captured arguments and, when invoked with a Composer, picks one of three composables by
 * classId. It casts each stored slot to the parameter type that composable expects, so the slot
 * roles differ per branch.
 */
package lorvilia.pair.engine

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import lorvilia.pair.ui.plaza.PairDockBar
import lorvilia.pair.ui.plaza.PairTab

internal class PairEngineLambda2(
    private val classId: Int = 0,
    private val number: Int,
    private val target: Any?,
    private val primary: Any?,
    private val secondary: Any?,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = when (classId) {
        0 -> PairEngine(
            number,
            target as PairModel,
            primary as (Boolean, Any?, Any?) -> Unit,
            secondary as () -> Boolean,
        )
        // Here number is the selected index and secondary must be a Modifier.
        1 -> WheelColumn(
            values = target as List<String>,
            selected = number,
            onSelect = primary as (Int) -> Unit,
            modifier = secondary as Modifier,
        )
        else -> PairDockBar(
            target as PairTab,
            number,
            primary as Modifier,
            secondary as (PairTab) -> Unit,
        )
    }
}
