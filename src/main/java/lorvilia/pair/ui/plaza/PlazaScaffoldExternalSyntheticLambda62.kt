package lorvilia.pair.ui.plaza

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.JobKt

public final /* synthetic */ class PlazaScaffoldExternalSyntheticLambda62 public constructor(@JvmField public val `f$0`: CoroutineScope, @JvmField public val `f$1`: MutableState<Any?>, @JvmField public val `f$2`: Context, @JvmField public val `f$3`: Int, @JvmField public val `f$4`: MutableState<Any?>, @JvmField public val `f$5`: MutableState<Any?>, @JvmField public val `f$6`: MutableState<Any?>) : (Uri?) -> Unit {
    public override fun invoke(uri: Uri?) {
        // A null uri is ignored and nothing is launched.
        if (uri != null) {
            // A new job starts only when the check on f$1 returns false.
            if (!PlazaScaffoldKt.`ChatScreen$lambda$429`(this.`f$1`)) {
                val photoPickerJob = `PlazaScaffoldKt$ChatScreen$photoPicker$1$1$1`(this.`f$2`, uri, this.`f$3`, this.`f$4`, this.`f$1`, this.`f$5`, this.`f$6`, null)
                // The trailing 3 is the bit mask 0b11, so the first two parameters keep their
                // defaults.
                JobKt.`launch$default`(this.`f$0`, null, null, photoPickerJob, 3)
            }
        }
    }
}
