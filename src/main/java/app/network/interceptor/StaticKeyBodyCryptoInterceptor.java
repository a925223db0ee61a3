/*
 * Uses the configured hex body key for every request, with no per-request derivation;
 * prepareRequest leaves requests unchanged.
 */
package app.network.interceptor;

import app.http.NetworkClient;
import app.codec.HexUtil;

import java.util.Objects;

import okhttp3.Request;

public class StaticKeyBodyCryptoInterceptor extends BodyCryptoInterceptor {

    public StaticKeyBodyCryptoInterceptor(NetworkClient networkClient) {
        super(networkClient);
    }

    @Override
    public Request prepareRequest(Request request) {
        return request;
    }

    @Override
    public byte[] generateKey(Request request) {
        // requireNonNull throws if no key is configured, instead of passing null to decodeHex.
        return HexUtil.decodeHex(Objects.requireNonNull(config.config.getBodyKeyHex()));
    }
}
