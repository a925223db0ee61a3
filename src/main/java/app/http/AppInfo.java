package app.http;

import java.util.Locale;

/** The app's identity as the interceptors send it (X-product) and the disk cache's version. */
public class AppInfo {
    public String productName;
    public String versionName;
    public int versionCode;
    public Locale locale;

    public AppInfo(String productName, String versionName, int versionCode, Locale locale) {
        this.productName = productName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.locale = locale;
    }
}
