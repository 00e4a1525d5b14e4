/*
 * Registers one lazy-list item for each entry of talkGifs on the content it receives, with a
 * content type and a composable body built from the stored states, scope, numbers and flag. The
 * constructor only stores its arguments so that invoke can pass them on to the item body. Any
 * argument to invoke that is not a LazyListIntervalContent fails the cast.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.coroutines.CoroutineScope

/** Content of the row of talk GIFs in the chat screen. */
class TalkGifRowLambda(
    firstNumber: Int,
    secondNumber: Int,
    sideDraft: MutableState<*>,
    filter: MutableState<*>,
    usedSelfies: MutableState<*>,
    seen: MutableState<*>,
    usedMsgs: MutableState<*>,
    otherState: MutableState<*>,
    typing: MutableState<*>,
    scope: CoroutineScope,
    flag: Boolean
) : (Any?) -> Any? {
    @JvmField val sideDraft: MutableState<*> = sideDraft
    @JvmField val scope: CoroutineScope = scope
    @JvmField val filter: MutableState<*> = filter
    @JvmField val usedSelfies: MutableState<*> = usedSelfies
    @JvmField val seen: MutableState<*> = seen
    @JvmField val usedMsgs: MutableState<*> = usedMsgs
    @JvmField val firstNumber: Int = firstNumber
    @JvmField val flag: Boolean = flag
    @JvmField val secondNumber: Int = secondNumber
    @JvmField val otherState: MutableState<*> = otherState
    @JvmField val typing: MutableState<*> = typing

    override fun invoke(p1: Any?): Any? {
        val content = p1 as LazyListIntervalContent
        val gifs = talkGifs
        val size = gifs.size
        val contentType = FinanceScreenItemsDefault3(4, gifs)
        // All items share this one body object, so every row reads the same states and scope.
        val itemContent = ChatScreenItemsDefault4(
            gifs, sideDraft, scope, filter, usedSelfies, seen, usedMsgs, firstNumber, flag, secondNumber,
            otherState, typing
        )
        // The key is null, so items are keyed by position; an empty talkGifs adds no items.
        content.items(size, null, contentType, composableLambdaInstance(-632812321, true, itemContent))
        return Unit
    }
}
