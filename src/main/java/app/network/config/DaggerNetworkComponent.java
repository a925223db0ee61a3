package app.network.config;

import android.webkit.CookieManager;

import d0.c_2;
import d0.l_2;
import d0.x_2;

import app.network.client.AppDependencies;
import app.network.client.CacheProvider;
import app.network.client.ClientCopyProvider;
import app.network.client.CookieJarProvider;
import app.network.client.InterceptorOneClientProvider;
import app.network.client.InterceptorThreeClientProvider;
import app.network.client.InterceptorTwoClientProvider;
import app.network.client.InterceptorZeroClientProvider;
import app.network.client.OkHttpClientProvider;

/**
 * Providers are created in dependency order. Each constructor reads fields assigned above it, so
 * moving a line up would pass null.
 */
public final class DaggerNetworkComponent implements NetworkComponent {

    // ========== 字段声明 ==========
    public v.a.a<c_2> cacheProvider;
    public v.a.a<l_2> cookieJarProvider;
    public v.a.a<CookieManager> cookieManagerProvider;
    public v.a.a<x_2> baseClientProvider;
    public v.a.a<x_2> clientProvider;
    public v.a.a<x_2> interceptor0Provider;
    public v.a.a<x_2> interceptor1Provider;
    public v.a.a<x_2> interceptor2Provider;
    public v.a.a<x_2> interceptor3Provider;

    // ========== 构造函数 ==========
    public DaggerNetworkComponent(AppDependencies dependencies, CookieManagerProvider cookieManagerProvider, ClientModule clientModule) {
        // Unlike every other provider here, this one is not passed through m.a.a.a; each get() on
        // it calls getCookieManager() again.
        this.cookieManagerProvider = new CookieManagerSupplier(cookieManagerProvider);

        // Must come after cookieManagerProvider is assigned, because the field is read here.
        this.cookieJarProvider = m.a.a.a(new CookieJarProvider(dependencies, this.cookieManagerProvider));
        this.cacheProvider = m.a.a.a(new CacheProvider(dependencies));
        // Needs cookieJarProvider and cacheProvider, which are both assigned above.
        this.baseClientProvider = m.a.a.a(new OkHttpClientProvider(dependencies, cookieJarProvider, cacheProvider));
        // All five client providers take the same baseClientProvider, so each one derives from one
        // base configuration.
        this.clientProvider = m.a.a.a(new ClientCopyProvider(dependencies, baseClientProvider));
        // The type number in each provider's name matches the argument it passes to
        // DateFormatter.getInterceptors: 0, 1, 2 or 3.
        this.interceptor0Provider = m.a.a.a(new InterceptorZeroClientProvider(dependencies, baseClientProvider));
        this.interceptor1Provider = m.a.a.a(new InterceptorOneClientProvider(dependencies, baseClientProvider));
        this.interceptor2Provider = m.a.a.a(new InterceptorTwoClientProvider(dependencies, baseClientProvider));
        this.interceptor3Provider = m.a.a.a(new InterceptorThreeClientProvider(dependencies, baseClientProvider));
    }

    // ========== 接口方法实现 ==========
    @Override
    public x_2 getClient() {
        // Returns a copy built from the base client with no interceptors added.
        return clientProvider.get();
    }

    @Override
    public x_2 getClientWithInterceptor0() {
        return interceptor0Provider.get();
    }

    @Override
    public x_2 getClientWithInterceptor1() {
        return interceptor1Provider.get();
    }

    @Override
    public x_2 getClientWithInterceptor2() {
        return interceptor2Provider.get();
    }

    @Override
    public x_2 getClientWithInterceptor3() {
        return interceptor3Provider.get();
    }

    // ========== 内部依赖提供者 ==========
    public static final class CookieManagerSupplier implements v.a.a {
        public final CookieManagerProvider cookieManagerProvider;

        public CookieManagerSupplier(CookieManagerProvider cookieManagerProvider) {
            this.cookieManagerProvider = cookieManagerProvider;
        }

        @Override
        public Object get() {
            CookieManager instance = cookieManagerProvider.getCookieManager();
            if (instance == null) {
                // Stops a null cookie manager here, before it can reach CookieJarProvider and
                // CookieJarImpl.
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return instance;
        }
    }
}
