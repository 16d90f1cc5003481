/*
 * Builds HttpURLConnections from HttpOptions. openConnection copies the method, timeouts, headers,
 * redirect flag and optional SSL socket factory onto a fresh connection. withQuery turns the
 * multi-valued params into a query string and calls openConnection again with that query appended,
 * unless needsContentType marks the params for the body. The connection passed to withQuery is
 * only returned when no new one is opened.
 */
package app.core

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import javax.net.ssl.HttpsURLConnection

object HttpConnections {
    @JvmStatic
    fun openConnection(
        url: String,
        httpOptions: HttpOptions
    ): HttpURLConnection {
        // The cast throws ClassCastException for a URL whose scheme does not give an
        // HttpURLConnection, such as file:.
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = httpOptions.method
        conn.connectTimeout = httpOptions.connectTimeout
        conn.readTimeout = httpOptions.readTimeout

        for ((key, value) in httpOptions.headers) {
            conn.setRequestProperty(key, value)
        }

        conn.instanceFollowRedirects = !httpOptions.disableRedirects

        // The socket factory is only applied to HTTPS connections; a plain HTTP URL ignores it.
        httpOptions.sslSocketFactory?.takeIf { conn is HttpsURLConnection }?.apply {
            (conn as HttpsURLConnection).sslSocketFactory = this
        }

        return conn
    }

    /**
     * Returns a connection to `url` with the query parameters appended, opened with the same
     * options, or the given connection when there are none or when they belong in the request body.
     */
    @JvmStatic
    fun withQuery(
        url: String,
        httpURLConnection: HttpURLConnection,
        httpOptions: HttpOptions,
        isUsingMethod: Boolean
    ): HttpURLConnection {
        val params = httpOptions.params
        val isEncode = httpOptions.encode

        return if (params.isNotEmpty()) {
            val queryFinalized = StringBuilder()
            val entryIterator = params.entries.iterator()
            val separatorForURL = "&"

            while (entryIterator.hasNext()) {
                val entry = entryIterator.next()
                val key = entry.key
                val values = entry.value

                // Each value of a key becomes its own pair, so {"a": ["1","2"]} gives "a=1&a=2",
                // and a key with no values adds nothing.
                for (value in values) {
                    var paramFinalized = value

                    if (queryFinalized.isNotEmpty()) {
                        queryFinalized.append(separatorForURL)
                    }

                    // URLEncoder uses form encoding, so "a b" becomes "a+b"; without encode, keys
                    // and values are inserted raw.
                    if (isEncode) {
                        queryFinalized
                            .append(
                                URLEncoder.encode(
                                    key,
                                    StandardCharsets.UTF_8.name()
                                )
                            )
                            .append("=")
                            .append(
                                URLEncoder.encode(
                                    paramFinalized,
                                    StandardCharsets.UTF_8.name()
                                )
                            )
                    } else {
                        queryFinalized
                            .append(key)
                            .append("=")
                            .append(paramFinalized)
                    }
                }
            }
            val urlFinalized = queryFinalized.toString()
            // A POST or PUT without Content-Type keeps the original connection so the params can
            // go in the body, unless isUsingMethod is set.
            if (needsContentType(httpOptions) && !isUsingMethod) {
                return httpURLConnection
            }
            val separatorForQuery = if (!url.contains("?")) "?" else separatorForURL
            openConnection("$url$separatorForQuery$urlFinalized", httpOptions)
        } else {
            httpURLConnection
        }
    }

    /** True for POST or PUT requests that have no Content-Type header set. */
    @JvmStatic
    fun needsContentType(o: HttpOptions) =
        !o.headers.containsKey("Content-Type") && (o.method.equals("POST", true) || o.method.equals("PUT", true))
}
