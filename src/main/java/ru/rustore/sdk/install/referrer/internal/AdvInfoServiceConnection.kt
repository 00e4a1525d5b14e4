/*
 * Bridges a bound Android service to callbacks: once the system connects, the binder is turned
 * into an InstallReferrerProvider and asked for the ad info of applicationId. Success results,
 * null included, go to onSuccess. Remote errors, a throw from the call itself and a disconnect all
 * reach onError as RuStoreException. A disconnect can arrive after a success, so onError may
 * follow onSuccess.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import ru.rustore.sdk.core.exception.RuStoreException
import ru.vk.store.sdk.install.referrer.GetAdvCallback
import ru.vk.store.sdk.install.referrer.InstallReferrerProvider

internal class AdvInfoServiceConnection(
    private val applicationId: String,
    private val onSuccess: ParseAdvInfoAction,
    private val onError: UnbindOnErrorAction
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val installReferrerProvider = InstallReferrerProvider.Stub.asInterface(service)
        val callback = object : GetAdvCallback.Stub() {

            override fun onSuccess(result: String?) {
                onSuccess.invoke(result)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                // The numeric errorCode is dropped; only the message reaches onError.
                onError.invoke(RuStoreException(errorMessage))
            }
        }
        // If the call itself throws, onError gets the throwable's message, or an empty one when it
        // has none.
        runCatching { installReferrerProvider.getAdvInfo(applicationId, callback) }
            .onFailure { throwable ->
                onError.invoke(RuStoreException(throwable.message.orEmpty()))
            }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError.invoke(RuStoreException("onServiceDisconnected"))
    }
}
