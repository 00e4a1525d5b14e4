/*
 * Pairs the application context with the advertising-info serializer for the bind actions.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.Context
import ru.vk.store.sdk.lib.install.referrer.aidl.AdvInfoSerializer

internal class ReferrerServiceContext(
    val applicationContext: Context,
    val advInfoSerializer: AdvInfoSerializer
)
