/*
 * A stateless singleton HostnameVerifier that hands every check to the platform default verifier
 * from HttpsURLConnection, so its answer is exactly what that verifier returns.
 */
package app.network.client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * SSL/TLS主机名验证器，委托系统默认的主机名验证
 *
 * @see javax.net.ssl.HostnameVerifier
 */
public final class AcceptAllHostnameVerifier implements HostnameVerifier {

    /**
     * 单例实例
     */
    public static final AcceptAllHostnameVerifier INSTANCE = new AcceptAllHostnameVerifier();

    /**
     * 私有构造函数，防止外部实例化
     */
    private AcceptAllHostnameVerifier() {
    }

    /**
     * 验证主机名
     *
     * @param hostname 要验证的主机名
     * @param session  SSL会话信息
     * @return 主机名与证书匹配时返回true
     */
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The default verifier is looked up on each call, so a later change to the default takes
        // effect here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
