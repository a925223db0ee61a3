package app.interceptor;

import java.util.ArrayList;
import java.util.List;

import app.http.NetworkClient;
import app.network.interceptor.AbnormalResponseInterceptor;
import app.network.interceptor.AuthHeaderInterceptor;
import app.network.interceptor.BaseSignInterceptor;
import app.network.interceptor.CommonHeaderInterceptor;
import app.network.interceptor.ContentTypeTransformInterceptor;
import app.network.interceptor.DynamicKeyBodyCryptoInterceptor;
import app.network.interceptor.ForceInterruptInterceptor;
import app.network.interceptor.InternalHeaderStripInterceptor;
import app.network.interceptor.RequestResponseLogInterceptor;
import app.network.interceptor.StaticKeyBodyCryptoInterceptor;
import app.network.interceptor2.AcceptLanguageInterceptor;
import app.network.interceptor2.CommonParamsInterceptor;
import app.network.interceptor2.RegionParamInterceptor;
import net.dralafen.response.CacheInterceptor;
import net.dralafen.response.ValidatorInterceptor;
import okhttp3.Interceptor;

/**
 * The interceptor chains of the HTTP clients, outermost first. Every chain adds the common headers (the API
 * chains then the app's language, Accept-Language and lang, and its region, so the signature covers them), marks the
 * body for encryption, signs the plaintext, logs and checks the decrypted reply, encrypts/decrypts the body and
 * finally strips the internal YY-Android-Internal-* headers before the request leaves.
 * Type 0: public APIs (static body key, disk cache). Type 1: logged-in APIs (dynamic body key, disk cache).
 * Type 2: trade APIs (trade certificate key, X-auth2, trade signature). Type 3: not-logged-in account APIs.
 * Type -1: raw file transfer (no JSON checks).
 */
public final class DateFormatter {
    private DateFormatter() {}

    public static List<Interceptor> getInterceptors(NetworkClient client, int type) {
        List<Interceptor> list = new ArrayList<>();
        list.add(new ForceInterruptInterceptor());
        list.add(new CommonHeaderInterceptor(client));
        if (type != -1) {
            list.add(new AcceptLanguageInterceptor());
            list.add(new CommonParamsInterceptor());
            list.add(new RegionParamInterceptor());
        }
        if (type != -1 && type != 2 && type != 3) {
            list.add(new ValidatorInterceptor());
            list.add(new CacheInterceptor(client));
        }
        list.add(type == -1 ? new ContentTypeTransformInterceptor.RawContentTypeTransformInterceptor(client)
                : type == 1 || type == 2 ? new ContentTypeTransformInterceptor.EncryptedContentTypeTransformInterceptor(client)
                : new ContentTypeTransformInterceptor.PrimaryContentTypeTransformInterceptor(client));
        list.add(type == 2 ? new BaseSignInterceptor.TradeSignInterceptor(client) : new BaseSignInterceptor.KeySignInterceptor(client));
        list.add(new RequestResponseLogInterceptor(client));
        list.add(type == -1 ? new AbnormalResponseInterceptor.PermissiveAbnormalResponseInterceptor(client)
                : new AbnormalResponseInterceptor.JsonAbnormalResponseInterceptor(client));
        list.add(type == 1 ? new DynamicKeyBodyCryptoInterceptor(client)
                : type == 2 ? new AuthHeaderInterceptor(client) : new StaticKeyBodyCryptoInterceptor(client));
        list.add(new InternalHeaderStripInterceptor());
        return list;
    }
}
