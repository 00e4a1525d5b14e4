/*
 * Turns an AuthEvent into a Single<Boolean> through Single.from, using a StoredAuthUpdater built
 * from the components' fsa repository holder and that event.
 */
package ru.rustore.sdk.install.referrer.internal

import ru.rustore.sdk.install.referrer.model.AuthEvent
import ru.rustore.sdk.reactive.single.Single

internal class AuthEventSender(
    private val controller: InstallReferrerComponents
) : (AuthEvent) -> Single<Boolean> {

    override fun invoke(formattedAuthEvent: AuthEvent): Single<Boolean> {
        val fsaRepositoryHolder = controller.fsaRepositoryHolder
        return Single.from(StoredAuthUpdater(fsaRepositoryHolder, formattedAuthEvent))
    }
}
