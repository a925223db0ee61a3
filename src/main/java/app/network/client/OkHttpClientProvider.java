package app.network.client;

import d0.c_2;
import d0.l_2;
import d0.n_2;
import d0.x_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import app.network.config.ArrayListBuilder;

public final class OkHttpClientProvider implements m.a.b_2 {
  
  // Application依赖项
  public final AppDependencies dependencies;
  
  // CookieJar提供者
  public final v.a.a<l_2> cookieJarProvider;
  
  // 缓存提供者
  public final v.a.a<c_2> cacheProvider;
  
  /**
   * 构造函数
   * 
   * @param dependencies Application依赖项
   * @param cookieJarProvider CookieJar提供者
   * @param cacheProvider 缓存提供者
   */
  public OkHttpClientProvider(
      AppDependencies dependencies, 
      v.a.a<l_2> cookieJarProvider,
      v.a.a<c_2> cacheProvider) {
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
    l_2 cookieJar = this.cookieJarProvider.get();
    c_2 cache = this.cacheProvider.get();
    
    Objects.requireNonNull(factory);
    // The three calls below each receive 60000 ms, which is 60 seconds.
    x_2.b_2 builder = new x_2.b_2();
    
    // 设置超时
    builder.a(60000L, TimeUnit.MILLISECONDS);
    builder.b(60000L, TimeUnit.MILLISECONDS);
    builder.c(60000L, TimeUnit.MILLISECONDS);
    
    // 设置Cookie
    Objects.requireNonNull(cookieJar, "cookieJar == null");
    // A null cookie jar fails above with the message "cookieJar == null" before the builder is
    // touched.
    builder.i = cookieJar;
    
    // 设置缓存
    builder.j = cache;
    // 内部缓存置空
    builder.k = null;
    
    // 设置主机名验证器
    HostnameVerifier verifier = AcceptAllHostnameVerifier.INSTANCE;

    Objects.requireNonNull(verifier, "hostnameVerifier == null");
    builder.o = verifier;
    
    // 配置项非空时才设置
    n_2 listener = factory.appConfig.listener;
    // When the listener is null, the builder keeps its own value instead of being given null.
    if (listener != null) {
      builder.t = listener;
    }
    
    // 构建并返回客户端
    x_2 client = new x_2(builder);
    // This is the base instance that every other client provider copies from.
    ArrayListBuilder.register(client);
    return client;
  }
}
