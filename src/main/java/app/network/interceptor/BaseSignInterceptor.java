/*
 * Signs outgoing OkHttp requests with HMAC-SHA256 and sends the Base64 digest in an X-sign header.
 * The message is a canonical string followed by the raw request body. The string joins the method,
 * host, encoded path, query parameters sorted by name and a fixed sequence of optional headers.
 * Subclasses supply the HMAC key through buildSigningKey. Both subclasses shown put a hex-decoded
 * secret in front of the bytes from RequestUtils.bodyBytes; one takes the secret from configured
 * key hex, the other from the request's trade certificate. The digest is taken by streaming
 * through a HashingSink into a sink that drops every byte.
 */
package app.network.interceptor;

import android.text.TextUtils;

import app.codec.HexUtil;
import app.http.HttpLogger;
import app.http.NetworkClient;
import app.http.converter.TradeCertificate;
import app.logging.Provider2;

import common.util.RequestUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.HashingSink;
import okio.Okio;
import okio.Sink;
import okio.Timeout;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class BaseSignInterceptor implements Interceptor {

    /**
     * Shared with subclasses: intercept reads only enableSignature, while the subclasses read
     * config.config for their key material.
     */
    public NetworkClient config;

    public BaseSignInterceptor(NetworkClient config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // With enableSignature off, the request goes out unsigned and unchanged.
        if (!config.enableSignature) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        // The key is built before anything else, so an exception from a subclass (such as an empty
        // trade random key) stops the request before it reaches the chain.
        byte[] signKey = buildSigningKey(request);
        String method = request.method();
        HttpUrl url = request.url();
        String host = url.host();
        String pathSegments = url.encodedPath();
        Set<String> queryParameterNames = url.queryParameterNames();
        // TreeSet orders names by String natural order, while values under one name keep their URL
        // order; for example ?b=2&a=1&a=3 becomes a=1&a=3&b=2 with decoded names and values.
        TreeSet<String> sortedQueryParameterNames = new TreeSet<>(queryParameterNames);
        StringBuilder query = new StringBuilder();
        for (String name : sortedQueryParameterNames) {
            // Parameters with an empty name, as in ?=x, are left out of the signed query.
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            List<String> allValue = url.queryParameterValues(name);
            for (String value : allValue) {
                if (query.length() > 0) {
                    query.append("&");
                }
                // A name with no value, as in ?flag, is signed as flag=.
                query.append(name).append("=").append(value == null ? "" : value);
            }
        }
        String requestId = request.header("X-requestid");
        String timestamp = request.header("X-timestamp");
        String device = request.header("X-device");
        String channel = request.header("X-Channel");
        String product = request.header("X-product");
        String antiSpams = request.header("X-antispams");
        // The content type is chosen in this order: the internal transform header, then the body's
        // media type, then the Content-Type header.
        String contentType = request.header("YY-Android-Internal-Content-Type-Transform");
        if (contentType == null && request.body() != null) {
            MediaType mediaType = request.body().contentType();
            contentType = mediaType == null ? null : mediaType.toString();
        }
        if (contentType == null) {
            contentType = request.header("Content-Type");
        }
        String acceptLanguage = request.header("Accept-Language");
        StringBuilder part1 = new StringBuilder();
        // Parts are joined with no separators and absent headers add nothing; for example GET,
        // host h, path /p and query a=1 with only X-timestamp 5 give GETh/pa=15.
        part1.append(method).append(host).append(pathSegments).append(query);
        if (requestId != null) {
            part1.append(requestId);
        }
        if (timestamp != null) {
            part1.append(timestamp);
        }
        if (device != null) {
            part1.append(device);
        }
        if (channel != null) {
            part1.append(channel);
        }
        if (product != null) {
            part1.append(product);
        }

        if (antiSpams != null) {
            part1.append(antiSpams);
        }
        if (contentType != null) {
            part1.append(contentType);
        }
        if (acceptLanguage != null) {
            part1.append(acceptLanguage);
        }
        byte[] pre = part1.toString().getBytes(StandardCharsets.UTF_8);

        // The values are passed as Provider2 lambdas, so the header lookup and string building are
        // deferred to the logger.
        HttpLogger.log.debug("SignatureInterceptor requestId:%s \npart1:\n%s",
                new Object[]{(Provider2<String>) () -> request.header("X-requestid"),
                        (Provider2<String>) () -> new String(pre, StandardCharsets.UTF_8)});
        DiscardSink discardSink = DiscardSink.INSTANCE;
        // Only the HMAC state matters, so the bytes passed through are dropped by DiscardSink.
        HashingSink hmacSha256Sink = HashingSink.hmacSha256(discardSink, ByteString.of(signKey));
        BufferedSink bufferedSink = Okio.buffer(hmacSha256Sink);
        bufferedSink.write(pre);
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            //将body内容全部写入sink
            requestBody.writeTo(bufferedSink);
        }
        // Closing flushes bytes still held in the buffer into the HMAC before hash() is read;
        // without it part of the message would be missing from the digest.
        bufferedSink.close();
        Request signRequest = request.newBuilder()
                .header("X-sign", hmacSha256Sink.hash().base64())
                .build();
        return chain.proceed(signRequest);
    }

    public abstract byte[] buildSigningKey(Request request);

    /**
     * A sink that consumes and discards whatever is written, so the hashing sink above has
     * somewhere to pass the bytes.
     */
    public static class DiscardSink implements Sink {
        public static DiscardSink INSTANCE = new DiscardSink();

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // skip removes the bytes from the source buffer, which keeps the caller's buffer from
            // growing.
            source.skip(byteCount);
        }

        @Override
        public void flush() throws IOException {
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }

        @Override
        public void close() throws IOException {

        }
    }

    public static class KeySignInterceptor extends BaseSignInterceptor {

        public KeySignInterceptor(NetworkClient config) {
            super(config);
        }

        @Override
        public byte[] buildSigningKey(Request request) {
            // The key is the hex-decoded signKeyHex followed by the request bytes; with empty hex
            // it is the request bytes alone. For example, hex 0a0b and 3 body bytes give a 5-byte
            // key.
            byte[] body = RequestUtils.bodyBytes(request, config.config.signSessionHeader());
            String signKeyHex = config.config.signKeyHex();
            byte[] signKey = TextUtils.isEmpty(signKeyHex) ? null : HexUtil.decodeHex(signKeyHex);
            if (signKey != null) {
                byte[] hmacKey = new byte[signKey.length + body.length];
                System.arraycopy(signKey, 0, hmacKey, 0, signKey.length);
                System.arraycopy(body, 0, hmacKey, signKey.length, body.length);
                return hmacKey;
            }
            return body;
        }

    }

    public static class TradeSignInterceptor extends BaseSignInterceptor {

        public TradeSignInterceptor(NetworkClient config) {
            super(config);
        }

        @Override
        public byte[] buildSigningKey(Request request) {
            byte[] body = RequestUtils.bodyBytes(request, config.config.signSessionHeader());
            TradeCertificate tradeCertificate = RequestUtils.tradeCertificate(request);
            // An empty randomKey throws an IOException that is not declared here, and it
            // propagates out of intercept before the request is sent.
            if (TextUtils.isEmpty(tradeCertificate.randomKey)) {
                throw rethrow(new IOException("Trade random key is empty, unable to calculate signature key"));
            }
            byte[] signKey = HexUtil.decodeHex(tradeCertificate.randomKey);
            // Key layout: decoded random key bytes first, then the bytes from bodyBytes.
            byte[] hmacKey = new byte[signKey.length + body.length];
            // 把随机数key byte[] 填到 信息摘要前面与【消息体】 一起计算
            System.arraycopy(signKey, 0, hmacKey, 0, signKey.length);
            System.arraycopy(body, 0, hmacKey, signKey.length, body.length);
            return hmacKey;
        }

        // 不声明 throws 抛出受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is erased, so this cast never fails and the checked exception is thrown as is; the
            // RuntimeException return type lets callers write throw rethrow(...).
            throw (T) thrown;
        }

    }

}
