/*
 * Binds to the store app's referrer service and turns its asynchronous reply into one AdvInfo
 * result on the emitter. It first checks that the store app is installed, then resolves a matching
 * service component, and reports each of these failures through the emitter as its own exception.
 * The connection is kept in a shared mutable ref, so the success and error actions built with it
 * can unbind that same connection after they emit.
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
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.vk.store.sdk.lib.install.referrer.aidl.model.AdvInfo

internal class BindReferrerServiceAction(
    private val context: ReferrerServiceContext
) : (SingleEmitter<AdvInfo?>) -> Unit {

    override fun invoke(emitter: SingleEmitter<AdvInfo?>) {

        if (!RuStoreUtils.isRuStoreInstalled(context.applicationContext)) {
            emitter.error(RuStoreNotInstalledException())
        } else {
            val intent = Intent("ru.vk.store.sdk.install.referrer.InstallReferrerProvider")
            val service = context.applicationContext.packageManager.queryIntentServices(intent, 0)

            // A null component is reported as an outdated store app, not a missing one, because
            // installation was already checked above.
            val componentName = service.findRuStoreServiceComponentName()
            if (componentName == null) {
                emitter.error(RuStoreOutdatedException())
            } else {
                intent.component = componentName
                // The ref is filled only after the connection is built, but both actions read it
                // later, when a reply or error arrives, so they see the finished connection.
                val connectionRef = Ref.ObjectRef<ServiceConnection?>()

                connectionRef.element = AdvInfoServiceConnection(
                    context.applicationContext.packageName,
                    ParseAdvInfoAction(connectionRef, context, emitter),
                    UnbindOnErrorAction(connectionRef, context, emitter)
                )

                // If bindService throws, for example SecurityException, or refuses the bind, the
                // connection is unbound before the error is emitted.
                try {
                    check(
                        context.applicationContext.bindService(
                            intent,
                            connectionRef.element!!,
                            Context.BIND_AUTO_CREATE
                        )
                    ) { "The advertising id service cannot be bound" }
                } catch (e: Throwable) {
                    context.applicationContext.unbindServiceSafely(connectionRef.element)
                    emitter.error(e)
                }
            }
        }
    }
}
