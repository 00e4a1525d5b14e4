/*
 * Pairs a phone-number SHA-256 hash with an auth token and compares by both values, so
 * StoredAuthUpdater can tell whether the stored auth data changed.
 */
package ru.rustore.sdk.install.referrer.internal

internal class AuthSnapshot(
    val phoneNumberSha256: String,
    val authToken: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthSnapshot) return false
        if (phoneNumberSha256 != other.phoneNumberSha256) return false
        if (authToken != other.authToken) return false
        return true
    }

    /**
     * Mixes both fields, so snapshots that are equal under equals share a hash code.
     */
    override fun hashCode(): Int = authToken.hashCode() + phoneNumberSha256.hashCode() * 31
}
