/*
 * Supplies the body-crypto key: a configured hex key when one is set, otherwise a per-request key
 * from DateFormatter.createKey with the dynamic IV seed. Requests pass through prepareRequest
 * unchanged.
 */
package app.network.interceptor;

import android.text.TextUtils;

import app.http.NetworkClient;
import app.codec.HexUtil;

import common.util.DateFormatter;

import okhttp3.Request;

public class DynamicKeyBodyCryptoInterceptor extends BodyCryptoInterceptor {

    public DynamicKeyBodyCryptoInterceptor(NetworkClient networkClient) {
        super(networkClient);
    }

    @Override
    public Request prepareRequest(Request request) {
        return request;
    }

    @Override
    public byte[] generateKey(Request request) {
        String bodyKeyHex = config.config.getBodyKeyHex();
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to the derived
        // key.
        if (!TextUtils.isEmpty(bodyKeyHex)) {
            return HexUtil.decodeHex(bodyKeyHex);
        }
        return DateFormatter.createKey(request, config.config.getDynamicIvSeed());
    }
}
