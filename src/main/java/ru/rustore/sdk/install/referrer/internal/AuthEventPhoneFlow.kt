/*
 * Ignores its Unit input and returns a Single that normalizes the event's phone number, hands the
 * normalized number to PhoneNumberSender on success, then maps it into a new AuthEvent carrying
 * the original token.
 */
package ru.rustore.sdk.install.referrer.internal

import ru.rustore.sdk.install.referrer.model.AuthEvent
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.doOnSuccess
import ru.rustore.sdk.reactive.single.map

internal class AuthEventPhoneFlow(
    private val controller: InstallReferrerComponents,
    private val event: AuthEvent
) : (Unit) -> Single<AuthEvent> {

    override fun invoke(unit: Unit): Single<AuthEvent> {
        return Single.create(PhoneNormalizer(event.phoneNumber))
            .doOnSuccess(PhoneNumberSender(controller))
            .map(AuthEventFactory(event))
    }
}
