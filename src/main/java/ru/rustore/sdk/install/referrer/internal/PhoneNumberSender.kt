/*
 * Starts a background request and returns at once, without keeping the subscription.
 * BindReferrerServiceAction runs on the adv info data source on the IO dispatcher. Its value goes,
 * with the phone number, to SendGetPhoneEventAction.
 */
package ru.rustore.sdk.install.referrer.internal

import java.util.concurrent.TimeUnit
import ru.rustore.sdk.install.referrer.model.PhoneNumber
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.onErrorReturn
import ru.rustore.sdk.reactive.single.subscribe
import ru.rustore.sdk.reactive.single.subscribeOn
import ru.rustore.sdk.reactive.single.timeout

internal class PhoneNumberSender(
    private val receiver: InstallReferrerComponents
) : (PhoneNumber) -> Unit {

    override fun invoke(number: PhoneNumber) {
        val advInfoDataSource = receiver.advInfoRepository.advInfoDataSource
        // If no value arrives within 15 seconds, the Single times out and TimeoutErrorHandler
        // turns the error into a value. Any error that still reaches the subscriber goes to
        // NoOpErrorAction.
        Single.create(BindReferrerServiceAction(advInfoDataSource))
            .timeout(15, TimeUnit.SECONDS)
            .onErrorReturn(TimeoutErrorHandler)
            .subscribeOn(Dispatchers.io)
            .subscribe(
                onError = NoOpErrorAction,
                onSuccess = SendGetPhoneEventAction(receiver, number)
            )
    }
}
