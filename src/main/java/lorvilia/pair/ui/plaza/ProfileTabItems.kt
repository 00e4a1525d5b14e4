/*
 * Fills a lazy list with the profile tab's rows in a fixed order: a hero card, the block given the
 * picker launcher and upload states, the name field and the bio field, an optional finance entry
 * row, the save row, a finance items block and, for some records, a block bound to confirmDelete.
 * Each row is its own list item. The mutable states passed in are shared by every row that is
 * given them, so a change made in one row shows in the others.
 */
package lorvilia.pair.ui.plaza

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import lorvilia.pair.post.BandRecord
import lorvilia.pair.post.LedgerResponse
import lorvilia.pair.ui.yard.ScopedScreenBlocks

class ProfileTabItems(
    private val showEntryField: Boolean,
    private val record: BandRecord?,
    private val launcher: ManagedActivityResultLauncher<String, *>,
    private val uploading: MutableState<Boolean>,
    private val photoStatus: MutableState<String?>,
    private val photoOk: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val bio: MutableState<String>,
    private val financeOpen: MutableState<Boolean>,
    private val ledger: LedgerResponse?,
    private val onSave: (String, String, String) -> Unit,
    private val region: MutableState<String>,
    private val onTap: () -> Unit,
    private val confirmDelete: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        content.item { HeroCard() }
        // name and bio also feed SaveAndLawRow below, so both rows share those values.
        content.item { ScopedScreenBlocks(launcher, record, uploading, photoStatus, photoOk, 5)(this) }
        content.item { StateBoundBlocks(name, 3)() }
        content.item { StateBoundBlocks(bio, 4)() }
        // This row is added only when showEntryField is true, so the number of items depends on
        // it.
        if (showEntryField) { content.item { FinanceEntryRow(financeOpen, ledger) } }
        content.item { SaveAndLawRow(onSave, name, bio, region) }
        content.item { FinanceScreenItems(1, onTap)(this) }
        // The check is an exact, case-sensitive string match; a null record or any other gender
        // value skips this item.
        if (record?.gender == "female") { content.item { StateBoundBlocks(confirmDelete, 5)() } }
    }
}
