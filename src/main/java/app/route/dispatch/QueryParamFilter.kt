package app.route.dispatch

import android.net.Uri

internal class QueryParamFilter(private val uri: Uri) : (String) -> Pair<String, String>? {
    override fun invoke(p1: String): Pair<String, String>? = if (p1.isNullOrEmpty()) {
        null
    } else {
        val queryParameter = uri.getQueryParameter(p1)
        if (queryParameter?.isNotEmpty() == true) p1 to queryParameter else null
    }
}
