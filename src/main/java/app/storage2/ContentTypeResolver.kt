/*
 * Looks up a URL's content type by opening a connection, and records the normalized URL string in
 * a caller-supplied reference. It returns the pair (URL, type). fallbackContentType returns the
 * same pair shape with an empty type after an error. It reads whatever URL the reference already
 * holds.
 */
package app.storage2

import app.logging.Log2

import kotlin.jvm.internal.Ref

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object ContentTypeResolver {

    /**
     * Retrieves the content type of the url
     */
    @Throws(IOException::class)
    fun resolveContentType(sourceUrl: String, parsedSourceUrl: Ref.ObjectRef<String>): Pair<String, String> {
        val sourceUrlObject = URL(sourceUrl)
        parsedSourceUrl.element = sourceUrlObject.toExternalForm()
        val connection = sourceUrlObject.openConnection()
        val contentType: String? = connection.contentType
        // Only an HttpURLConnection is disconnected; other connection types are not.
        val http = connection as? HttpURLConnection
        http?.disconnect()
        // When the connection reports no type, a URL ending in ".pdf" maps to application/pdf and
        // any other URL maps to an empty string.
        return Pair(parsedSourceUrl.element, contentType ?: if (parsedSourceUrl.element.endsWith(".pdf")) {
            "application/pdf"
        } else {
            ""
        })
    }

    /**
     * If an exception occurs, return an empty type
     */
    fun fallbackContentType(parsedSourceUrl: Ref.ObjectRef<String>, error: Throwable): Pair<String, String> {
        Log2.info("parse url contentType error, $error")
        return Pair(parsedSourceUrl.element, "")
    }
}
