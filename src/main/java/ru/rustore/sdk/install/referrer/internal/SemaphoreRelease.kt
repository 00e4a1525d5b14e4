/*
 * Returns a permit to FsaRequestLimiter's semaphore, pairing with SemaphoreAcquire.
 */
package ru.rustore.sdk.install.referrer.internal

internal object SemaphoreRelease : () -> Unit {

    override fun invoke() {
        FsaRequestLimiter.semaphore.release()
    }
}
