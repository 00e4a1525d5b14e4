/*
 * Returns whatever event the local storage holds, or null from loadEvent.
 */
package ru.rustore.sdk.install.referrer.internal

internal class FsaRepositoriesLoader(
    private val repositories: FsaRepositories
) : () -> AuthSnapshot? {

    override fun invoke(): AuthSnapshot? = repositories.fsaLocalRepository.loadEvent()
}
