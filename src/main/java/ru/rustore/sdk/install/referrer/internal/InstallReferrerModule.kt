/*
 * Builds and caches the SDK's object graph as one process-wide instance obtained through Holder.
 * Every dependency is lazy and built on first use. The local event storage is a single lazy value
 * shared by the repositories bundle and the repository holder.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.Context
import ru.rustore.sdk.metrics.MetricsClient
import ru.vk.store.sdk.lib.install.referrer.aidl.AdvInfoSerializer
import ru.vk.store.sdk.lib.install.referrer.aidl.InstallReferrerSerializer

internal class InstallReferrerModule(
    val applicationContext: Context
) {

    /**
     * The lambda refers to lazies declared below it. This works because it runs only on first
     * access, after the constructor has initialised every property.
     */
    val installReferrerComponents: Lazy<InstallReferrerComponents> = lazy {
        InstallReferrerComponents(
            applicationContext,
            InstallReferrerMapper(),
            InstallReferrerSerializer(),
            FormatPhoneNumberUseCase(),
            fsaRepositoryHolderLazy.value,
            analyticsSenderLazy.value,
            AdvInfoHolder(ReferrerServiceContext(applicationContext, AdvInfoSerializer()))
        )
    }

    internal val analyticsSenderLazy = lazy {
        MetricsReporter(applicationContext, MetricsClient.getInstance(applicationContext))
    }

    internal val fsaRepositoriesLazy = lazy {
        FsaRepositories(fsaLocalRepositoryLazy.value, fsaRemoteRepositoryLazy.value)
    }

    private val fsaRepositoryHolderLazy = lazy {
        FsaRepositoryHolder(fsaLocalRepositoryLazy.value)
    }

    private val fsaLocalRepositoryLazy = lazy {
        FsaEventStorage(applicationContext, FsaEventMapper())
    }

    private val fsaRemoteRepositoryLazy = lazy {
        FsaRemoteRepository(
            remoteDataSource = fsaRemoteDataSourceLazy.value,
            applicationContextHolder = ApplicationContextHolder(
                applicationContext
            )
        )
    }

    private val fsaRemoteDataSourceLazy = lazy {
        FsaRemoteDataSource(fsaEventDtoMapper = FsaEventDtoMapper(), fsaApi = HttpFsaClient)
    }

    companion object {
        @Volatile
        private var instance: InstallReferrerModule? = null
    }

    object Holder {
        fun getInstance(
            applicationContext: Context
        ) = synchronized(this) {
            // The first call creates the module and sends a one-off metrics event inside the lock,
            // so only one instance is built and the event goes out once. Later calls return the
            // cached instance and ignore their context argument.
            instance ?: run {
                instance = InstallReferrerModule(applicationContext)
                val analyticsSender = instance!!.analyticsSenderLazy.value
                analyticsSender.sendEvent(
                    "SDKInfoNewImplementationTemporary",
                    buildMap { analyticsSender.fillCommonParams(this) }
                )

                instance!!
            }
        }
    }
}
