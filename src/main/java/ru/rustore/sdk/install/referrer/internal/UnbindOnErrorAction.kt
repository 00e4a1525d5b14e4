/*
 * Error handler for the advertising-info bind: it emits the failure, then unbinds the connection
 * held in the shared ref.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.unbindServiceSafely
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.vk.store.sdk.lib.install.referrer.aidl.model.AdvInfo

internal class UnbindOnErrorAction(
    private val connectionRef: Ref.ObjectRef<ServiceConnection?>,
    private val context: ReferrerServiceContext,
    private val emitter: SingleEmitter<AdvInfo?>
) : (RuStoreException) -> Unit {

    override fun invoke(throwable: RuStoreException) {
        // Emitting first settles the emitter before the connection is released.
        emitter.error(throwable)
        context.applicationContext.unbindServiceSafely(connectionRef.element)
    }
}
