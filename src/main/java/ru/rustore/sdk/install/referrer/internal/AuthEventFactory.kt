/*
 * Rebuilds an AuthEvent with the given phone number, keeping the auth token of the event this
 * factory was created with.
 */
package ru.rustore.sdk.install.referrer.internal

import ru.rustore.sdk.install.referrer.model.AuthEvent
import ru.rustore.sdk.install.referrer.model.PhoneNumber

internal class AuthEventFactory(
    private val event: AuthEvent
) : (PhoneNumber) -> AuthEvent {

    override fun invoke(formattedPhoneNumber: PhoneNumber): AuthEvent {
        return AuthEvent(
            phoneNumber = formattedPhoneNumber,
            authToken = event.authToken
        )
    }
}
