/*
 * Handles a referrer delivered by the service. The AIDL model is copied field by field into the
 * SDK's InstallReferrer, emitted as success, and the connection in the shared reference is then
 * unbound.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.util.unbindServiceSafely
import ru.rustore.sdk.install.referrer.model.InstallReferrer
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.vk.store.sdk.lib.install.referrer.aidl.model.InstallReferrer as AidlInstallReferrer

internal class ReferrerSuccessCallback(
    private val ref: Ref.ObjectRef<ServiceConnection?>,
    private val controller: InstallReferrerComponents,
    private val emitter: SingleEmitter<InstallReferrer?>
) : (AidlInstallReferrer?) -> Unit {

    override fun invoke(aidlReferrer: AidlInstallReferrer?) {
        // A null AIDL referrer becomes a null success value, not an error.
        val referrer = aidlReferrer?.let { dto ->
            InstallReferrer(
                dto.packageName,
                dto.referrerId,
                dto.receivedTimestamp,
                dto.installAppTimestamp,
                dto.versionCode
            )
        }
        emitter.success(referrer)
        controller.applicationContext.unbindServiceSafely(ref.element)
    }
}
