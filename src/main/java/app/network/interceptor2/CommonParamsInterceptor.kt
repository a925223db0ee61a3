/*
 * Appends the language query parameters from LocaleUtils2 to the URL of each GET request; requests
 * with any other method go through the chain unchanged.
 */
package app.network.interceptor2

import app.locale.LocaleUtils2
import app.util.DateFormatter
import okhttp3.Interceptor
import okhttp3.Response

class CommonParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var request = originalRequest
        when (originalRequest.method()) {
            "GET" -> {
                // Only GET requests carry the language parameters in the query
                var url = originalRequest.url().toString()
                // DateFormatter.appendQueryParams rebuilds the URL as a string, and the result is
                // set on a copy of the request.
                url = DateFormatter.appendQueryParams(url,LocaleUtils2.getLanguageParams())
                val builder = originalRequest.newBuilder()
                builder.url(url)
                request = builder.build()
            }
        }
        return chain.proceed(request)
    }
}
