/*
 * Assembles the base OkHttpClient from which the component derives its other clients. It takes the
 * cookie jar and cache from their providers and applies fixed timeouts. It also installs
 * AcceptAllHostnameVerifier and, when the NetworkClient supplies one, a custom Dns.
 */
package app.network.client;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.OkHttpClient;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;


public final class OkHttpClientProvider implements dagger.internal.Factory {
  
  // Application依赖项
  public final AppDependencies dependencies;
  
  // CookieJar提供者
  public final javax.inject.Provider<CookieJar> cookieJarProvider;
  
  // 缓存提供者
  public final javax.inject.Provider<Cache> cacheProvider;
  
  /**
   * 构造函数
   * 
   * @param dependencies Application依赖项
   * @param cookieJarProvider CookieJar提供者
   * @param cacheProvider 缓存提供者
   */
  public OkHttpClientProvider(
      AppDependencies dependencies, 
      javax.inject.Provider<CookieJar> cookieJarProvider,
      javax.inject.Provider<Cache> cacheProvider) {
    this.dependencies = dependencies;
    this.cookieJarProvider = cookieJarProvider;
    this.cacheProvider = cacheProvider;
  }
  
  /**
   * 构建基础OkHttpClient实例
   * 
   * @return 配置好的OkHttpClient
   */
  @Override
  public Object get() {
    // 获取网络工厂并构建客户端
    AppDependencies factory = this.dependencies;
    CookieJar cookieJar = this.cookieJarProvider.get();
    // The cache is passed to the builder without a null check here, because the CacheProvider
    // factory already throws on null.
    Cache cache = this.cacheProvider.get();
    
    Objects.requireNonNull(factory);
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    
    // 设置超时
    builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
    // Together with the connect timeout above, read and write each allow 60000 ms, which is 60
    // seconds.
    builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
    builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
    
    // 设置Cookie
    Objects.requireNonNull(cookieJar, "cookieJar == null");
    builder.cookieJar(cookieJar);
    
    // 设置缓存
    // 设置缓存（同时清空内部缓存）
    builder.cache(cache);
    
    // 设置主机名验证器
    HostnameVerifier verifier = AcceptAllHostnameVerifier.INSTANCE;

    // INSTANCE is a static final set when the class loads, so this check passes; the verifier
    // defers to the platform default.
    Objects.requireNonNull(verifier, "hostnameVerifier == null");
    builder.hostnameVerifier(verifier);
    
    // 配置项非空时才设置
    Dns dns = factory.appConfig.dns;
    // When dns is null, the builder keeps its own value instead of being given null.
    if (dns != null) {
      builder.dns(dns);
    }
    
    // 构建并返回客户端
    OkHttpClient client = builder.build();
    // As in the other providers, a null result throws here instead of being handed to the
    // providers that depend on it.
    dagger.internal.Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
