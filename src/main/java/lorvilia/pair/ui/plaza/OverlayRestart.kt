/*
 * Replays either ProfileOverlay or AnimatedSearchCard as a parameterless composable lambda with
 * the same profile data and callbacks. The two constructors take the same types in a different
 * order, so the argument order picks the composable. Passing onDismiss before onAction selects the
 * search card, and passing it after onAction selects the profile overlay.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable
import lorvilia.pair.post.SilhouetteDto

private class OverlayRestart : @Composable (() -> Unit) {
    private val classId: Int
    private val dto: SilhouetteDto
    private val onOpen: () -> Unit
    private val onDismiss: () -> Unit
    private val onAction: (SilhouetteClient.SwipeAction) -> Unit

    @Composable
    override fun invoke() = when (classId) {
        0 -> ProfileOverlay(dto, onOpen, onDismiss, onAction)
        else -> AnimatedSearchCard(dto, onOpen, onDismiss, onAction)
    }

    constructor(
        dto: SilhouetteDto,
        onOpen: () -> Unit,
        onDismiss: () -> Unit,
        onAction: (SilhouetteClient.SwipeAction) -> Unit,
    ) {
        classId = 1
        this.dto = dto
        this.onOpen = onOpen
        this.onDismiss = onDismiss
        this.onAction = onAction
    }

    constructor(
        dto: SilhouetteDto,
        onOpen: () -> Unit,
        onAction: (SilhouetteClient.SwipeAction) -> Unit,
        onDismiss: () -> Unit,
    ) {
        classId = 0
        this.dto = dto
        this.onOpen = onOpen
        this.onDismiss = onDismiss
        this.onAction = onAction
    }
}
