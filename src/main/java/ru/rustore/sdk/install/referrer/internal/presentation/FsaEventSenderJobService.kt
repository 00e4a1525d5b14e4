/*
 * Runs the event sending as a JobScheduler job. onStartJob builds one chain on the io dispatcher
 * that takes a permit from the shared FsaRequestLimiter semaphore, loads repositories and sends
 * the event. Each outcome releases the permit, reports an analytics event and finishes the job,
 * asking for a reschedule only on error. onStopJob marks the service stopped and disposes the
 * chain.
 */
package ru.rustore.sdk.install.referrer.internal.presentation

import android.app.job.JobParameters
import android.app.job.JobService
import ru.rustore.sdk.install.referrer.internal.FsaRepositoriesLoader
import ru.rustore.sdk.install.referrer.internal.FsaRequestLimiter
import ru.rustore.sdk.install.referrer.internal.InstallReferrerModule
import ru.rustore.sdk.install.referrer.internal.SendFsaEventAction
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.doOnDispose
import ru.rustore.sdk.reactive.single.flatMap
import ru.rustore.sdk.reactive.single.subscribe
import ru.rustore.sdk.reactive.single.subscribeOn

internal class FsaEventSenderJobService : JobService() {

    companion object {
        /**
         * Takes the service explicitly so the callbacks can pass it; wantsReschedule true lets
         * JobScheduler retry the job under its backoff policy.
         */
        private fun finishJob(
            service: FsaEventSenderJobService,
            parameters: JobParameters,
            wantsReschedule: Boolean
        ) {
            // The job is not finished once the system has stopped it
            if (!service.stopped) {
                service.jobFinished(parameters, wantsReschedule)
            }
        }
    }

    /**
     * Lazy, because applicationContext is not attached while field initializers run; the module
     * itself comes from the shared Holder instance.
     */
    private val componentLazy = lazy {
        InstallReferrerModule.Holder.getInstance(applicationContext)
    }
    private val senderLazy = lazy {
        componentLazy.value.fsaRepositoriesLazy.value
    }
    private val trackerLazy = lazy {
        componentLazy.value.analyticsSenderLazy.value
    }

    /**
     * Set by onStopJob and read in the callbacks, which may run on the io dispatcher, so the write
     * must be visible across threads.
     */
    @Volatile
    private var stopped = false
    private var disposable: Disposable? = null

    override fun onStartJob(params: JobParameters): Boolean {
        // acquire blocks the io thread until a permit is free, so concurrent sends stay within the
        // permits FsaRequestLimiter holds.
        disposable = Single.from(SemaphoreAcquireAction)
            .flatMap {
                with(senderLazy.value) {
                    Single.from(FsaRepositoriesLoader(this))
                        .flatMap(SendFsaEventAction(this))
                }
            }
            .subscribeOn(Dispatchers.io)
            .doOnDispose(SemaphoreReleaseAction)
            .subscribe(
                { error ->
                    FsaRequestLimiter.semaphore.release()
                    with(trackerLazy.value) {
                        sendEvent("SDKInstallReferrerSendError", buildMap {
                            put("error_code", error.message.toString())
                            fillCommonParams()
                        })
                    }
                    finishJob(this, params, true)
                },
                { fsaEvent ->
                    FsaRequestLimiter.semaphore.release()
                    with(trackerLazy.value) {
                        sendEvent("SDKInstallReferrerPhoneSendToFSA", buildMap {
                            put("phone", fsaEvent.phoneNumberSha256)
                            fillCommonParams()
                        })
                    }
                    finishJob(this, params, false)
                }
            )

        // True tells the system the work continues asynchronously, keeping the job open until
        // finishJob runs.
        return true
    }

    override fun onStopJob(parameters: JobParameters): Boolean {
        stopped = true
        disposable?.dispose()
        // True asks the system to reschedule the job after stopping it.
        return true
    }

    private object SemaphoreAcquireAction : () -> Unit {
        override fun invoke() = FsaRequestLimiter.semaphore.acquire()
    }

    private object SemaphoreReleaseAction : () -> Unit {
        override fun invoke() = FsaRequestLimiter.semaphore.release()
    }
}
