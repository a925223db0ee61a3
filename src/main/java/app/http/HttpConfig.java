package app.http;

/**
 * The values the interceptors read, named after the settings that carry them (NetworkClient.fromSettings):
 * the body cipher's IV and static key (hex), the seed of the dynamic body key, the X-device and User-Agent
 * headers, the request header whose value joins the signing key (RequestUtils.bodyBytes) and the signing key (hex).
 */
public class HttpConfig {
    private final String bodyIvHex;
    private final String bodyKeyHex;
    private final String dynamicIvSeed;
    private final String device;
    private final String userAgent;
    private final String signSessionHeader;
    private final String signKeyHex;
    private final AppInfo appInfo;

    public HttpConfig(String bodyIvHex, String bodyKeyHex, String dynamicIvSeed, String device, String userAgent,
                      String signSessionHeader, String signKeyHex, AppInfo appInfo) {
        this.bodyIvHex = bodyIvHex;
        this.bodyKeyHex = bodyKeyHex;
        this.dynamicIvSeed = dynamicIvSeed;
        this.device = device;
        this.userAgent = userAgent;
        this.signSessionHeader = signSessionHeader;
        this.signKeyHex = signKeyHex;
        this.appInfo = appInfo;
    }

    public String getBodyIvHex() { return bodyIvHex; }
    public String getBodyKeyHex() { return bodyKeyHex; }
    public String getDynamicIvSeed() { return dynamicIvSeed; }
    public String getDevice() { return device; }
    public String getUserAgent() { return userAgent; }
    public String signSessionHeader() { return signSessionHeader; }
    public String signKeyHex() { return signKeyHex; }
    public AppInfo getAppInfo() { return appInfo; }
}
