/*
 * Uploads a stored event and yields it back once the upload succeeds. The payload carries the
 * event's phoneNumberSha256 value, this app's package name and the current time. After the request
 * and FsaResponseMapper succeed, local storage is cleared and the original event is returned, so a
 * failure at either step leaves the stored event in place.
 */
package ru.rustore.sdk.install.referrer.internal

import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.doOnSuccess
import ru.rustore.sdk.reactive.single.map

internal class SendFsaEventAction(
    private val repositories: FsaRepositories
) : (AuthSnapshot?) -> Single<AuthSnapshot> {

    override fun invoke(fsaEvent: AuthSnapshot?): Single<AuthSnapshot> {
        checkNotNull(fsaEvent) { "fsaEvent in null" }

        val repository = repositories.fsaRemoteRepository
        val remoteDataSource = repository.remoteDataSource
        val token = fsaEvent.authToken
        val payload = FsaEventPayload(
            fsaEvent.phoneNumberSha256,
            repository.applicationContextHolder.context.packageName,
            System.currentTimeMillis()
        )
        return Single.from(PostFsaEventAction(remoteDataSource, payload, token))
            .map(FsaResponseMapper)
            .doOnSuccess(ClearLocalFsaAction(repositories))
            .map(ReturnFsaEventAction(fsaEvent))
    }
}
