package lorvilia.pair.ui.circle

import androidx.compose.ui.graphics.Color
import lorvilia.pair.post.TableAnswerDto
import lorvilia.pair.post.ThreadDto

/** A dialog the formats can send to: one row of `Feed.chats`. */
typealias Chat = ThreadDto

/** A talk-deck question is its text. */
typealias TalkQuestion = String

/** Another member's answer at the round table. */
typealias PartnerIceAnswer = TableAnswerDto

/** Load state of the round table. */
typealias RoundTableUiState = IceState

/** Date budget of the roulette filter. */
enum class DateBudget(val label: String) { COFFEE("Чашка кофе"), EVENING("Вечер"), WEEKEND("Выходные") }

/** Date mood of the roulette filter. */
enum class DateMood(val label: String) { CALM("Спокойно"), ACTIVE("Активно"), ROMANTIC("Романтично") }

/** A dilemma axis; [leftTag] names a lean to the left card side, [rightTag] to the right. */
enum class DilemmaAxis(val leftTag: String, val rightTag: String) {
    RHYTHM("неспешный ритм", "живой ритм"),
    PLACE("домашний уют", "городские прогулки"),
    PLAN("всё по плану", "спонтанность"),
    COMPANY("вдвоём", "в компании"),
    DEPTH("лёгкость", "глубина"),
}

/** Catalogue filter of the circle tiles. */
enum class IdeaCategory(val label: String) { ALL("Все"), TALK("Общение"), PROFILE("Анкета") }

/** Cover gradient of a tile or card. */
enum class IdeaCover(val colors: List<Color>) {
    ROSE_GOLD(listOf(Color(0xFFD9788A), Color(0xFFE8B46A))),
    GOLD_SKY(listOf(Color(0xFFE0A940), Color(0xFF5FA3C6))),
    SUN_SKY(listOf(Color(0xFFF2C14E), Color(0xFF7EC8E3))),
}

// The content lists are Java statics of CircleContent; Kotlin callers read them by these names.
val talkDecks: List<TalkDeck> get() = CircleContent.talkDecks
val dateIdeas: List<DateIdea> get() = CircleContent.dateIdeas
val manifestSteps: List<ManifestStep> get() = CircleContent.manifestSteps
@Suppress("UNCHECKED_CAST")
val postcardCards: List<PostcardCard> get() = CircleContent.postcardCards as List<PostcardCard>
val letterSteps: List<LetterStep> get() = CircleContent.letterSteps
internal val envelopeNotes: List<EnvelopeNote> get() = CircleContent.envelopeNotes
fun drawDilemmas(): List<DilemmaCard> = CircleContent.drawDilemmas()
