/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns 64 lowercase hex characters, two per
 * byte.
 */
package ru.rustore.sdk.install.referrer.internal

import java.security.MessageDigest

internal object Sha256Hasher {

    fun sha256Hex(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(input.toByteArray(Charsets.UTF_8))
        return bytes.joinToString(separator = "") { byte ->
            "%02x".format(byte)
        }
    }
}
