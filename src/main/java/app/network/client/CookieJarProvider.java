/*
 * Creates the CookieJarImpl used by the base client, pairing the app's NetworkClient with the
 * WebView CookieManager obtained from the injected provider.
 */
package app.network.client;

import android.webkit.CookieManager;

import java.util.Objects;

import app.http.CookieJarImpl;

public final class CookieJarProvider implements dagger.internal.Factory {
  
  // Application依赖项
  public final AppDependencies dependencies;
  
  // Cookie管理器提供者
  public final javax.inject.Provider<CookieManager> cookieManagerProvider;
  
  /**
   * 构造函数
   * 
   * @param dependencies Application依赖项
   * @param cookieManagerProvider Cookie管理器提供者
   */
  public CookieJarProvider(AppDependencies dependencies,
                           javax.inject.Provider<CookieManager> cookieManagerProvider) {
    this.dependencies = dependencies;
    this.cookieManagerProvider = cookieManagerProvider;
  }
  
  /**
   * 获取自定义CookieJar实例
   * 
   * @return 配置好的CookieJar实例
   */
  @Override
  public Object get() {
    AppDependencies factory = this.dependencies;
    // The CookieManager provider is not memoized, so each get() here asks the
    // CookieManagerProvider again; in practice this runs once, because the component wraps this
    // factory in DoubleCheck.
    CookieManager cookieManager = this.cookieManagerProvider.get();
    Objects.requireNonNull(factory);
    
    // 创建自定义CookieJar
    CookieJarImpl cookieJar = new CookieJarImpl(factory.appConfig, cookieManager);
    dagger.internal.Preconditions.checkNotNullFromProvides(cookieJar);
    return cookieJar;
  }
}
