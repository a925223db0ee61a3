/*
 * Wraps the request body, when there is one, before the request goes down the chain, and wraps the
 * response body after it returns. Both wrappers report byte progress to the same ProgressListener.
 */
package net.alveto.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {

    public ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A request without a body, such as a GET, is sent unwrapped, so no write progress is
        // reported for it.
        if (request.body() != null) {
            request = request.newBuilder()
                    .method(request.method(), new ProgressRequestBody(request.body(), listener))
                    .build();
        }
        Response response = chain.proceed(request);
        if (response.body() != null) {
            response = response.newBuilder()
                    .body(new ProgressResponseBody(response.body(), listener))
                    .build();
        }
        return response;
    }

}
