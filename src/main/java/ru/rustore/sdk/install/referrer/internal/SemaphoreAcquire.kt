/*
 * Takes a permit from the semaphore shared through FsaRequestLimiter.
 */
package ru.rustore.sdk.install.referrer.internal

internal object SemaphoreAcquire : () -> Unit {

    override fun invoke() {
        FsaRequestLimiter.semaphore.acquire()
    }
}
