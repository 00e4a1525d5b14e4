package lorvilia.pair.ui.plaza

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import lorvilia.pair.post.BandRecord
import lorvilia.pair.post.LedgerResponse

class PlazaScaffoldLambda30(
    private val showEntryField: Boolean,
    private val record: BandRecord?,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val state: MutableState<Any?>,
    private val state1: MutableState<Any?>,
    private val state2: MutableState<Any?>,
    private val state3: MutableState<Any?>,
    private val state4: MutableState<Any?>,
    private val state5: MutableState<Any?>,
    private val response: LedgerResponse?,
    private val function: (Any?, Any?, Any?) -> Unit,
    private val state6: MutableState<Any?>,
    private val onTap: () -> Unit,
    private val state7: MutableState<Any?>,
) : (LazyListScope) -> Unit {
    /**
     * Items are added in list order; the entry field appears only when showEntryField is true.
     */
    override fun invoke(content: LazyListScope) {
        content.item { HeroCard() }
        // state3 and state4 also feed lawLinkRowItem below, so both rows share those values.
        content.item { galleryDockItem(launcher, record, state, state1, state2, 5) }
        content.item { chatScreenItem(state3, 3) }
        content.item { chatScreenItem(state4, 4) }
        if (showEntryField) { content.item { entryFieldItem(4, state5, response) } }
        content.item { lawLinkRowItem(function, state3, state4, state6, 5) }
        content.item { financeScreenItem(1, onTap) }
        // The extra chat item needs a non-null record whose gender equals "female"; a null record
        // skips it.
        if (record?.gender == "female") { content.item { chatScreenItem(state7, 5) } }
    }
}
