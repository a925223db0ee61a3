/*
 * Adds a "region" query parameter to each GET request, read through
 * ArrayListBuilder.getPlainString with key "app_region" and "HK" as its second argument; requests
 * with other methods are forwarded unchanged.
 */
package app.network.interceptor2

import android.util.ArrayMap
import app.network.config.ArrayListBuilder
import app.util.DateFormatter
import okhttp3.Interceptor
import okhttp3.Response

class RegionParamInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var request = originalRequest
        when (originalRequest.method()) {
            "GET" -> {
                var url = originalRequest.url().toString()
                // A fresh one-entry map is built on every call, so the interceptor keeps no state
                // between requests.
                val params = ArrayMap<String, String>()
                params["region"] = ArrayListBuilder.getPlainString("app_region", "HK")
                url = DateFormatter.appendQueryParams(url, params)
                val builder = originalRequest.newBuilder()
                builder.url(url)
                request = builder.build()
            }
        }
        return chain.proceed(request)
    }
}
