package app.network.config;

import android.webkit.CookieManager;

import java.util.Objects;

import app.network.client.ApplicationContextHolder;

public final class CookieManagerModule implements CookieManagerProvider {
    // Application 上下文
    public final ApplicationContextHolder contextHolder;

    /**
     * 构造函数
     *
     * @param contextHolder 应用上下文
     * @param module 网络模块
     */
    public CookieManagerModule(ApplicationContextHolder contextHolder, NetworkModule module) {
        // The module argument is not stored; only contextHolder is kept.
        this.contextHolder = contextHolder;
    }

    /**
     * 获取 Android WebView 的 Cookie 管理实例
     *
     * @return 共享的 Cookie 管理器
     */
    @Override
    public CookieManager getCookieManager() {
        // Fails fast if the object was built with a null holder, although the holder is not
        // otherwise used here.
        Objects.requireNonNull(contextHolder);
        //获取Android WebView的Cookie管理实例
        CookieManager cookieManager = CookieManager.getInstance();
        // Runs on every call, so repeated calls check the same manager again.
        dagger.internal.Preconditions.checkNotNullFromProvides(cookieManager);
        return cookieManager;
    }
}
