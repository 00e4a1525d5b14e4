/*
 * Wraps either a TodayPill or a ModalCircleAction as a parameterless composable lambda, and the
 * constructor used decides which one. Each constructor sets classId and puts its label or click
 * callback into the shared payload field, which invoke casts back.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

private class ActionRestart : @Composable (() -> Unit) {
    private val classId: Int
    private val icon: ImageVector
    private val tint: Color
    private val payload: Any

    @Composable
    override fun invoke() {
        when (classId) {
            // classId 0 comes only from the label constructor, so this cast matches what was
            // stored.
            0 -> TodayPill(icon, payload as String, tint)
            else -> ModalCircleAction(icon, tint, payload as () -> Unit)
        }
    }

    constructor(icon: ImageVector, tint: Color, onClick: () -> Unit) {
        classId = 1
        this.icon = icon
        this.tint = tint
        payload = onClick
    }

    constructor(icon: ImageVector, label: String, tint: Color) {
        classId = 0
        this.icon = icon
        this.tint = tint
        payload = label
    }
}
