/*
 * Re-runs one step composable with the captured text and onChange, picking it by classId:
 * NameField for 0, then DateStep, LocaleStep and AboutStep for 1 to 3, and WhoStep for every other
 * value.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import lorvilia.pair.ui.ladder.AboutStep
import lorvilia.pair.ui.ladder.DateStep
import lorvilia.pair.ui.ladder.LocaleStep
import lorvilia.pair.ui.ladder.WhoStep

@Suppress("OPT_IN_USAGE", "CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class LoftSelfLambda13(
    private val text: String,
    private val changed: Int,
    private val classId: Int,
    private val onChange: Function1<String, Unit>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        when (classId) {
            0 -> {
                // Every branch sets the lowest bit of the captured changed mask before passing it
                // through updateChangedFlags, and the flags argument to invoke is never read.
                NameField(this.text, this.onChange, composer, updateChangedFlags(this.changed or 1))
            }
            1 -> {
                DateStep(this.text, this.onChange, composer, updateChangedFlags(this.changed or 1))
            }
            2 -> {
                LocaleStep(this.text, this.onChange, composer, updateChangedFlags(this.changed or 1))
            }
            3 -> {
                AboutStep(this.text, this.onChange, composer, updateChangedFlags(this.changed or 1))
            }
            else -> {
                WhoStep(this.text, this.onChange, composer, updateChangedFlags(this.changed or 1))
            }
        }
    }
}
