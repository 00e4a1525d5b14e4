/*
 * A function object that takes any Throwable and discards it silently.
 */
package ru.rustore.sdk.install.referrer.internal

internal object IgnoreErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Do nothing
    }
}
