/*
 * A (Unit) -> Unit function object that ignores its argument.
 */
package ru.rustore.sdk.install.referrer.internal

internal object IgnoreUnitHandler : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // Do nothing
    }
}
