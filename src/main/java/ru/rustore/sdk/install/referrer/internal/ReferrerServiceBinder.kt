/*
 * Performs the referrer request inside a Single. It checks that the store app is installed, logs a
 * request analytics event, finds the store's referrer service by intent action and binds to it.
 * The ReferrerServiceConnection gets a success callback and an error callback that share one
 * reference to the connection, so whichever fires emits the result and unbinds. Each failure in
 * this method ends in one emitter.error call: store not installed, no matching service (reported
 * as an outdated store), or a failed bind.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import ru.rustore.sdk.core.util.RuStoreUtils
import ru.rustore.sdk.core.util.findRuStoreServiceComponentName
import ru.rustore.sdk.core.util.unbindServiceSafely
import ru.rustore.sdk.install.referrer.model.InstallReferrer
import ru.rustore.sdk.reactive.single.SingleEmitter

internal class ReferrerServiceBinder(
    private val controller: InstallReferrerComponents
) : (SingleEmitter<InstallReferrer?>) -> Unit {

    override fun invoke(emitter: SingleEmitter<InstallReferrer?>) {
        // A missing store app fails before any analytics event is sent or any intent is queried.
        if (!RuStoreUtils.isRuStoreInstalled(controller.applicationContext)) {
            emitter.error(RuStoreNotInstalledException())
        } else {
            val analyticsSender = controller.analyticsSender
            val params = buildMap<String, String> {
                put("sdkVersion", "10.0.0")
                put("appVersion", analyticsSender.appVersion().toString())
                analyticsSender.putCommonParams(this)
            }
            analyticsSender.sendLogAnalyticsEvent("SDKInstallReferrerRefidRequest", params)

            val serviceIntent = Intent().apply {
                action = "ru.vk.store.sdk.install.referrer.InstallReferrerProvider"
            }

            // All services answering the action are queried with no flags, then searched for the
            // store's component. A null result means the installed store has no such service.
            val ruStoreServiceComponentName = controller.applicationContext.packageManager
                .queryIntentServices(serviceIntent, 0)
                .findRuStoreServiceComponentName()
            if (ruStoreServiceComponentName == null) {
                emitter.error(RuStoreOutdatedException())
            } else {
                // Setting the component makes the intent explicit, which Android requires for
                // bindService with service intents.
                serviceIntent.component = ruStoreServiceComponentName

                // Shared with the callbacks so they can unbind the connection once a result arrives.
                val ref = Ref.ObjectRef<ServiceConnection?>()
                val packageName = controller.applicationContext.packageName
                val serializer = controller.installReferrerSerializer
                val serviceConnection = ReferrerServiceConnection(
                    packageName,
                    serializer,
                    ReferrerSuccessCallback(ref, controller, emitter),
                    ReferrerErrorCallback(ref, controller, emitter)
                )
                // Stored before binding, so a callback fired during or after bindService finds the
                // connection to unbind.
                ref.element = serviceConnection

                // If bindService throws or refuses the bind, the connection is unbound and the
                // throwable is emitted as the error.
                runCatching {
                    check(controller.applicationContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                        "The referrer service cannot be bound"
                    }
                }.onFailure { throwable ->
                    controller.applicationContext.unbindServiceSafely(ref.element)

                    emitter.error(throwable)
                }
            }
        }
    }
}
