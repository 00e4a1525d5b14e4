/*
 * Groups the remote data source with the application context holder.
 */
package ru.rustore.sdk.install.referrer.internal

internal class FsaRemoteRepository(
    internal val remoteDataSource: FsaRemoteDataSource,
    internal val applicationContextHolder: ApplicationContextHolder
)
