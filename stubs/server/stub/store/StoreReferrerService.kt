// Stand-in for the store app's install-referrer service, which can't be had here: it answers the
// SDK's bound call with the referrer JSON the SDK parses, for the id in [StoreReferrerService.referrerId].
package stub.store

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.IBinder
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.core.util.RuStoreUtils
import ru.vk.store.sdk.install.referrer.GetInstallReferrerCallback
import ru.vk.store.sdk.install.referrer.InstallReferrerProvider

class StoreReferrerService : Service() {

    override fun onBind(intent: Intent): IBinder = object : InstallReferrerProvider.Stub() {
        override fun getInstallReferrer(packageName: String, callback: GetInstallReferrerCallback) {
            val id = referrerId ?: return callback.onSuccess(null)
            val app = runCatching { packageManager.getPackageInfo(packageName, 0) }.getOrNull()
                ?: return callback.onError(404, "unknown package $packageName")
            callback.onSuccess(
                JSONObject()
                    .put("PACKAGE_NAME_KEY", packageName)
                    .put("REFERRER_ID_KEY", id)
                    .put("RECEIVED_TIMESTAMP_KEY", receivedAt)
                    .put("INSTALL_APP_TIMESTAMP_KEY", app.firstInstallTime)
                    .put("VERSION_CODE_KEY", app.longVersionCode)
                    .toString()
            )
        }
    }

    companion object {
        const val ACTION = "ru.vk.store.sdk.install.referrer.InstallReferrerProvider"

        /** The id the store holds for the app (null: none); a test sets it, or `-Dstore.referrer=…`. */
        @Volatile
        var referrerId: String? = System.getProperty("store.referrer")
        private val receivedAt = System.currentTimeMillis()

        /**
         * Under Robolectric: the store package installed, this service resolvable by [ACTION], and a
         * bind for [ACTION] reaching it.
         */
        fun install(app: Application, referrerId: String? = this.referrerId) {
            this.referrerId = referrerId
            val component = ComponentName(RuStoreUtils.STORE_PACKAGE, StoreReferrerService::class.java.name)
            val packages = shadowOf(app.packageManager)
            packages.installPackage(PackageInfo().apply {
                packageName = component.packageName
                applicationInfo = ApplicationInfo().apply { packageName = component.packageName }
            })
            packages.addServiceIfNotPresent(component).exported = true
            packages.addIntentFilterForService(component, IntentFilter(ACTION))
            val binder = Robolectric.buildService(StoreReferrerService::class.java).create().get().onBind(Intent(ACTION))
            shadowOf(app).run {
                setComponentNameAndServiceForBindServiceForIntent(Intent(ACTION).setComponent(component), component, binder)
                // as on a device: unbinding does not report a disconnect
                setUnbindServiceCallsOnServiceDisconnected(false)
            }
        }
    }
}
