package lorvilia.pair.ui.plaza

import android.content.SharedPreferences

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

/** Через 3 минуты показываем нативный опрос, если он ещё не пройден. */
suspend fun watchNativeSurvey(
    preferences: SharedPreferences,
    completionKey: String,
    visible: MutableState<Boolean>,
) {
    if (preferences.getBoolean(completionKey, false)) return
    delay(180_000L)
    // The flag is checked again after the 180-second wait because the survey may have been
    // completed meanwhile.
    if (!preferences.getBoolean(completionKey, false)) {
        visible.value = true
    }
}
