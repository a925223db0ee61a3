/*
 * Sets an Accept-Language header from LocaleUtils2.getLocaleTag() on each outgoing request, then
 * passes the rebuilt request down the chain.
 */
package app.network.interceptor2

import app.locale.LocaleUtils2
import okhttp3.Interceptor
import okhttp3.Response

class AcceptLanguageInterceptor:Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val builder = originRequest.newBuilder()
        builder.header("Accept-Language", LocaleUtils2.getLocaleTag())
        return chain.proceed(builder.build())
    }
}
