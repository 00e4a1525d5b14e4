package lorvilia.pair.ui.yard

/** Divides the input by 5 or 7, with the sign chosen by [positive] and the divisor by [kind]. */
internal class TabSlideOffset(
    private val positive: Boolean,
    private val kind: Int,
) : (Int) -> Int {
    override fun invoke(x: Int): Int = when (kind) {
        // Division truncates toward zero, so 12 gives 2, and -12 gives -2.
        0 -> if (positive) x / 5 else -x / 5
        1 -> if (positive) x / 5 else -x / 5
        else -> if (positive) -x / 7 else x / 7
    }
}
