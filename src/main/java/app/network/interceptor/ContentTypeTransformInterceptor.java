/*
 * Marks each request with the content type its body should be converted to, by writing it into the
 * YY-Android-Internal-Content-Type-Transform header that BodyCryptoInterceptor reads and removes.
 * Subclasses choose the type, and a null choice leaves the request as it was. Each of the three
 * subclasses returns the same encrypted type unless config.forbidEncrypt is set.
 */
package app.network.interceptor;

import app.http.NetworkClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为请求标记需要转换成的Content-Type
 */
public abstract class ContentTypeTransformInterceptor implements Interceptor {

    public NetworkClient config;

    public ContentTypeTransformInterceptor(NetworkClient config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String transformType = getTransformType();
        if (transformType != null) {
            // header() replaces any value already present, so the subclass's choice overrides a
            // marker set by the caller.
            request = request.newBuilder().header("YY-Android-Internal-Content-Type-Transform", transformType).build();
        }
        return chain.proceed(request);
    }

    /**
     * null表示不进行转换
     */
    public abstract String getTransformType();

    public static class PrimaryContentTypeTransformInterceptor extends ContentTypeTransformInterceptor {

        public PrimaryContentTypeTransformInterceptor(NetworkClient config) {
            super(config);
        }

        @Override
        public String getTransformType() {
            // With forbidEncrypt set, no marker is added, so the body is not converted at this
            // step.
            if (config.forbidEncrypt) {
                return null;
            }
            return "text/encrypted; aver=1";
        }
    }

    public static class EncryptedContentTypeTransformInterceptor extends ContentTypeTransformInterceptor {

        public EncryptedContentTypeTransformInterceptor(NetworkClient config) {
            super(config);
        }

        @Override
        public String getTransformType() {
            if (config.forbidEncrypt) {
                return null;
            }
            return "text/encrypted; aver=1";
        }
    }

    public static class RawContentTypeTransformInterceptor extends ContentTypeTransformInterceptor {

        public RawContentTypeTransformInterceptor(NetworkClient config) {
            super(config);
        }

        @Override
        public String getTransformType() {
            if (config.forbidEncrypt) {
                return null;
            }
            return "text/encrypted; aver=1";
        }
    }
}
