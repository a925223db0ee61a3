/*
 * Encrypts request bodies and decrypts response bodies with AES/CBC/PKCS5Padding. The subclass
 * supplies the key through BodyCryptoStrategy, and the IV comes from config as hex. A request is
 * encrypted only when it carries the YY-Android-Internal-Content-Type-Transform header with a
 * text/encrypted type; that marker is then swapped for a real Content-Type. The key is parked in
 * pendingKeys under a fresh id while the rest of the chain runs. It is then taken back to decrypt
 * any text/encrypted response, so the reply is read with the same key the request used.
 */
package app.network.interceptor;

import android.util.Base64;

import app.http.NetworkClient;
import app.codec.CipherUtil;
import app.codec.HexUtil;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public abstract class BodyCryptoInterceptor implements Interceptor, BodyCryptoStrategy {

    /**
     * 每个请求对应的密钥，用于解密响应
     */
    public final ConcurrentHashMap<Long, byte[]> pendingKeys = new ConcurrentHashMap<>();

    /**
     * Source of the ids that key pendingKeys; incrementAndGet gives each concurrent call a
     * distinct id.
     */
    public final AtomicLong requestIds = new AtomicLong();
    public NetworkClient config;

    public BodyCryptoInterceptor(NetworkClient config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = prepareRequest(request);
        long id = requestIds.incrementAndGet();
        // The key is derived after prepareRequest, so a subclass can base it on the rewritten
        // request.
        byte[] key = generateKey(request);

        String transformType = request.header("YY-Android-Internal-Content-Type-Transform");
        if (transformType != null && transformType.startsWith("text/encrypted")) {
            RequestBody body = request.body();
            // Empty bodies and bodies of unknown length (-1) are sent as they are, though the
            // Content-Type below still switches to the encrypted type.
            if (body != null && body.contentLength() > 0) {
                Buffer bodyBuffer = new Buffer();
                body.writeTo(bodyBuffer);
                byte[] bytes = bodyBuffer.readByteArray();
                String bodyIvHex = config.config.getBodyIvHex();
                byte[] iv = HexUtil.decodeHex(bodyIvHex);
                try {
                    byte[] encode = CipherUtil.transform(iv, key, bytes, "AES", "CBC", "PKCS5Padding", Cipher.ENCRYPT_MODE);
                    // The ciphertext is encoded as Base64 without line breaks or trailing '='
                    // padding, and becomes the new body under the transform type.
                    bytes = Base64.encode(encode, Base64.NO_WRAP | Base64.NO_PADDING);
                } catch (GeneralSecurityException e) {
                    throw new IOException("Request body encrypt fail", e);
                }
                request = request.newBuilder().method(request.method(), RequestBody.create(MediaType.parse(transformType), bytes)).build();
            }
            request = request.newBuilder().header("Content-Type", transformType).removeHeader("YY-Android-Internal-Content-Type-Transform").build();
        } else {
            // Without a transform marker, the request goes on unchanged apart from dropping the
            // marker header if it is present.
            request = request.newBuilder().removeHeader("YY-Android-Internal-Content-Type-Transform").build();
        }
        pendingKeys.put(id, key);
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException | RuntimeException e) {
            // On failure the key is removed so the map keeps no entry for a call that never got a
            // response; the original exception is rethrown.
            pendingKeys.remove(id);
            throw e;
        }
        byte[] requestKey = pendingKeys.remove(id);
        ResponseBody body = response.body();
        if (body != null) {
            MediaType mediaType = body.contentType();
            // Decryption is chosen by the response's own content type, not by whether the request
            // was encrypted. A text/encrypted reply is Base64-decoded with the same flags, then
            // decrypted with requestKey and the configured IV.
            if (mediaType != null && mediaType.toString().startsWith("text/encrypted")) {
                byte[] bytes = body.bytes();
                String bodyIvHex = config.config.getBodyIvHex();
                byte[] iv = HexUtil.decodeHex(bodyIvHex);
                try {
                    bytes = Base64.decode(bytes, Base64.NO_WRAP | Base64.NO_PADDING);
                    byte[] decode = CipherUtil.transform(iv, requestKey, bytes, "AES", "CBC", "PKCS5Padding", Cipher.DECRYPT_MODE);
                    bytes = decode;
                } catch (GeneralSecurityException e) {
                    throw new IOException("Request body decrypt fail", e);
                }
                // bytes() consumed the body, so a new body is built from the plaintext while
                // keeping the text/encrypted content type.
                response = response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
            }
        }
        return response;
    }
}
