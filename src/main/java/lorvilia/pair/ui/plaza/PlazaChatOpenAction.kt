/*
 * Calls onOpen with the chat's partnerId. Both classId branches do the same thing.
 */
package lorvilia.pair.ui.plaza

import lorvilia.pair.post.ThreadDto

class PlazaChatOpenAction(
    private val onOpen: (Int?) -> Unit,
    private val chat: ThreadDto,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> onOpen(chat.partnerId)
            else -> onOpen(chat.partnerId)
        }
    }
}
