/*
 * Parses one raw path segment into an android.net.Uri for RouteTransform.
 */
package app.route.dispatch

import android.net.Uri

internal object UriParseFunction : (String) -> Uri {
    override fun invoke(segment: String): Uri = Uri.parse(segment)
}
