/*
 * Carries the URL, status code and body text of one completed HTTP request.
 */
package ru.rustore.sdk.install.referrer.internal

import java.net.URL

internal data class NetworkRequestResult(
    val requestUrl: URL,
    val responseCode: Int,
    val responseBody: String
)
