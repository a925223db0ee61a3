/*
 * Removes every request header whose name begins with YY-Android-Internal- before passing the
 * request on, so these internal markers are dropped from the forwarded request.
 */
package app.network.interceptor;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统一移除YY-Android-Internal特殊的Header
 */
public class InternalHeaderStripInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers headers = request.headers();
        Request.Builder builder = null;
        for (String name : Collections.unmodifiableSet(headers.names())) {
            if (name.startsWith("YY-Android-Internal-")) {
                // The builder is created only on the first match, so a request without such
                // headers is passed on as the same object.
                if (builder == null) {
                    builder = request.newBuilder();
                }
                builder.removeHeader(name);
            }
        }
        if (builder != null) {
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
