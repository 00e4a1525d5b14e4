/*
 * Holds the captured values for the click handlers of the top-five screen as untyped slots, and
 * classId selects how those slots are cast and used. Branch 0 builds a summary prompt from the
 * answers. Every other classId forwards three text states to an announce callback.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableState

/**
 * Обработчики нажатий из [TopFiveFormatView].
 */
internal class TopFiveClickAction(
    private val captured0: Any?,
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val classId: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
            0 -> {
                val answerStates = captured0 as ArrayList<MutableState<String>>
                val topic = captured2 as TopFiveTopic
                val onOpen = captured1 as (String) -> Unit
                val onDone = captured3 as () -> Unit
                // Blank answers are dropped after trimming. For example, " tea ", "" and "jazz"
                // join to "tea; jazz".
                val answer = answerStates.map { it.value.trim() }.filter { it.isNotEmpty() }.joinToString("; ")
                val prompt = "Мои пять «${topic.title}»: $answer"
                // The prompt is handed to onOpen before onDone runs.
                onOpen(prompt)
                onDone()
            }
            else -> {
                // The slot casts are unchecked, so a wrongly typed capture fails only when the
                // lambda is used.
                val onAnnounce = captured0 as (String, String, String) -> Unit
                val seenForTopic = captured1 as MutableState<String>
                val softenedTitle = captured2 as MutableState<String>
                val softenedInvitation = captured3 as MutableState<String>
                onAnnounce(
                    seenForTopic.value,
                    softenedTitle.value,
                    softenedInvitation.value
                )
            }
        }
    }
}
