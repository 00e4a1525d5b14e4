/*
 * Installs a gesture loop on the pointer input scope that runs loftMapTap once per gesture, so
 * each new press retargets the man.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.loftMapGestures(manTarget: MutableState<Offset?>, pendingId: MutableState<Int?>) {
    awaitEachGesture {
        loftMapTap(manTarget, pendingId)
    }
}
