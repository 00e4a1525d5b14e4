/*
 * Queues a one-off JobScheduler job that runs FsaEventSenderJobService. Each call first cancels
 * any pending job under the same fixed id, so repeated calls leave at most one job. The job does
 * not survive a reboot, and when it asks to be rescheduled it backs off exponentially from 30
 * seconds.
 */
package ru.rustore.sdk.install.referrer.internal

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import ru.rustore.sdk.install.referrer.internal.presentation.FsaEventSenderJobService

internal class FsaEventJobScheduler(
    private val applicationContext: Context
) {

    fun scheduleEventJob() {
        val jobScheduler =
            applicationContext.getSystemService(JobScheduler::class.java) ?: return
        jobScheduler.cancel(FSA_EVENT_JOB_ID)

        val jobInfo = JobInfo.Builder(
            FSA_EVENT_JOB_ID,
            ComponentName(applicationContext, FsaEventSenderJobService::class.java)
        )
            .setPersisted(false)
            .setBackoffCriteria(30000, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
            .build()

        jobScheduler.schedule(jobInfo)
    }

    companion object {
        private const val FSA_EVENT_JOB_ID: Int = 1847392651
    }
}
