/*
 * Adds one lazy-list item per element of f$0 to a LazyListScope, and passes f$1 into each item's
 * content. The $r8$classId value picks one of three setups: case 0, case 1, or any other value.
 * They differ only in the key lambda and in the numbers given to the key, content-type and
 * item-content objects, and every branch ends in the same content.items call. The item count is
 * always list.size, so an empty list adds no items.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.`ZIndexNode$measure$1`
import lorvilia.pair.engine.PairEngineExternalSyntheticLambda5
import lorvilia.pair.ui.yard.YardKitExternalSyntheticLambda4

public final /* synthetic */ class PlazaScaffoldExternalSyntheticLambda67 public constructor(@JvmField public val `f$0`: List<Any?>, @JvmField public val `f$1`: (Any?) -> Unit, @JvmField public val `$r8$classId`: Int) : (LazyListScope) -> Unit {
    public override fun invoke(scope: LazyListScope) {
        // The scope is cast to LazyListIntervalContent to reach its items overload, which takes a
        // count plus key, content-type and content functions.
        val content = scope as LazyListIntervalContent
        val list = this.`f$0`
        when (this.`$r8$classId`) {
            0 -> {
                val keyLambda = PairEngineExternalSyntheticLambda5(25)
                val key = `ZIndexNode$measure$1`(20, keyLambda, list)
                val contentType = `PlazaScaffoldKt$FinanceScreen$lambda$625$lambda$624$$inlined$items$default$3`(7, list)
                val itemContent = `PlazaScaffoldKt$ChatScreen$8$5$invoke$lambda$3$lambda$2$$inlined$items$default$5`(list, this.`f$1`, 3)
                // Every branch uses the same ComposableLambdaImpl identity number and wraps its
                // own itemContent in it.
                content.items(list.size, key, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
            }
            1 -> {
                val keyLambda = PairEngineExternalSyntheticLambda5(2)
                val key = `ZIndexNode$measure$1`(14, keyLambda, list)
                val contentType = `PlazaScaffoldKt$FinanceScreen$lambda$625$lambda$624$$inlined$items$default$3`(1, list)
                val itemContent = `PlazaScaffoldKt$ChatScreen$8$5$invoke$lambda$3$lambda$2$$inlined$items$default$5`(list, this.`f$1`, 1)
                content.items(list.size, key, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
            }
            else -> {
                // Any $r8$classId other than 0 or 1 lands here. This is the only branch whose key
                // lambda is a YardKitExternalSyntheticLambda4 instead of a
                // PairEngineExternalSyntheticLambda5.
                val keyLambda = YardKitExternalSyntheticLambda4(14)
                val key = `ZIndexNode$measure$1`(19, keyLambda, list)
                val contentType = `PlazaScaffoldKt$FinanceScreen$lambda$625$lambda$624$$inlined$items$default$3`(6, list)
                val itemContent = `PlazaScaffoldKt$ChatScreen$8$5$invoke$lambda$3$lambda$2$$inlined$items$default$5`(list, this.`f$1`, 2)
                content.items(list.size, key, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
            }
        }
    }
}
