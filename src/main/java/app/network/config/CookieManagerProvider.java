package app.network.config;

import android.webkit.CookieManager;

/**
 * Implementations must not return null; CookieManagerSupplier throws NullPointerException when
 * they do.
 */
public interface CookieManagerProvider {
    // Android WebView Cookie 管理实例
    CookieManager getCookieManager();
}
