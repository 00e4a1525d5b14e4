// Stand-in for the store SDK's core library (ru.rustore.sdk.core), which no registry serves:
// written from this project's calls, with only the members they use.
package ru.rustore.sdk.core.util

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.pm.ResolveInfo

object RuStoreUtils {
    /** The store app's package: the namespace of the service actions the SDK binds. */
    const val STORE_PACKAGE = "ru.vk.store"

    fun isRuStoreInstalled(context: Context): Boolean =
        runCatching { context.packageManager.getPackageInfo(STORE_PACKAGE, 0) }.isSuccess
}

/** The first resolved service that belongs to the store app, or null. */
fun List<ResolveInfo>.findRuStoreServiceComponentName(): ComponentName? =
    firstNotNullOfOrNull { info ->
        info.serviceInfo?.takeIf { it.packageName == RuStoreUtils.STORE_PACKAGE }
            ?.let { ComponentName(it.packageName, it.name) }
    }

/** Unbinds [connection] if there is one; a connection that is no longer bound is ignored. */
fun Context.unbindServiceSafely(connection: ServiceConnection?) {
    if (connection != null) runCatching { unbindService(connection) }
}
