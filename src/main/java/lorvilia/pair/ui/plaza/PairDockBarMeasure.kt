/*
 * Measures the child with unbounded constraints, ignoring the incoming ones, and places it at the
 * origin.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

class PairDockBarMeasure : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val placeable = measurable.measure(Constraints(minWidth = 0, maxWidth = Constraints.Infinity, minHeight = 0, maxHeight = Constraints.Infinity))
        // Reporting a 0×0 size makes this element take no layout space while the child extends
        // past those bounds.
        return scope.layout(0, 0) {
            placeable.place(0, 0)
        }
    }
}
