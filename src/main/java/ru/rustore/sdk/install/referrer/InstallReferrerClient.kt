/*
 * Fetches the install referrer from the store's referrer service and returns it as a Task. A
 * Single built from ReferrerServiceBinder binds the service, ReferrerResponseLogger logs a
 * non-null result, and the work runs on the IO dispatcher. The Single's outcome completes the task
 * through its emitter.
 */
package ru.rustore.sdk.install.referrer

import android.content.Context
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.install.referrer.internal.InstallReferrerModule
import ru.rustore.sdk.install.referrer.internal.ReferrerResponseLogger
import ru.rustore.sdk.install.referrer.internal.ReferrerServiceBinder
import ru.rustore.sdk.install.referrer.model.InstallReferrer
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.doOnSuccess
import ru.rustore.sdk.reactive.single.subscribe
import ru.rustore.sdk.reactive.single.subscribeOn

/**
 * Entry point for reading the referrer. The call returns a Task and runs its work on the IO
 * dispatcher.
 */
class InstallReferrerClient(context: Context) {

    /**
     * Built from the application context rather than the Context passed to the constructor.
     */
    private val serviceLocator = InstallReferrerModule.Holder.getInstance(context.applicationContext)
    /**
     * The controller is shared by the binder and the logger, which read the context, analytics
     * sender and serializer from it.
     */
    private val installReferrerController = serviceLocator.installReferrerComponents.value

    fun getInstallReferrer(): Task<InstallReferrer?> {
        val (task, emitter) = Task.create<InstallReferrer?>()

        val getInstallReferrerDisposable = Single.create(ReferrerServiceBinder(installReferrerController))
            .doOnSuccess(ReferrerResponseLogger(installReferrerController))
            .subscribeOn(Dispatchers.io)
            .subscribe(
                onError = { error -> emitter.setTaskErrorResult(error) },
                onSuccess = { referrer -> emitter.setTaskSuccessResult(referrer) }
            )

        // Disposes the subscription once the task completes, so the Single's work is not left
        // subscribed after a result is delivered.
        task.addOnCompletionListener {
            getInstallReferrerDisposable.dispose()
        }

        return task
    }
}
