/*
 * Reports a phone-number request to metrics. It sends the number after passing it through
 * sha256(), adds the advertising id only when AdvInfo is present, and then appends the common
 * parameters.
 */
package ru.rustore.sdk.install.referrer.internal

import ru.rustore.sdk.install.referrer.model.PhoneNumber
import ru.vk.store.sdk.lib.install.referrer.aidl.model.AdvInfo

internal class SendGetPhoneEventAction(
    private val components: InstallReferrerComponents,
    private val phoneNumber: PhoneNumber
) : (AdvInfo?) -> Unit {

    override fun invoke(advInfo: AdvInfo?) {
        components.analyticsSender.run {
            val params = buildMap {
                if (advInfo != null) put("gaid", advInfo.gaid)

                put("phone", phoneNumber.number.sha256())

                fillCommonParams(this)
            }

            sendEvent("SDKInstallReferrerGetPhone", params)
        }
    }
}
