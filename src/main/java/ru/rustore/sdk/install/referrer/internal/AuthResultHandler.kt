/*
 * On true, schedules the event job on the components' fsa scheduler. On false, does nothing.
 */
package ru.rustore.sdk.install.referrer.internal

internal class AuthResultHandler(
    private val controller: InstallReferrerComponents
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            val fsaEventSenderScheduler = controller.fsaEventSenderScheduler
            fsaEventSenderScheduler.scheduleEventJob()
        }
    }
}
