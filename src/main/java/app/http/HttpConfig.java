package app.http;

/**
 * The values the interceptors read. Each getter returns the setting the interceptors use it for:
 * getChannel() is the hex the body cipher takes as its IV, getVersion() the hex of the static body key,
 * getUserAgent() the seed of the dynamic IV, getLocale() the X-device header, getBaseUrl() the User-Agent
 * header, keyHex() the hex of the signing key and bodyKey() the key RequestUtils.bodyBytes reads.
 */
public class HttpConfig {
    private final String channel;
    private final String version;
    private final String userAgent;
    private final String locale;
    private final String baseUrl;
    private final String bodyKey;
    private final String keyHex;
    private final AppInfo appInfo;

    public HttpConfig(String channel, String version, String userAgent, String locale, String baseUrl,
                      String bodyKey, String keyHex, AppInfo appInfo) {
        this.channel = channel;
        this.version = version;
        this.userAgent = userAgent;
        this.locale = locale;
        this.baseUrl = baseUrl;
        this.bodyKey = bodyKey;
        this.keyHex = keyHex;
        this.appInfo = appInfo;
    }

    public String getChannel() { return channel; }
    public String getVersion() { return version; }
    public String getUserAgent() { return userAgent; }
    public String getLocale() { return locale; }
    public String getBaseUrl() { return baseUrl; }
    public String bodyKey() { return bodyKey; }
    public String keyHex() { return keyHex; }
    public AppInfo getResponseHandler() { return appInfo; }
    public AppInfo getAppInfo() { return appInfo; }
}
