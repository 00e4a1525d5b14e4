/*
 * Acts as a composable content lambda that picks one format view by classId and hands it the
 * palette, the chat list and the pick and close callbacks unchanged.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.Composable

class ChatFormatContent(
    private val palette: IdeaPalette,
    private val list: List<Chat>,
    private val onPick: (Chat, String) -> Unit,
    private val onClose: () -> Unit,
    flags: Int,
    private val classId: Int,
) : @Composable () -> Unit {

    // Recomposition entry point: redraws the format view chosen by classId.
    @Composable
    override fun invoke() {
        // Several ids share a view: 2 and 3 both show the talks view, 5 and 6 the postcard view,
        // and 4 or any unlisted id the letter view.
        when (classId) {
            0 -> {
                EnvelopeFormatView(palette, list, onPick, onClose)
            }
            1 -> {
                RouletteFormatView(palette, list, onPick, onClose)
            }
            2 -> {
                TalksFormatView(palette, list, onPick, onClose)
            }
            3 -> {
                TalksFormatView(palette, list, onPick, onClose)
            }
            4 -> {
                LetterFormatView(palette, list, onPick, onClose)
            }
            5 -> {
                PostcardFormatView(palette, list, onPick, onClose)
            }
            6 -> {
                PostcardFormatView(palette, list, onPick, onClose)
            }
            else -> {
                LetterFormatView(palette, list, onPick, onClose)
            }
        }
    }
}
