/*
 * Undoes one of several Compose or Android registrations when a disposable effect leaves
 * composition. dispose casts the stored owner and item to the types its classId case expects, then
 * removes, unregisters or records the item. If the stored values do not match those types, dispose
 * throws a ClassCastException.
 */
package lorvilia.pair.engine

import android.content.ComponentCallbacks2
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Shared dispose handler; classId selects which registration is undone.
class PairEngineDisposable(private val classId: Int, private val lifecycleOwner: Any?, private val observer: Any?) : DisposableEffectResult {

  override fun dispose() {
    val d = observer
    val p = lifecycleOwner
    // Any classId outside 0 through 9 falls through to the else branch and is unregistered as a
    // network callback.
    when (classId) {
      0 -> {
        (p as LifecycleOwner).lifecycle.removeObserver(d as LifecycleEventObserver)
      }

      1 -> {
        (p as InfiniteTransition)._animations.remove(
          d as InfiniteTransition.TransitionAnimationState<*, *>,
        )
      }

      2 -> {
        (p as Transition<*>)._transitions.remove(d as Transition<*>)
      }

      3 -> {
        val t = p as Transition<*>
        val deferred = d as Transition.DeferredAnimation<*, *>
        // An animation is removed only when the deferred animation holds data; otherwise nothing
        // changes.
        deferred.data?.let { t._animations.remove(it.animation) }
      }

      4 -> {
        (p as Transition<*>)._animations.remove(
          d as Transition.TransitionAnimationState<*, *>,
        )
      }

      5 -> {
        val holder = p as WindowInsetsHolder
        // The holder counts its active users, and the view's listeners are cleared only when the
        // last user disposes. For example, a count of 2 drops to 1 and the view keeps its
        // listeners.
        holder.accessCount--
        if (holder.accessCount == 0) {
          val v = d as View
          ViewCompat.setOnApplyWindowInsetsListener(v, null)
          ViewCompat.setWindowInsetsAnimationCallback(v, null)
          v.removeOnAttachStateChangeListener(holder.insetsListener)
        }
      }

      // Records the key as previously composed instead of removing anything.
      6 -> (p as LazySaveableStateHolder).previouslyComposedKeys.add(d)

      7 -> {
        val flow = p as MutableState<PressInteraction.Press?>
        // An unfinished press is cancelled through the interaction source, if one exists, and the
        // state is then cleared.
        if (flow.value != null) {
          flow.value?.let { (d as MutableInteractionSourceImpl?)?.tryEmit(PressInteraction.Cancel(it)) }
          flow.value = null
        }
      }

      8 -> {
        (p as Context).applicationContext
          .unregisterComponentCallbacks(d as ComponentCallbacks2)
      }

      9 -> {
        (p as Context).applicationContext
          .unregisterComponentCallbacks(d as ComponentCallbacks2)
      }

      else -> (p as ConnectivityManager).unregisterNetworkCallback(d as ConnectivityManager.NetworkCallback)
    }
  }
}
