package lorvilia.pair.engine

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 여러 컴포저블 람다를 classId 로 구분해 하나로 묶은 구현. first/second 는 캡처된 값.
 */
@Suppress("UNCHECKED_CAST")
internal class BoundScreenBlocks(
    private val classId: Int,
    private val first: Any?,
    private val second: Any?,
) : (Any?) -> Any? {
    /**
     * classId selects the branch, and first and second must have the types that branch casts them
     * to, or a ClassCastException is thrown.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val scope = p1 as DisposableEffectScope
                val available = second as MutableState<Boolean>
                val connectivity = first as ConnectivityManager
                val callback = NetworkAvailableCallback(available, connectivity)
                connectivity.registerNetworkCallback(
                    NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                    callback,
                )
                // The same callback instance is unregistered, so it never outlives the effect.
                scope.onDispose { connectivity.unregisterNetworkCallback(callback) }
            }
            1 -> {
                val scope = p1 as DisposableEffectScope
                val model = second as PairModel
                val owner = first as LifecycleOwner
                val observer = LifecycleEventObserver { _, event -> model.onLifecycleEvent(event) }
                owner.lifecycle.addObserver(observer)
                scope.onDispose { owner.lifecycle.removeObserver(observer) }
            }
            2 -> {
                // 이미지 로드 실패 시 대체 값으로 전환
                val shown = second as MutableState<String?>
                val next = first as String
                if (shown.value != next) shown.value = next
                Unit
            }
            3 -> {
                val scope = p1 as GraphicsLayerScope
                val offsetX = first as MutableFloatState
                val swipe = second as MutableIntState
                // 스와이프 방향이 정해지면 카드를 화면 밖으로 보내고 숨김
                val flyOut = when (swipe.intValue) {
                    1 -> 900f
                    -1 -> -900f
                    else -> 0f
                }
                scope.translationX = offsetX.floatValue + flyOut
                scope.rotationZ = offsetX.floatValue / 34f
                scope.alpha = if (swipe.intValue == 0) 1f else 0f
                Unit
            }
            4 -> {
                val scope = p1 as GraphicsLayerScope
                val scale = first as State<Float>
                val fade = second as State<Float>
                scope.scaleX = scale.value
                scope.scaleY = scale.value
                scope.alpha = fade.value
                Unit
            }
            5 -> {
                val scope = p1 as Placeable.PlacementScope
                val placeable = first as Placeable
                val density = second as MeasureScope
                with(scope) {
                    // The right edge lands 14dp past the origin and 4dp above it. Example: at 2x
                    // density with width 40px, x is 28 - 40 = -12 and y is -8.
                    placeable.placeRelative(
                        density.run { 14.dp.roundToPx() } - placeable.width,
                        density.run { (-4).dp.roundToPx() },
                    )
                }
                Unit
            }
            else -> {
                val suffix = p1 as String
                val feed = first as PairFlow.Feed
                val onResult = second as (Any?, Any?, Any?) -> Any?
                val profile = feed.profile
                val user = feed.user
                // A profile name shorter than two characters falls back to the user name.
                val name = profile
                    ?.name
                    ?.takeIf { it.length >= 2 }
                    ?: user.name
                // The trailing newline puts the suffix on its own line; with no bio, the suffix
                // stands alone.
                val bio = profile?.bio?.takeIf { it.isNotBlank() }?.let { it + "\n" } ?: ""
                val region = profile?.region?.takeIf { it.isNotBlank() } ?: user.region ?: ""
                onResult(name, bio + suffix, region)
                Unit
            }
        }
    }
}

/** 인터넷이 실제로 검증된 상태인지를 [available] 에 반영하는 콜백. */
internal class NetworkAvailableCallback(
    private val available: MutableState<Boolean>,
    private val connectivity: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        available.value = hasValidatedInternet(connectivity)
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        // Both capabilities are required, so a network that reports internet but is not yet
        // validated counts as unavailable.
        available.value = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    override fun onLost(network: Network) {
        // This re-queries the manager rather than the lost network, because another network may
        // still be up.
        available.value = hasValidatedInternet(connectivity)
    }
}

/** Whether the active network has internet and has been validated. */
internal fun hasValidatedInternet(connectivity: ConnectivityManager): Boolean =
    connectivity.getNetworkCapabilities(connectivity.activeNetwork)?.let {
        it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    } == true
