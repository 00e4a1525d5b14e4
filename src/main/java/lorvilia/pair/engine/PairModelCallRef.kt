package lorvilia.pair.engine

import androidx.compose.runtime.collection.MutableVector
import lorvilia.pair.post.NestRequest
import kotlin.jvm.internal.AdaptedFunctionReference

// Shared one-argument function reference; classId selects which target is invoked.
internal class PairModelCallRef(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int, private val classId: Int) :
  AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

  /**
   * Any classId other than 0 to 3 falls through to completeOnboarding, so p1 must then be a
   * NestRequest.
   */
  override fun invoke(p1: Any?): Any? = when (classId) {
    0 -> {
      // p1 arrives boxed; Number.toInt() accepts any numeric box, e.g. 3L gives page 3.
      val p = (p1 as Number).toInt()
      val m = receiver as PairModel
      m.loadNeighborsPage(p)
      // Unit is returned whatever the target returns.
      Unit
    }

    1 -> {
      // The candidate's class is private to Compose UI, so it is held as Any? here.
      val registry = receiver as MutableVector<Any?>
      registry.add(p1)
      Unit
    }

    2 -> {
      val p = (p1 as Number).toInt()
      val m = receiver as PairModel
      m.loadSearchPage(p)
      Unit
    }

    3 -> {
      val msg = p1 as String
      val engine = receiver as PairModel
      engine.sendWave(msg)
      Unit
    }

    else -> {
      val body = p1 as NestRequest
      val vm = receiver as PairModel
      vm.completeOnboarding(body)
      Unit
    }
  }
}
