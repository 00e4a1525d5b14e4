/*
 * Sends one POST to a fixed HTTPS collector, with the token in an Authorization header and the
 * payload as a UTF-8 body. It returns the URL, status code and response body. Error statuses come
 * back as results rather than exceptions, while failures while connecting, writing or reading
 * propagate to the caller. Once reading starts, the connection is closed whether or not reading
 * succeeds.
 */
package ru.rustore.sdk.install.referrer.internal

import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

internal object HttpFsaClient {

    fun postRequest(
        token: String,
        payload: String
    ): NetworkRequestResult {
        val url = URL("https://collector.example/fsa/")

        val conn = url.openConnection() as HttpsURLConnection
        // Sets 30-second limits on both connecting and reading, so a stalled collector ends the
        // call with an exception instead of blocking it.
        conn.connectTimeout = 30_000
        conn.readTimeout = 30_000
        // The certificate is accepted only for the exact host of url, and only if the platform's
        // default verifier also accepts it.
        conn.hostnameVerifier = hostnameVerifier(url)

        conn.requestMethod = "POST"
        conn.setRequestProperty("Authorization", "Token $token")
        conn.doOutput = true

        // use closes the output stream, which ends the request body before the response is read.
        conn.outputStream.use { stream ->
            stream.write(payload.toByteArray())
            stream.flush()
        }

        return try {
            readResponse(conn)
        } finally {
            conn.disconnect()
        }
    }

    private fun readResponse(conn: HttpsURLConnection): NetworkRequestResult {
        // Codes 400 and above carry their body on errorStream (null when empty); inputStream
        // throws for them.
        val stream = if (conn.responseCode >= 400) conn.errorStream else conn.inputStream
        // A missing stream gives an empty body rather than null.
        val body = stream?.use { input ->
            InputStreamReader(input).use { it.readText() }
        } ?: ""

        return NetworkRequestResult(
            requestUrl = conn.url,
            responseCode = conn.responseCode,
            responseBody = body
        )
    }

    private fun hostnameVerifier(url: URL): HostnameVerifier =
        HostnameVerifier { hostname: String, session: SSLSession ->
            hostname == url.host &&
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
}
