/*
 * Builds two no-argument callbacks for Compose UI. One decides what happens when a horizontal card
 * drag ends. The other validates the sign-in or registration form and calls either sign-in or
 * register.
 */
package lorvilia.pair.ui.plaza

import android.util.Patterns

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import lorvilia.pair.post.SilhouetteDto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Окончание drag-жеста: вправо — лайк, влево — дизлайк, иначе карточка возвращается на место. */
internal fun heroDragEndHandler(
    haptic: HapticFeedback,
    onCelebration: () -> Unit,
    dragX: MutableFloatState,
    effect: MutableState<String?>,
    scope: CoroutineScope,
    onSwipe: (String, SilhouetteDto) -> Unit,
    profile: SilhouetteDto,
    cardExitStarted: MutableState<Boolean>,
): () -> Unit = {
    val threshold = 115f
    val x = dragX.floatValue
    when {
        // With threshold 115, an x of 120 counts as a like. Values from -115 to 115 inclusive fall
        // through to the else branch, which snaps the card back to 0.
        x > threshold -> {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            effect.value = "like"
            onCelebration()
            // Here cardExitStarted is handed to the completion coroutine rather than set directly.
            scope.launch { todayHeroCompleteLike(onSwipe, "like", profile, cardExitStarted) }
        }

        // For example, -120 is a dislike. This branch sets cardExitStarted before launching
        // completion and does not call onCelebration.
        dragX.floatValue < -threshold -> {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            effect.value = "dislike"
            cardExitStarted.value = true
            scope.launch { todayHeroCompleteDislike(onSwipe, profile) }
        }

        else -> dragX.floatValue = 0f
    }
}

/** Валидация и отправка формы входа/регистрации. */
internal fun signInFormSubmit(
    isRegistering: MutableState<Boolean>,
    name: MutableState<String>,
    email: MutableState<String>,
    password: MutableState<String>,
    agreed: MutableState<Boolean>,
    onSignIn: (String, String) -> Unit,
    onRegister: (String, String, String, Boolean) -> Unit,
    error: MutableState<String?>,
): () -> Unit = {
    error.value = when {
        // The checks run in order, and only the first failing message is stored. The name-length
        // and agreement checks apply only when registering, and the name is trimmed before its
        // length is counted.
        isRegistering.value && name.value.trim().length < 2 ->
            "Введите имя — минимум 2 символа"
        // Email is trimmed only for this check. The untrimmed value is what gets passed to the
        // callbacks.
        !Patterns.EMAIL_ADDRESS.matcher(email.value.trim()).matches() ->
            "Введите корректный email"
        password.value.isEmpty() ->
            "Введите пароль"
        isRegistering.value && !agreed.value ->
            "Необходимо принять условия использования"
        else -> null
    }
    if (error.value == null) {
        // This runs only when every check passed and error is null. Sign-in receives just the
        // email and password.
        if (isRegistering.value) onRegister(name.value, email.value, password.value, agreed.value)
        else onSignIn(email.value, password.value)
    }
}
