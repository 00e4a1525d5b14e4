/*
 * Defers one composable call behind a parameterless invoke. It stores a kind selector and three
 * untyped arguments, and each branch casts them to the parameter types it needs. Kinds 0 to 10
 * each select a specific screen or widget, and any other value falls through to GalleryDock. The
 * general constructor stores its arguments in order, while the callback constructor places its two
 * callbacks into third and second.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import lorvilia.pair.post.LatchDto
import lorvilia.pair.ui.circle.IdeaPalette
import lorvilia.pair.ui.circle.IdeaTile
import lorvilia.pair.ui.comeback.ComebackScreen
import lorvilia.pair.ui.entry.LawSheet
import lorvilia.pair.ui.entry.LegalDocument
import lorvilia.pair.ui.ladder.LocaleChips
import lorvilia.pair.ui.ladder.TypedInput
import lorvilia.pair.ui.plaza.ChatPaywall
import lorvilia.pair.ui.circle.MuseListView
import lorvilia.pair.ui.circle.MuseTileView

// Draws one of twelve screens or widgets, chosen by kind, from three captured arguments.
@Suppress("UNCHECKED_CAST")
class LoftTalkLambda8 {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        // A mismatch between kind and argument types is not caught here; it only surfaces as a
        // failed cast when invoke runs that branch.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    // The two callbacks are stored in reverse order.
    constructor(first: Any?, onPrimary: () -> Unit, onSecondary: () -> Unit, kind: Int) {
        this.kind = kind
        this.first = first
        third = onPrimary
        second = onSecondary
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> LoftTalk(
                first as LoftWoman,
                second as (Int, Boolean) -> Unit,
                third as () -> Unit
            )
            1 -> MuseListView(
                first as IdeaPalette,
                second as List<IdeaTile>,
                third as (IdeaTile) -> Unit
            )
            2 -> MuseTileView(
                first as IdeaTile,
                second as IdeaPalette,
                third as () -> Unit
            )
            // Branches 3 and 8 read third before second. With the callback constructor, the screen
            // therefore receives onPrimary followed by onSecondary.
            3 -> ComebackScreen(
                first as (Any?) -> Unit,
                third as () -> Unit,
                second as () -> Unit
            )
            4 -> EmptyState(
                first as String,
                second as String,
                third as () -> Unit
            )
            5 -> LawSheet(
                first as LegalDocument,
                second as String,
                third as () -> Unit
            )
            6 -> TypedInput(
                first as String,
                second as (String) -> Unit,
                third as ImageVector
            )
            7 -> LocaleChips(
                first as List<String>,
                second as String,
                third as (String) -> Unit
            )
            8 -> ChatPaywall(
                first as LatchDto,
                third as () -> Unit,
                second as () -> Unit
            )
            // Kind 9 and the fallback both take a Modifier in the second slot, so the caller
            // controls their size and placement.
            9 -> TalkChip(
                first as LoftWoman,
                second as Modifier,
                third as () -> Unit
            )
            // Kind 10 is the only branch whose three arguments are all data, with no callback.
            10 -> IntroRow(
                first as ImageVector,
                second as String,
                third as String
            )
            else -> GalleryDock(
                first as YardTab,
                second as Modifier,
                third as (YardTab) -> Unit
            )
        }
    }
}
