/*
 * Checks each response after the rest of the chain has run. A subclass decides which content types
 * may pass and whether a parsed JSON result code counts as legal. When the type is allowed and
 * DateFormatter.isJsonResponse accepts the request and response, the body is read in full and
 * parsed into a JSON object and a code. That result is vetted, passed to config.certificate.check,
 * and then rebuilt into a fresh body from the same bytes. Rejected responses reach the caller as
 * an IOException. The nested subclasses give a strict JSON/encrypted policy and a permissive
 * policy that lets every response through.
 */
package app.network.interceptor;

import android.util.Pair;

import app.http.NetworkClient;

import common.util.DateFormatter;

import java.io.IOException;
import java.util.Objects;

import com.google.gson.JsonObject;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 自定义一些异常响应的处理
 */
public abstract class AbnormalResponseInterceptor implements Interceptor {

    /**
     * Shared client settings: intercept reads the certificate checker from here, and the JSON
     * subclass reads acceptPlainSuccess.
     */
    public NetworkClient config;

    public AbnormalResponseInterceptor(NetworkClient config) {
        this.config = config;
    }

    public abstract boolean isContentTypeAllowed(MediaType mediaType);

    public abstract boolean isLegalResponse(MediaType mediaType, String code);

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // A response that reaches this point must carry a body; if it has none, requireNonNull
        // throws a NullPointerException and nothing goes on.
        ResponseBody body = Objects.requireNonNull(response.body());
        MediaType contentType = body.contentType();
        if (!isContentTypeAllowed(contentType)) {
            // Closing the response before throwing releases the connection that the discarded
            // response holds.
            response.close();
            throw new IOException("AbnormalResponseInterceptor this contentType is not allowed:" + contentType);
        }
        if (contentType != null) {
            if (DateFormatter.isJsonResponse(request, response)) {
                // bytes() consumes the one-shot body, so the body has to be rebuilt below from
                // this same array, or later readers would find it drained.
                byte[] bytes = body.bytes();
                Pair<JsonObject, String> pair = DateFormatter.parseJsonAndCode(bytes);
                JsonObject jsonObject = pair.first;
                String code = pair.second;
                if (!isLegalResponse(contentType, code)) {
                    throw new IOException("AbnormalResponseInterceptor not legal json: contentType=" + contentType + ", code=" + code);
                }
                // cert检查
                config.certificate.check(request, jsonObject, code);
                // 用来传递数据
                Response.Builder builder = response.newBuilder();
                // Reusing contentType keeps the media type unchanged for whoever reads the body
                // next.
                builder.body(ResponseBody.create(contentType, bytes));
                return builder.build();
            }
        }
        // Responses with a null content type, and those DateFormatter does not treat as JSON, pass
        // through untouched with their body unread.
        return response;
    }

    public static class JsonAbnormalResponseInterceptor extends AbnormalResponseInterceptor {

        public JsonAbnormalResponseInterceptor(NetworkClient config) {
            super(config);
        }

        @Override
        public boolean isContentTypeAllowed(MediaType contentType) {
            //Content-Type接口请求必须能解析为Gson
            boolean allow = false;
            if (contentType != null) {
                String type = contentType.toString();
                // A prefix match ignores parameters such as a charset or "; aver=1". For example,
                // "application/json; charset=utf-8" passes, "text/html" fails, and a null type is
                // always rejected.
                if (type.startsWith("text/encrypted") || type.startsWith("application/json")) {
                    allow = true;
                }
            }
            return allow;
        }

        @Override
        public boolean isLegalResponse(MediaType contentType, String code) {
            // When acceptPlainSuccess is set, every other check is skipped, including the code
            // check.
            if (config.acceptPlainSuccess) {
                return true;
            }

            boolean isEncrypted = false;
            String fullType = contentType.toString();
            if (fullType.startsWith("text/encrypted")) {
                isEncrypted = true;
            }
            boolean legal = false;
            // 需要解密的统一认为返回正常的
            if (isEncrypted) {
                legal = true;
            } else {
                // Plain JSON is legal only when code is anything other than "0", including null.
                // For example, code "0" gives false and intercept throws, while code "1001" gives
                // true.
                if (!"0".equals(code)) {
                    legal = true;
                }
            }
            return legal;
        }
    }

    /**
     * Lets any content type, including null, and any code through, so only the JSON parse and the
     * certificate check in intercept can still fail.
     */
    public static class PermissiveAbnormalResponseInterceptor extends AbnormalResponseInterceptor {

        public PermissiveAbnormalResponseInterceptor(NetworkClient config) {
            super(config);
        }

        @Override
        public boolean isContentTypeAllowed(MediaType mediaType) {
            return true;
        }

        @Override
        public boolean isLegalResponse(MediaType mediaType, String code) {
            return true;
        }
    }
}
