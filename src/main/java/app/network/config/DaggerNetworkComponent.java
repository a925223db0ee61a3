/*
 * Wires the network providers into a NetworkComponent and hands out five OkHttpClient instances.
 * Construction builds a chain: the CookieManager supplier feeds the cookie jar, the cookie jar and
 * the cache feed the base client, and the base client feeds the copy and the four interceptor
 * clients. Every provider except the CookieManager one is memoized with DoubleCheck. Each client
 * is therefore built on the first call to its getter, and later calls return that same instance.
 * All derived clients start from one shared base instance.
 */
package app.network.config;

import android.webkit.CookieManager;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import app.network.client.AppDependencies;
import app.network.client.CacheProvider;
import app.network.client.ClientCopyProvider;
import app.network.client.CookieJarProvider;
import app.network.client.InterceptorOneClientProvider;
import app.network.client.InterceptorThreeClientProvider;
import app.network.client.InterceptorTwoClientProvider;
import app.network.client.InterceptorZeroClientProvider;
import app.network.client.OkHttpClientProvider;

public final class DaggerNetworkComponent implements NetworkComponent {

    // ========== 字段声明 ==========
    public javax.inject.Provider<Cache> cacheProvider;
    public javax.inject.Provider<CookieJar> cookieJarProvider;
    public javax.inject.Provider<CookieManager> cookieManagerProvider;
    public javax.inject.Provider<OkHttpClient> baseClientProvider;
    public javax.inject.Provider<OkHttpClient> clientProvider;
    public javax.inject.Provider<OkHttpClient> interceptor0Provider;
    public javax.inject.Provider<OkHttpClient> interceptor1Provider;
    public javax.inject.Provider<OkHttpClient> interceptor2Provider;
    public javax.inject.Provider<OkHttpClient> interceptor3Provider;

    // ========== 构造函数 ==========
    public DaggerNetworkComponent(AppDependencies dependencies, CookieManagerProvider cookieManagerProvider, ClientModule clientModule) {
        // Unlike every other provider here, this one is not wrapped in DoubleCheck; each get() on
        // it calls getCookieManager() again.
        this.cookieManagerProvider = new CookieManagerSupplier(cookieManagerProvider);

        // Each provider below receives the fields assigned above it, so this order must hold;
        // moving a line earlier would pass a null provider into a constructor.
        this.cookieJarProvider = dagger.internal.DoubleCheck.provider(new CookieJarProvider(dependencies, this.cookieManagerProvider));
        this.cacheProvider = dagger.internal.DoubleCheck.provider(new CacheProvider(dependencies));
        this.baseClientProvider = dagger.internal.DoubleCheck.provider(new OkHttpClientProvider(dependencies, cookieJarProvider, cacheProvider));
        // getClient() therefore returns an unmodified rebuild of the base client, a separate
        // instance from the base client itself.
        this.clientProvider = dagger.internal.DoubleCheck.provider(new ClientCopyProvider(dependencies, baseClientProvider));
        // The four interceptor clients differ only in the type number, 0 to 3, passed to
        // DateFormatter.getInterceptors, whose result is appended after the base client's
        // interceptors.
        this.interceptor0Provider = dagger.internal.DoubleCheck.provider(new InterceptorZeroClientProvider(dependencies, baseClientProvider));
        this.interceptor1Provider = dagger.internal.DoubleCheck.provider(new InterceptorOneClientProvider(dependencies, baseClientProvider));
        this.interceptor2Provider = dagger.internal.DoubleCheck.provider(new InterceptorTwoClientProvider(dependencies, baseClientProvider));
        this.interceptor3Provider = dagger.internal.DoubleCheck.provider(new InterceptorThreeClientProvider(dependencies, baseClientProvider));
    }

    // ========== 接口方法实现 ==========
    @Override
    public OkHttpClient getClient() {
        // If no other getter has run yet, this first call also builds the cookie jar, the cache
        // and the base client.
        return clientProvider.get();
    }

    @Override
    public OkHttpClient getClientWithInterceptor0() {
        return interceptor0Provider.get();
    }

    @Override
    public OkHttpClient getClientWithInterceptor1() {
        return interceptor1Provider.get();
    }

    @Override
    public OkHttpClient getClientWithInterceptor2() {
        return interceptor2Provider.get();
    }

    @Override
    public OkHttpClient getClientWithInterceptor3() {
        return interceptor3Provider.get();
    }

    // ========== 内部依赖提供者 ==========
    public static final class CookieManagerSupplier implements javax.inject.Provider {
        public final CookieManagerProvider cookieManagerProvider;

        public CookieManagerSupplier(CookieManagerProvider cookieManagerProvider) {
            this.cookieManagerProvider = cookieManagerProvider;
        }

        @Override
        public Object get() {
            // Called on every get(), since this supplier is not memoized.
            CookieManager instance = cookieManagerProvider.getCookieManager();
            if (instance == null) {
                // A null CookieManager fails here, with this message, before it can reach
                // CookieJarImpl.
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return instance;
        }
    }
}
