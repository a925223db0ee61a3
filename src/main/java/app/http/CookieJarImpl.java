/*
 * Stores each cookie OkHttp receives in the WebView CookieManager under the response URL. Request
 * cookies are rebuilt from the CookieManager's header string for the request URL.
 */
package app.http;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Keeps the HTTP client's cookies in the WebView's CookieManager, so pages and API calls share the session. */
public class CookieJarImpl implements CookieJar {
    public final NetworkClient client;
    public final CookieManager cookieManager;

    public CookieJarImpl(NetworkClient client, CookieManager cookieManager) {
        this.client = client;
        this.cookieManager = cookieManager;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String target = url.toString();
        for (Cookie cookie : cookies) {
            cookieManager.setCookie(target, cookie.toString());
        }
        // flush writes the cookies to persistent storage, so they outlast the process.
        cookieManager.flush();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String header = cookieManager.getCookie(url.toString());
        // No stored cookies, whether null or empty, gives an empty list.
        if (header == null || header.isEmpty()) {
            return Collections.emptyList();
        }
        List<Cookie> cookies = new ArrayList<>();
        // The header holds "name=value" pairs split by semicolons. Each pair is parsed against the
        // request URL, and pairs that fail to parse are skipped.
        for (String pair : header.split(";")) {
            Cookie cookie = Cookie.parse(url, pair.trim());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
