/*
 * Gson model of a question reply: an ok flag, the question with its date and city, my_answer and a
 * list of answers.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

/**
 * Every field except ok has a default, so a reply with only ok and error still fits this shape.
 */
data class FountainResponse(
    val ok: Boolean,
    val question: String? = null,
    @SerializedName("question_date") val questionDate: String? = null,
    val city: String? = null,
    @SerializedName("my_answer") val myAnswer: String? = null,
    val answers: List<TableAnswerDto> = emptyList(),
    val error: String? = null,
)
