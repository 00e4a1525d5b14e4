package lorvilia.pair.ui.plaza

public final /* synthetic */ class PlazaScaffoldExternalSyntheticLambda74 public constructor(@JvmField public val `f$0`: (Int) -> Unit, @JvmField public val `f$1`: Int, @JvmField public val `$r8$classId`: Int) : () -> Unit {
    public override fun invoke() {
        // Class id 0 passes the value one below the captured one
        when (this.`$r8$classId`) {
            // For example, with f$1 = 5, id 0 passes 4 and any other id passes 5.
            0 -> this.`f$0`(this.`f$1` - 1)
            else -> this.`f$0`(this.`f$1`)
        }
    }
}
