/*
 * Ignores its Unit input and returns the event it was built with.
 */
package ru.rustore.sdk.install.referrer.internal

internal class ReturnFsaEventAction(
    private val fsaEvent: AuthSnapshot
) : (Unit) -> AuthSnapshot {

    override fun invoke(unit: Unit): AuthSnapshot = fsaEvent
}
