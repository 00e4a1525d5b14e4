package lorvilia.pair.ui.yard

@Suppress("OPT_IN_USAGE", "CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class PassTextAction(
    private val kind: Int,
    private val text: String,
    private val action: Function1<String, Unit>,
) : Function0<Unit> {
    /**
     * Both branches pass the same captured text to the action, so kind does not change
     * behaviour.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                this.action.invoke(this.text)
            }
            else -> {
                this.action.invoke(this.text)
            }
        }
    }
}
