/*
 * Renders the entry form and switches between registration and login according to the shared
 * registerMode flag. Each input writes its text straight back to its MutableState, so the button
 * handler always checks the current values. The handler clears localError and runs the checks for
 * the active mode in a fixed order. It then either stores the first failing message in localError
 * or calls exactly one of onRegister and onLogin.
 */
package lorvilia.pair.ui.entry

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class EntryScreenFormContent(
    private val name: MutableState<String>,
    private val contact: MutableState<String>,
    private val password: MutableState<String>,
    private val isPayMode: Boolean,
    private val termsAccepted: MutableState<Boolean>,
    private val legalDocument: MutableState<String?>,
    private val localError: MutableState<String?>,
    private val registerMode: MutableState<Boolean>,
    private val onRegister: (String, String, String, String?) -> Unit,
    private val onLogin: (String, String) -> Unit
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The name field and the consent row exist only in registration mode, so login shows
            // just email and password.
            if (registerMode.value) {
                CaptionedInput(
                    "Имя",
                    name.value,
                    false,
                    { name.value = it }
                )
            }
            CaptionedInput(
                "Электронная почта",
                contact.value,
                false,
                { contact.value = it }
            )
            CaptionedInput(
                "Пароль",
                password.value,
                true,
                { password.value = it }
            )
            if (registerMode.value) {
                // Besides toggling termsAccepted, the row's last two callbacks put "privacy" or
                // "terms" into legalDocument, and isPayMode is only passed through to it.
                ConsentRow(
                    termsAccepted.value,
                    isPayMode,
                    { termsAccepted.value = it },
                    { legalDocument.value = "privacy" },
                    { legalDocument.value = "terms" }
                )
            }
            TrayMainButton(
                if (registerMode.value) "Создать анкету" else "Войти",
                {
                    // Clearing first means a message from an earlier press disappears once the
                    // checks pass and a callback runs.
                    localError.value = null
                    if (registerMode.value) {
                        // Checks stop at the first failure, so only one message shows: with both
                        // name and email blank, the user sees "Укажите имя".
                        if (name.value.isBlank()) {
                            localError.value = "Укажите имя"
                        } else if (contact.value.isBlank()) {
                            localError.value = "Укажите электронную почту"
                        } else if (!legalEmailRegex.matches(contact.value.trim())) {
                            localError.value = "Укажите корректную электронную почту"
                        } else if (password.value.isBlank()) {
                            localError.value = "Укажите пароль"
                        } else if (!termsAccepted.value) {
                            localError.value = "Подтвердите согласие с условиями и политикой конфиденциальности"
                        } else {
                            // Only the trimmed email was matched against legalEmailRegex, but
                            // name, contact and password go out untrimmed here, and the fourth
                            // argument is always null.
                            onRegister(
                                name.value,
                                contact.value,
                                password.value,
                                null
                            )
                        }
                    } else {
                        // Login skips the name and consent checks but repeats the same email and
                        // password checks in the same order.
                        if (contact.value.isBlank()) {
                            localError.value = "Укажите электронную почту"
                        } else if (!legalEmailRegex.matches(contact.value.trim())) {
                            localError.value = "Укажите корректную электронную почту"
                        } else if (password.value.isBlank()) {
                            localError.value = "Укажите пароль"
                        } else {
                            onLogin(contact.value, password.value)
                        }
                    }
                }
            )
        }
    }
}
