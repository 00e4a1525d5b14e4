package lorvilia.pair.ui.plaza

/**
 * Holds one callback and forwards every call to it unchanged.
 */
public final class ForwardingCallback public constructor(@JvmField public val kind: Int, @JvmField public val callback: () -> Unit) : () -> Unit {
    public override fun invoke() {
        // Every kind runs the captured callback the same way
        callback()
    }
}
