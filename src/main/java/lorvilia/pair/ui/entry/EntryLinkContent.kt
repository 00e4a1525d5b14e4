/*
 * Wraps a text, modifier and click callback for one of two clickable rows and recomposes that row
 * when Compose invokes it. The two public constructors differ only in parameter order: modifier
 * before onClick gives classId 1, and onClick before modifier gives classId 0. That id then picks
 * the composable in invoke.
 */
package lorvilia.pair.ui.entry

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import lorvilia.pair.ui.ladder.PageCta

class EntryLinkContent private constructor(
    private val text: String,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val classId: Int,
) : (Composer?, Int) -> Unit {

    // Page call-to-action
    constructor(text: String, modifier: Modifier, onClick: () -> Unit, changed: Int) : this(
        text,
        modifier,
        onClick,
        changed,
        1,
    )

    // Legal link row
    constructor(text: String, onClick: () -> Unit, modifier: Modifier, changed: Int) : this(
        text,
        modifier,
        onClick,
        changed,
        0,
    )

    override fun invoke(composer: Composer?, flags: Int) {
        // Id 0 renders LawLinkRow and any other id renders PageCta. Both get the stored changed
        // flags with the low bit set first, then the composer, modifier, text and callback; the
        // flags argument of invoke is not used.
        when (classId) {
            0 -> LawLinkRow(
                AnchoredGroupPath.updateChangedFlags(changed or 1),
                composer,
                modifier,
                text,
                onClick,
            )

            else -> PageCta(
                AnchoredGroupPath.updateChangedFlags(changed or 1),
                composer,
                modifier,
                text,
                onClick,
            )

        }
    }
}
