/*
 * Groups the local event storage and the remote repository for the event actions.
 */
package ru.rustore.sdk.install.referrer.internal

internal class FsaRepositories(
    val fsaLocalRepository: FsaEventStorage,
    val fsaRemoteRepository: FsaRemoteRepository
)
