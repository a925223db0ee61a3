/*
 * Turns one query parameter name into a name/value pair read from the URI, or null when the name
 * or its value is empty or missing.
 */
package app.route.dispatch

import android.net.Uri

internal class QueryParamFilter(private val uri: Uri) : (String) -> Pair<String, String>? {
    override fun invoke(name: String): Pair<String, String>? = if (name.isNullOrEmpty()) {
        null
    } else {
        val queryParameter = uri.getQueryParameter(name)
        if (queryParameter?.isNotEmpty() == true) name to queryParameter else null
    }
}
