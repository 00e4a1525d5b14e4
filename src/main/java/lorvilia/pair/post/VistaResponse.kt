package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

/** Ответ ленты: счётчики, план, совет и остаток «приветов». */
data class VistaResponse(
    val ok: Boolean,
    val likes: Int = 0,
    val matches: Int = 0,
    val unread: Int = 0,
    val plan: String = "free",
    val advice: TaleDto? = null,
    @SerializedName("swipes_today") val swipesToday: Int = 0,
    @SerializedName("swipes_finished") val swipesFinished: Boolean = false,
    @SerializedName("is_real_woman") val isRealWoman: Boolean = false,
    /** Сколько приветов ещё осталось. */
    @SerializedName("female_greeting_remaining") val flirtRemaining: Int = 0,
    val error: String? = null,
)
