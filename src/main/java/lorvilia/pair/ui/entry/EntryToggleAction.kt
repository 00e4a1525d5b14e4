/*
 * Calls onChange with the opposite of the value captured at construction; an instance built with
 * true sends false on every call.
 */
package lorvilia.pair.ui.entry

class EntryToggleAction(
    private val onChange: (Boolean) -> Unit,
    private val value: Boolean,
) : () -> Unit {

    override fun invoke() {
        onChange(!value)
    }
}
