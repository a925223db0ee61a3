/*
 * Supplies the two hooks of its base interceptor from the request's trade certificate: the key is
 * its randomKey decoded from hex, and the prepared request is a copy that carries the
 * certificate's tradeAuth as the X-auth2 header.
 */
package app.network.interceptor;

import app.codec.HexUtil;
import app.http.NetworkClient;
import app.http.converter.TradeCertificate;

import common.util.RequestUtils;

import okhttp3.Request;

/**
 * 使用交易凭证的 tradeAuth 作为 X-auth2 请求头
 */
public class AuthHeaderInterceptor extends BodyCryptoInterceptor {

    public AuthHeaderInterceptor(NetworkClient config) {
        super(config);
    }

    /**
     * The key is the trade certificate's randomKey, decoded from hex.
     */
    @Override
    public byte[] generateKey(Request request) {
        TradeCertificate tradeCertificate = RequestUtils.tradeCertificate(request);
        return HexUtil.decodeHex(tradeCertificate.randomKey);
    }

    @Override
    public Request prepareRequest(Request request) {
        TradeCertificate tradeCertificate = RequestUtils.tradeCertificate(request);
        Request.Builder builder = request.newBuilder();
        // Builder.header replaces any X-auth2 value already on the request instead of adding a
        // second one.
        builder.header("X-auth2", tradeCertificate.tradeAuth);
        return builder.build();
    }

}
