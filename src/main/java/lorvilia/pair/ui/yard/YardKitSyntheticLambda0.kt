/*
 * Keeps one `() -> Unit` argument, the caller's change flags and a classId. When the runtime
 * invokes it, it calls the composable that classId selects, passing that same argument back in.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import lorvilia.pair.ui.comeback.PageSubButton
import lorvilia.pair.ui.entry.YaQuickButton
import lorvilia.pair.ui.ladder.PageBack
import lorvilia.pair.ui.plaza.DuoIdeas
import lorvilia.pair.ui.plaza.PremiumBanner

/** Recomposition callback shared by composables that take a single `() -> Unit` argument. */
class YardKitSyntheticLambda0(
    val content: () -> Unit,
    val changed: Int,
    val classId: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Ids 0–6 map to fixed composables, and any other value calls IntroOverlay. Every branch
        // sets the lowest bit of changed before passing it through updateChangedFlags.
        when (classId) {
            0 -> PolicyOverlay(content, composer, updateChangedFlags(changed or 1))
            1 -> OfflineVeil(content, composer, updateChangedFlags(changed or 1))
            2 -> PageSubButton(content, composer, updateChangedFlags(changed or 1))
            3 -> YaQuickButton(content, composer, updateChangedFlags(changed or 1))
            4 -> PageBack(content, composer, updateChangedFlags(changed or 1))
            5 -> DuoIdeas(content, composer, updateChangedFlags(changed or 1))
            6 -> PremiumBanner(content, composer, updateChangedFlags(changed or 1))
            else -> IntroOverlay(content, composer, updateChangedFlags(changed or 1))
        }
    }
}
