/*
 * Fills a LazyListScope with one row per item in one of four layouts picked by kind, casting the
 * untyped items and callback to suit it. Kind 0 lists kept cards in reverse order through
 * KeptCardOrTokenItem, and the other kinds render through ChatPickerSheetItem with modes 0, 2 or
 * 1.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.lazy.LazyListScope

import lorvilia.pair.ui.circle.ChatPickerSheetItem

/** Lazy list contents: the emulator page's kept-card row and the picker sheet columns. */
class BordTalkLazyContent(
    private val items: List<Any?>,
    private val content: Function1<*, *>,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(lc: LazyListScope) {
        when (kind) {
            0 -> {
                // Newest kept card first.
                val cards = (items as List<KeptCard>).asReversed()
                // Keys come from card ids, which a lazy list requires to be unique.
                lc.items(
                    count = cards.size,
                    key = { cards[it].id },
                ) { idx ->
                    KeptCardOrTokenItem(cards, content, 0)(idx)
                }
            }
            1 -> {
                lc.items(items.size, { items[it].toString() }) { idx ->
                    ChatPickerSheetItem(items, content, 0)(idx)
                }
            }
            2 -> {
                // Keys get a "d" prefix, so item 7 has key "d7".
                lc.items(items.size, { "d${items[it]}" }) { idx ->
                    ChatPickerSheetItem(items, content, 2)(idx)
                }
            }
            else -> {
                lc.items(items.size, { items[it].toString() }) { idx ->
                    ChatPickerSheetItem(items, content, 1)(idx)
                }
            }
        }
    }
}
