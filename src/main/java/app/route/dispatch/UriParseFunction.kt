package app.route.dispatch

import android.net.Uri

internal object UriParseFunction : (String) -> Uri {
    override fun invoke(p1: String): Uri = Uri.parse(p1)
}
