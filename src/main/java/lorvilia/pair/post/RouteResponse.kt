/*
 * Server reply carrying a status string plus counters, tracked activity items and unread totals,
 * each defaulting to zero or empty.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

/**
 * Rating is held as text rather than a number, defaulting to "0.0".
 */
data class RouteResponse(
    val status: String,
    @SerializedName("views_today") val viewsToday: Int = 0,
    val rating: String = "0.0",
    val matches: Int = 0,
    val likes: Int = 0,
    val activities: List<TrackItem> = emptyList(),
    @SerializedName("has_new") val hasNew: Boolean = false,
    @SerializedName("unread_total") val unreadTotal: Int = 0
)
