/*
 * Bundles the roulette arguments into a no-argument function object that can be passed wherever a
 * plain click callback is expected. Invoking it forwards the pool, scope, flags and animatable
 * unchanged.
 */
package lorvilia.pair.ui.circle

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class RouletteSpinLambda(
    private val pool: List<DateIdea>,
    private val scope: CoroutineScope,
    private val spinning: MutableState<Boolean>,
    private val resultTitle: MutableState<String?>,
    private val spin: Animatable<Float, AnimationVector1D>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // The same call is made whatever the value of classId.
        when (classId) {
            0 -> { rouletteFormatViewSpinNow(pool, scope, spinning, resultTitle, spin) }
            else -> { rouletteFormatViewSpinNow(pool, scope, spinning, resultTitle, spin) }
        }
    }
}
