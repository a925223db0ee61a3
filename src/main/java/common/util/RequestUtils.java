package common.util;

import java.nio.charset.StandardCharsets;

import app.http.converter.TradeCertificate;
import okhttp3.Request;

/** Reads what the signing and trade interceptors need from a request. */
public final class RequestUtils {
    private RequestUtils() {}

    public static final String TRADE_CERTIFICATE = "YY-Android-Internal-Trade-Certificate";

    /** The trade certificate the call carries in its internal header (empty values when there is none). */
    public static TradeCertificate tradeCertificate(Request request) {
        return TradeCertificate.parse(request.header(TRADE_CERTIFICATE));
    }

    /**
     * The bytes that join the signing key: the value of the request header named key (the app's session),
     * or none when the setting is empty or the header is absent.
     */
    public static byte[] bodyBytes(Request request, String key) {
        if (key == null || key.isEmpty()) {
            return new byte[0];
        }
        String value = request.header(key);
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }
}
