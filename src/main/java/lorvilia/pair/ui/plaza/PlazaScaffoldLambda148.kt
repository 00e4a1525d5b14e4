/*
 * Holds an icon, two colors, a modifier and a click handler so WebSearchAction can be passed as a
 * parameterless composable lambda, drawn each time with these same values.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

class PlazaScaffoldLambda148(
    private val icon: ImageVector,
    private val tint: Color,
    private val background: Color,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = WebSearchAction(icon, tint, background, modifier, onClick)
}
