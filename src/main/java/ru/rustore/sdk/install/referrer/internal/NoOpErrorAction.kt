/*
 * Error handler that discards any throwable, for callers that require one.
 */
package ru.rustore.sdk.install.referrer.internal

internal object NoOpErrorAction : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {}
}
