package lorvilia.pair.ui.plaza

/**
 * Holds one callback and forwards every call to it unchanged.
 */
public final /* synthetic */ class PlazaScaffoldExternalSyntheticLambda53 public constructor(@JvmField public val `$r8$classId`: Int, @JvmField public val `f$0`: () -> Unit) : () -> Unit {
    public override fun invoke() {
        // Every class id runs the captured callback the same way
        `f$0`()
    }
}
