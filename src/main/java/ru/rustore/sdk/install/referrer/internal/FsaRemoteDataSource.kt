/*
 * Bundles the DTO mapper and HTTP client that remote requests reach through.
 */
package ru.rustore.sdk.install.referrer.internal

internal class FsaRemoteDataSource(
    internal val fsaEventDtoMapper: FsaEventDtoMapper,
    internal val fsaApi: HttpFsaClient,
)
