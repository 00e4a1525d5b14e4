/*
 * Holds one FsaEventStorage, exposed as fsaLocalRepository, which StoredAuthUpdater reads and
 * writes.
 */
package ru.rustore.sdk.install.referrer.internal

internal class FsaRepositoryHolder(
    val fsaLocalRepository: FsaEventStorage
)
