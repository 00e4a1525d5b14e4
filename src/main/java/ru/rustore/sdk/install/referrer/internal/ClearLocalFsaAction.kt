/*
 * Clears the locally stored event after a successful remote send.
 */
package ru.rustore.sdk.install.referrer.internal

internal class ClearLocalFsaAction(
    private val repositories: FsaRepositories
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        repositories.fsaLocalRepository.clearEvent()
    }
}
