/*
 * Sends an SDKInstallReferrerRefidResponse analytics event for a received referrer. The event
 * carries the SDK version, app version, referrer id and the sender's common params. A null
 * referrer sends nothing.
 */
package ru.rustore.sdk.install.referrer.internal

import ru.rustore.sdk.install.referrer.model.InstallReferrer

internal class ReferrerResponseLogger(
    private val controller: InstallReferrerComponents
) : (InstallReferrer?) -> Unit {

    override fun invoke(referrer: InstallReferrer?) {
        if (referrer != null) {
            val analyticsSender = controller.analyticsSender
            val params = buildMap<String, String> {
                put("sdkVersion", "10.0.0")
                put("appVersion", analyticsSender.appVersion().toString())
                put("referrer_id", referrer.referrerId)
                // Common params are added last, so any key they share with the entries above
                // replaces those values.
                analyticsSender.putCommonParams(this)
            }
            analyticsSender.sendLogAnalyticsEvent("SDKInstallReferrerRefidResponse", params)
        }
    }
}
