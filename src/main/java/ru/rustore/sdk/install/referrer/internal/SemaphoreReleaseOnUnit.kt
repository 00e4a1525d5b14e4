/*
 * Performs the same release as SemaphoreRelease, but takes a Unit argument.
 */
package ru.rustore.sdk.install.referrer.internal

internal object SemaphoreReleaseOnUnit : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        FsaRequestLimiter.semaphore.release()
    }
}
