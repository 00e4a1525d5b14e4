/*
 * Bundles a record, a ledger response, display values and callbacks into a parameterless
 * composable lambda that draws SettingsScreen with all of them, in declaration order.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable
import lorvilia.pair.post.BandRecord
import lorvilia.pair.post.LedgerResponse

class PlazaScaffoldLambda33(
    private val record: BandRecord?,
    private val response: LedgerResponse?,
    private val flag: Boolean,
    private val title: String?,
    private val count: Int,
    private val maxCount: Int,
    private val onValueChange: (Any?) -> Unit,
    private val onItemClick: (Any?, Any?, Any?) -> Unit,
    private val content: @Composable () -> Unit,
    private val onSave: () -> Unit,
    private val onCancel: () -> Unit,
    private val onDelete: () -> Unit,
    private val classId: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every classId reaches the else branch, so the value does not change what is drawn; the
        // nullable record and response are passed through as they are.
        when (classId) {
            else -> SettingsScreen(record, response, flag, title, count, maxCount, onValueChange, onItemClick, content, onSave, onCancel, onDelete)
        }
    }
}
