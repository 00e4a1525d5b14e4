/*
 * Re-runs one composable with the captured text, label and onChange: GoalChip for classId 0,
 * SettingsField for any other id.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import lorvilia.pair.ui.plaza.SettingsField

@Suppress("OPT_IN_USAGE", "CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class LoftSelfLambda12(
    private val text: String,
    private val label: String,
    private val onChange: Function1<String, Unit>,
    private val changed: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        when (classId) {
            0 -> {
                // Uses the captured changed mask with its lowest bit set, not the incoming flags,
                // before it goes through updateChangedFlags.
                GoalChip(this.text, this.label, this.onChange, composer, updateChangedFlags(this.changed or 1))
            }
            else -> {
                SettingsField(this.text, this.label, this.onChange, composer, updateChangedFlags(this.changed or 1))
            }
        }
    }
}
