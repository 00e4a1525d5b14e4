/*
 * Holds the shared dependencies that the referrer actions take from one place. The module builds
 * it lazily, so every caller of that module gets the same instances.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.Context
import ru.vk.store.sdk.lib.install.referrer.aidl.InstallReferrerSerializer

internal class InstallReferrerComponents(
    val applicationContext: Context,
    val installReferrerMapper: InstallReferrerMapper,
    val installReferrerSerializer: InstallReferrerSerializer,
    val formatPhoneNumberUseCase: FormatPhoneNumberUseCase,
    val fsaRepositoryHolder: FsaRepositoryHolder,
    val analyticsSender: MetricsReporter,
    val advInfoRepository: AdvInfoHolder
)
