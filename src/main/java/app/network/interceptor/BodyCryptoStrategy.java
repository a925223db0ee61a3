/*
 * Per-request hooks: prepareRequest runs first, then generateKey supplies the AES key.
 */
package app.network.interceptor;

import okhttp3.Request;

public interface BodyCryptoStrategy {

    byte[] generateKey(Request request);

    Request prepareRequest(Request request);
}
