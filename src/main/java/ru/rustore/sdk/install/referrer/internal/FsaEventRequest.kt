/*
 * Builds a JSON body from an FsaEventDto and posts it to the given URL through the HTTP client
 * held in the remote data source; invoking the instance runs the request and returns its result.
 */
package ru.rustore.sdk.install.referrer.internal

import org.json.JSONObject

internal class FsaEventRequest(
    private val dependencies: FsaRemoteDataSource,
    private val fsaEventDto: FsaEventDto,
    private val url: String
) : () -> NetworkRequestResult {
    override fun invoke(): NetworkRequestResult {
        val payload = JSONObject().apply {
            put("phone_sha256", fsaEventDto.phoneSha256)
            put("platform", "android")
            put("partner", fsaEventDto.partner)
            put("event", JSONObject().apply {
                put("customEventName", "install")
                // The timestamp is sent as a JSON string, not a number.
                put("eventTimestamp", fsaEventDto.eventTimestamp.toString())
            })
        }.toString()
        return with(dependencies.fsaApi) { url.postRequest(payload) }
    }
}
