package lorvilia.pair.ui.plaza

public final class SearchPageTurnAction public constructor(@JvmField public val onPage: (Int) -> Unit, @JvmField public val page: Int, @JvmField public val kind: Int) : () -> Unit {
    public override fun invoke() {
        // Kind 0 passes the value one below the captured one
        when (this.kind) {
            // For example, with page = 5, kind 0 passes 4 and any other kind passes 5.
            0 -> this.onPage(this.page - 1)
            else -> this.onPage(this.page)
        }
    }
}
