/*
 * Captures one item's data, its index and title, two display flags, and its reaction, click,
 * long-click and dismiss handlers, so TodayHero can be passed as a parameterless composable
 * lambda.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable
import lorvilia.pair.post.SilhouetteDto

class TodayHeroContent(
    private val dto: SilhouetteDto,
    private val index: Int,
    private val title: String,
    private val expanded: Boolean,
    private val selected: Boolean,
    private val onReact: (String, SilhouetteDto) -> Unit,
    private val onClick: () -> Unit,
    private val onLongClick: (Any?) -> Unit,
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = TodayHero(dto, index, title, expanded, selected, onReact, onClick, onLongClick, onDismiss)
}
