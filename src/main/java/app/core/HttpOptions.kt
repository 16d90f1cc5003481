package app.core

import javax.net.ssl.SSLSocketFactory

/**
 * The options of one native HTTP request: method, timeouts in milliseconds, headers, query
 * parameters (each key with its values, URL-encoded when encode is set), whether redirects are
 * followed, and the socket factory for HTTPS.
 */
class HttpOptions(
    val method: String,
    val connectTimeout: Int,
    val readTimeout: Int,
    val headers: Map<String, String>,
    val params: Map<String, List<String>>,
    val encode: Boolean,
    val disableRedirects: Boolean,
    val sslSocketFactory: SSLSocketFactory?,
)
