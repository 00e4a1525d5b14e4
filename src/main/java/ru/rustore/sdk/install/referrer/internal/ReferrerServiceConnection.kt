/*
 * Bridges a bound store-app service to the SDK's callbacks: once connected, it asks the provider
 * for this application's install referrer and routes the answer to the success or error callback.
 * Every failure path, whether a remote error code, a parse failure, a failed remote call or the
 * service dropping, reaches the error callback as a RuStoreException that carries only a message.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import ru.rustore.sdk.core.exception.RuStoreException
import ru.vk.store.sdk.install.referrer.GetInstallReferrerCallback
import ru.vk.store.sdk.install.referrer.InstallReferrerProvider
import ru.vk.store.sdk.lib.install.referrer.aidl.InstallReferrerSerializer

internal class ReferrerServiceConnection(
    private val applicationId: String,
    private val installReferrerSerializer: InstallReferrerSerializer,
    private val onSuccess: ReferrerSuccessCallback,
    private val onError: ReferrerErrorCallback
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val provider = InstallReferrerProvider.Stub.asInterface(service)
        val callback = object : GetInstallReferrerCallback.Stub() {
            override fun onSuccess(referrer: String?) {
                try {
                    // A null referrer is passed on as null instead of being parsed.
                    val installReferrer = referrer?.let(installReferrerSerializer::fromJson)
                    this@ReferrerServiceConnection.onSuccess(installReferrer)
                } catch (e: Throwable) {
                    this@ReferrerServiceConnection.onError(RuStoreException(e.message.orEmpty()))
                }
            }

            // The numeric error code is dropped, and only the message reaches the callback.
            override fun onError(errorCode: Int, errorMessage: String) {
                this@ReferrerServiceConnection.onError(RuStoreException(errorMessage))
            }
        }

        try {
            provider.getInstallReferrer(applicationId, callback)
        } catch (e: Throwable) {
            onError(RuStoreException(e.message.orEmpty()))
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError(RuStoreException("onServiceDisconnected"))
    }
}
