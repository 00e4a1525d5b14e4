package lorvilia.pair.ui.plaza

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import lorvilia.pair.post.BandRecord
import lorvilia.pair.post.LedgerResponse
import lorvilia.pair.ui.yard.ScopedScreenBlocks

class PlazaScaffoldLambda30(
    private val showEntryField: Boolean,
    private val record: BandRecord?,
    private val launcher: ManagedActivityResultLauncher<String, *>,
    private val state: MutableState<Boolean>,
    private val state1: MutableState<String?>,
    private val state2: MutableState<Boolean>,
    private val state3: MutableState<String>,
    private val state4: MutableState<String>,
    private val state5: MutableState<Boolean>,
    private val response: LedgerResponse?,
    private val function: (String, String, String) -> Unit,
    private val state6: MutableState<String>,
    private val onTap: () -> Unit,
    private val state7: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    /**
     * Items are added in list order; the entry field appears only when showEntryField is true.
     */
    override fun invoke(content: LazyListScope) {
        content.item { HeroCard() }
        // state3 and state4 also feed SaveAndLawRow below, so both rows share those values.
        content.item { ScopedScreenBlocks(launcher, record, state, state1, state2, 5)(this) }
        content.item { ChatScreenLambda5(state3, 3)() }
        content.item { ChatScreenLambda5(state4, 4)() }
        if (showEntryField) { content.item { FinanceEntryRow(state5, response) } }
        content.item { SaveAndLawRow(function, state3, state4, state6) }
        content.item { FinanceScreenItems(1, onTap)(this) }
        // The extra chat item needs a non-null record whose gender equals "female"; a null record
        // skips it.
        if (record?.gender == "female") { content.item { ChatScreenLambda5(state7, 5)() } }
    }
}
