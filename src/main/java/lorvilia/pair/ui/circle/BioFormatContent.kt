package lorvilia.pair.ui.circle

import androidx.compose.runtime.Composable

// Shows one of the format views that append to the bio, chosen by classId.
internal class BioFormatContent(
    private val palette: IdeaPalette,
    private val onAppendToBio: (String) -> Unit,
    private val onBack: () -> Unit,
    private val flags: Int,
    private val classId: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Ids 0 and 1 both show ManifestFormatView, and 2 shows TopFiveFormatView. Id 3 and any
        // other id show DilemmasFormatView.
        when (classId) {
            0 -> ManifestFormatView(palette, onAppendToBio, onBack)
            1 -> ManifestFormatView(palette, onAppendToBio, onBack)
            2 -> TopFiveFormatView(palette, onAppendToBio, onBack)
            3 -> DilemmasFormatView(palette, onAppendToBio, onBack)
            else -> DilemmasFormatView(palette, onAppendToBio, onBack)
        }
    }
}
