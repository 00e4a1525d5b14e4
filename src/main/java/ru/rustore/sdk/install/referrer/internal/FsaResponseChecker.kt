/*
 * Throws IllegalStateException, carrying code and body, for any response status 400 or above.
 */
package ru.rustore.sdk.install.referrer.internal

internal object FsaResponseChecker : (NetworkRequestResult) -> Unit {
    override fun invoke(response: NetworkRequestResult) {
        check(response.responseCode < 400) { "error code: ${response.responseCode}, body: ${response.responseBody}" }
    }
}
