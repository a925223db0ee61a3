/*
 * Builds an OkHttp disk cache in an okhttp_cache folder under the app cache directory, which the
 * component hands to OkHttpClientProvider.
 */
package app.network.client;

import okhttp3.Cache;

import java.io.File;
import java.util.Objects;


public final class CacheProvider implements dagger.internal.Factory {
  
  // Application依赖项
  public final AppDependencies dependencies;
  
  /**
   * 构造函数
   * 
   * @param dependencies Application依赖项
   */
  public CacheProvider(AppDependencies dependencies) {
    this.dependencies = dependencies;
  }
  
  /**
   * 获取OkHttp缓存实例
   * 
   * @return 配置好的缓存实例
   */
  @Override
  public Object get() {
    AppDependencies factory = this.dependencies;
    Objects.requireNonNull(factory);
    
    // 缓存目录与缓存实例
    File cacheDir = new File(factory.context.getCacheDir(), "okhttp_cache");
    // 10485760 bytes is 10 * 1024 * 1024, a 10 MiB limit on the cache's size.
    Cache cache = new Cache(cacheDir, 10485760);
    dagger.internal.Preconditions.checkNotNullFromProvides(cache);
    return cache;
  }
}
