/*
 * Adds shared fields to metric parameters and sends metric events without waiting for them.
 * Callers build a mutable map, fill it through fillCommonParams or putCommonParams, then pass it
 * to sendEvent or sendLogAnalyticsEvent. Within each pair, both methods do the same thing.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.Context
import ru.rustore.sdk.metrics.MetricsClient
import ru.rustore.sdk.metrics.MetricsEvent
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.single.onErrorReturn
import ru.rustore.sdk.reactive.single.subscribe
import ru.rustore.sdk.reactive.single.subscribeOn

class MetricsReporter(
    private val context: Context,
    private val metricsClient: MetricsClient,
) {

    /**
     * Overwrites any values already under these four keys.
     */
    fun fillCommonParams(params: MutableMap<String, String>) {
        params["sdkVersion"] = "10.0.0"
        // This is 0 when the version code can't be read.
        params["appVersion"] = getAppVersionCode().toString()
        params["package_name"] = context.packageName
        params["sdkName"] = "ru.rustore.sdk:installreferrer"
    }

    fun sendEvent(eventName: String, params: Map<String, String>) {
        val metricsEvent = MetricsEvent(eventName, params)
        // Fire-and-forget: the send runs on the io dispatcher, IgnoreErrorHandler swallows errors
        // and IgnoreUnitHandler ignores the result, so the caller never learns whether sending
        // failed.
        metricsClient.send(metricsEvent)
            .subscribeOn(Dispatchers.io)
            .onErrorReturn(IgnoreErrorHandler)
            .subscribe(onSuccess = IgnoreUnitHandler)
    }

    /** The app's version code, as fillCommonParams puts it under "appVersion". */
    fun appVersion(): Long = getAppVersionCode()

    /** The referrer path's name for fillCommonParams. */
    fun putCommonParams(params: MutableMap<String, String>) = fillCommonParams(params)

    /** The referrer path's name for sendEvent. */
    fun sendLogAnalyticsEvent(eventName: String, params: Map<String, String>) = sendEvent(eventName, params)

    /**
     * Any failure while reading the package info yields 0.
     */
    private fun getAppVersionCode(): Long = runCatching {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.longVersionCode
    }.getOrDefault(0L)
}
