/*
 * Accepts a Boolean result and discards it, returning Unit.
 */
package ru.rustore.sdk.install.referrer.internal

internal object BooleanIgnorer : (Boolean) -> Unit {

    override fun invoke(value: Boolean) = Unit
}
