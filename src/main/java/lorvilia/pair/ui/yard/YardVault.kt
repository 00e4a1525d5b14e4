package lorvilia.pair.ui.yard

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The trainer's local store: talks, likes, advice read, name and goal, all in one prefs file. */
object YardVault {
    @JvmField
    var prefs: SharedPreferences? = null

    @JvmField
    val gson = Gson()

    /** Opens the store; the shell calls it before any screen reads. */
    fun open(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("yard_vault", Context.MODE_PRIVATE)
    }

    private fun <T> read(key: String, type: TypeToken<T>): T? =
        prefs?.getString(key, null)?.let { runCatching { gson.fromJson(it, type) }.getOrNull() }

    /** Stores [value] as JSON under [key]. */
    fun write(value: Any, key: String) {
        prefs?.edit()?.putString(key, gson.toJson(value))?.apply()
    }

    /** Saved talk results, one per guest. */
    fun talks(): List<LoftTalkRecord> = read("loft_talks_v1", object : TypeToken<List<LoftTalkRecord>>() {}) ?: emptyList()

    /** Stored votes in the deck, one [LoftLikeRecord] per guest. */
    fun likeRecords(): List<LoftLikeRecord> = read("loft_likes_v1", object : TypeToken<List<LoftLikeRecord>>() {}) ?: emptyList()

    /** Votes in the deck: guest id to liked. */
    fun likes(): Map<Int, Boolean> = likeRecords().associate { it.womanId to it.liked }

    @JvmStatic
    fun setLike(womanId: Int, liked: Boolean) =
        write(likeRecords().filterNot { it.womanId == womanId } + LoftLikeRecord(womanId, System.currentTimeMillis(), liked), "loft_likes_v1")

    /** Conversation emulator results, one per scenario. */
    fun emulatorRuns(): List<EmulatorRun> = read("fence_talk_v1", object : TypeToken<List<EmulatorRun>>() {}) ?: emptyList()

    /**
     * Stores a finished pass of scenario [id], one record per scenario: best is the maximum of old
     * best and [score], attempts grow by one. E.g. best 4, attempts 2, score 3 gives 4 and 3.
     */
    fun recordRun(id: String, score: Int, steps: Int) {
        val runs = emulatorRuns()
        val old = runs.firstOrNull { it.scenarioId == id }
        write(runs.filterNot { it.scenarioId == id } + EmulatorRun(id, maxOf(old?.best ?: 0, score), steps,
            (old?.attempts ?: 0) + 1, System.currentTimeMillis()), "fence_talk_v1")
    }

    fun readAdvice(): Set<String> = read("advice_read_v1", object : TypeToken<Set<String>>() {}) ?: emptySet()

    fun setUserGoal(goal: String) {
        prefs?.edit()?.putString("loft_goal_v1", goal)?.apply()
    }

    /** Clears every saved result, vote, name and goal. */
    fun resetAll() {
        prefs?.edit()?.clear()?.apply()
    }
}
