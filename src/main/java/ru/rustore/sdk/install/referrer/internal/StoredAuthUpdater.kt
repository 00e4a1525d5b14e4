/*
 * Builds an AuthSnapshot from an AuthEvent, keeping only the SHA-256 of the phone number, and
 * compares it with the stored snapshot. It saves the new snapshot only when the two differ. The
 * return value tells the caller whether anything changed.
 */
package ru.rustore.sdk.install.referrer.internal

import ru.rustore.sdk.install.referrer.model.AuthEvent

internal class StoredAuthUpdater(
    private val fsaLocalRepository: FsaRepositoryHolder,
    private val event: AuthEvent
) : () -> Boolean {

    override fun invoke(): Boolean {
        val storedData = fsaLocalRepository.fsaLocalRepository.loadEvent()
        // The number is hashed exactly as given, so two spellings of the same number give
        // different snapshots.
        val authSnapshot = AuthSnapshot(
            phoneNumberSha256 = Sha256Hasher.sha256Hex(event.phoneNumber.number),
            authToken = event.authToken
        )
        // Если новые данные авторизации не соответствуют старым
        if (storedData != authSnapshot) {
            // A null stored value also counts as different, so the first event is always saved.
            fsaLocalRepository.fsaLocalRepository.saveEvent(authSnapshot)
            return true
        }
        return false
    }
}
