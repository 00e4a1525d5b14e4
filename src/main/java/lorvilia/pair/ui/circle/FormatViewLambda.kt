package lorvilia.pair.ui.circle

import androidx.compose.runtime.Composable

// Shows one of the format views that append to the bio, chosen by classId.
internal class FormatViewLambda(
    private val palette: IdeaPalette,
    private val function: (String) -> Unit,
    private val function1: () -> Unit,
    private val flags: Int,
    private val classId: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Ids 0 and 1 both show ManifestFormatView, and 2 shows TopFiveFormatView. Id 3 and any
        // other id show DilemmasFormatView.
        when (classId) {
            0 -> ManifestFormatView(palette, function, function1)
            1 -> ManifestFormatView(palette, function, function1)
            2 -> TopFiveFormatView(palette, function, function1)
            3 -> DilemmasFormatView(palette, function, function1)
            else -> DilemmasFormatView(palette, function, function1)
        }
    }
}
