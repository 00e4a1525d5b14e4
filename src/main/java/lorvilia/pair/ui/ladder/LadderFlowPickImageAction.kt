package lorvilia.pair.ui.ladder

import androidx.activity.compose.ManagedActivityResultLauncher

// Opens the image picker.
class LadderFlowPickImageAction(
    private val launcher: ManagedActivityResultLauncher<String, *>,
    private val kind: Int
) : () -> Any? {
    /**
     * The kind value does not change what happens.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            launcher.launch("image/*")
            Unit
        }
        else -> {
            launcher.launch("image/*")
            Unit
        }
    }
}
