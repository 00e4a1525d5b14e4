/*
 * Calls FormatProgress with the stored progress from a raw Composer function, passing the stored
 * flags with the lowest bit set through updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lorvilia.pair.ui.circle

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class FormatProgressLambda(
    private val flags: Int,
    private val progress: Float
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        return FormatProgress(progress, composer, updateChangedFlags(flags or 1))
    }
}
