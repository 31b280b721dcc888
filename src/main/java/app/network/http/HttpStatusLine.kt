/*
 * Formats an HTTP status line: HTTP_1_0 prints HTTP/1.0 and every other protocol, HTTP/2 included,
 * prints HTTP/1.1, as in HTTP/1.1 404 Not Found.
 */
package app.network.http

import okhttp3.Protocol

class HttpStatusLine(protocol: Protocol, statusCode: Int, message: String) {
    val protocol = protocol
    val statusCode = statusCode
    val message = message
    override fun toString(): String {
        val baseString = StringBuilder()
        baseString.append(if (protocol == Protocol.HTTP_1_0) "HTTP/1.0" else "HTTP/1.1")
            .append(' ').append(statusCode).append(' ').append(message)
        return baseString.toString()
    }
}
