/*
 * When config.enableLogging is set, logs requests and responses; otherwise it logs only each
 * request's URL without the query and its X-requestid. Bodies are printed only for JSON content,
 * meaning plain application/json or text/encrypted whose raw type is JSON. They are also printed
 * only when the declared length is between 1 byte and 10 KB. Response bodies are peeked through a
 * cloned buffer, so the response returned to the caller is still readable. log picks the logging
 * method by device brand.
 */
package app.network.interceptor;

import android.os.Build;

import app.network.HttpLogger;
import app.http.NetworkClient;

import common.util.DateFormatter;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 只打印Content-Type为json且大小小于10KB的数据。
 */
public class RequestResponseLogInterceptor implements Interceptor {

    public NetworkClient config;

    public RequestResponseLogInterceptor(NetworkClient config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (config.enableLogging) {
            RequestBody body = request.body();
            // The body's own type is preferred; the Content-Type header is only a fallback when
            // there is no body or the body has no type.
            MediaType contentType = body == null ? null : body.contentType();
            // 加密或者不加密的Content-Type
            String jsonType = contentType != null ? contentType.toString() : request.header("Content-Type");
            boolean isJsonType = false;
            if (jsonType != null) {
                if (jsonType.startsWith("application/json")) {
                    isJsonType = true;
                } else if (jsonType.startsWith("text/encrypted")) {
                    String raw = request.header("YY-Android-Internal-Request-Raw-Content-Type");
                    // With no raw-type marker, an encrypted request is assumed to carry JSON.
                    if (raw == null) {
                        raw = "application/json";
                    }
                    if (raw.startsWith("application/json")) {
                        isJsonType = true;
                    }
                }
            }
            if (!isJsonType) {
                log("Request: %s %s body not json", request.method(), request.url());
            } else {
                body = request.body();
                if (body == null) {
                    log("Request: %s %s body is empty", request.method(), request.url());
                } else {
                    long contentLength = body.contentLength();
                    // For example, 512 bytes is printed, 20480 is too long, and -1 (unknown
                    // length) is skipped.
                    if (contentLength <= 0 || contentLength > 1024 * 10) {
                        log("Request: %s %s body length too long or unknown: %s", request.method(), request.url(), contentLength);
                    } else {
                        Buffer bodyBuffer = new Buffer();
                        // The body is written into a separate buffer for logging; the request
                        // itself is passed on unchanged.
                        body.writeTo(bodyBuffer);
                        log("Request: %s %s%nBody: %s", request.method(), request.url(), bodyBuffer.readUtf8());
                    }
                }
            }
        } else {
            String urlString = request.url().toString();
            int indexOf = urlString.indexOf("?");
            if (indexOf > 0) {
                urlString = urlString.substring(0, indexOf);
            }
            HttpLogger.logger.verbose("request url: %s, request id: %s", urlString, request.header("X-requestid"));
        }
        long startMills = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long endMills = System.currentTimeMillis();
        if (config.enableLogging) {
            //Content-Type接口请求必须能解析为Gson
            boolean isJsonType = DateFormatter.isJsonResponse(request, response);
            long contentLength;
            long delay = endMills - startMills;
            // Taken from response.request(), so it shows the request as it was actually sent after
            // later interceptors rewrote it.
            String url = response.request().url().toString();
            if (!isJsonType) {
                log("Response: %s body not json", url);
            } else {
                ResponseBody body = response.body();
                if (body == null) {
                    log("Response: %s body is null", url);
                } else {
                    contentLength = body.contentLength();
                    if (contentLength <= 0 || contentLength > 1024 * 10) {
                        log("Response: %s body length too long or unknown: %s", url, contentLength);
                    } else {
                        MediaType mediaType = body.contentType();
                        BufferedSource source = body.source();
                        try {
                            // Buffers the whole body without consuming it; if that fails, the
                            // response is closed before the error propagates.
                            source.request(Long.MAX_VALUE);
                        } catch (IOException e) {
                            response.close();
                            throw e;
                        }
                        Buffer buffer = source.buffer();
                        Charset UTF8 = Charset.forName("UTF-8");
                        // Uses the charset parameter of the content type when present, and UTF-8
                        // otherwise.
                        Charset charset = mediaType == null ? UTF8 : mediaType.charset(UTF8);
                        if (charset == null) {
                            charset = UTF8;
                        }
                        //普通body
                        String resp = buffer.clone().readString(charset);
                        log("Response: %s in %dms %nBody: %s", url, delay, resp);
                    }
                }
            }
        }
        return response;
    }

    public final void log(String message, Object... params) {
        // Devices whose Build.BRAND matches this literal, ignoring case, log through verbose; all
        // others log through logWithPriority with priority 0 and no tag.
        if ("HUAWEI".equalsIgnoreCase(android.os.Build.BRAND)) {
            HttpLogger.logger.verbose(message, params);
        } else {
            HttpLogger.logger.logWithPriority(0, null, message, params);
        }
    }
}
