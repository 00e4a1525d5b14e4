/*
 * Success handler for the advertising-info bind: it parses the service's JSON reply into an
 * AdvInfo, emits it, then unbinds the shared connection.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import ru.rustore.sdk.core.util.unbindServiceSafely
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.vk.store.sdk.lib.install.referrer.aidl.model.AdvInfo

internal class ParseAdvInfoAction(
    private val connectionRef: Ref.ObjectRef<ServiceConnection?>,
    private val context: ReferrerServiceContext,
    private val emitter: SingleEmitter<AdvInfo?>
) : (String?) -> Unit {

    override fun invoke(advInfo: String?) {
        var typedAdvInfo: AdvInfo? = null
        // A null reply is not an error: it is emitted as a null AdvInfo, and the connection is
        // still unbound.
        if (advInfo != null) {
            try {
                // The advertising id is stored under the "GAID_KEY" entry of the JSON payload
                val gaid = JSONObject(advInfo).getString("GAID_KEY")
                typedAdvInfo = AdvInfo()
                typedAdvInfo.gaid = gaid
            } catch (jsonException: JSONException) {
                // A malformed payload or missing key is rethrown unchecked before success or
                // unbind run, so neither of them happens on this path.
                throw RuntimeException(jsonException)
            }
        }

        emitter.success(typedAdvInfo)
        context.applicationContext.unbindServiceSafely(connectionRef.element)
    }
}
