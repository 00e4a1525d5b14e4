/*
 * Handles a failure reported by the referrer service connection. It passes the error to the
 * Single's emitter, then unbinds the connection held in the shared reference through the
 * application context.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.unbindServiceSafely
import ru.rustore.sdk.install.referrer.model.InstallReferrer
import ru.rustore.sdk.reactive.single.SingleEmitter

internal class ReferrerErrorCallback(
    private val ref: Ref.ObjectRef<ServiceConnection?>,
    private val controller: InstallReferrerComponents,
    private val emitter: SingleEmitter<InstallReferrer?>
) : (RuStoreException) -> Unit {

    override fun invoke(error: RuStoreException) {
        emitter.error(error)
        // The reference is read when the callback runs, so it sees the connection the binder
        // stored after creating this callback.
        controller.applicationContext.unbindServiceSafely(ref.element)
    }
}
