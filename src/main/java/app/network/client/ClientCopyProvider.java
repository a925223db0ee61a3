/*
 * Produces the client returned by NetworkComponent.getClient(): a new OkHttpClient built from the
 * base client's builder with no changes, so it carries the same timeouts, cookie jar, cache,
 * verifier and DNS.
 */
package app.network.client;

import okhttp3.OkHttpClient;

import java.util.Objects;


public final class ClientCopyProvider implements dagger.internal.Factory {
  
  // Application依赖项
  public final AppDependencies dependencies;
  
  // 原始OkHttpClient提供者
  public final javax.inject.Provider<OkHttpClient> clientProvider;
  
  /**
   * 构造函数
   * @param dependencies Application依赖项
   * @param clientProvider 原始OkHttpClient提供者
   */
  public ClientCopyProvider(
      AppDependencies dependencies, 
      javax.inject.Provider<OkHttpClient> clientProvider) {
    this.dependencies = dependencies;
    this.clientProvider = clientProvider;
  }
  
  /**
   * 获取OkHttpClient的副本
   * 
   * @return 新的OkHttpClient实例
   */
  @Override
  public Object get() {
    AppDependencies factory = this.dependencies;
    // In the component the base provider is memoized, so resolving it here builds the base client
    // at most once.
    OkHttpClient client = this.clientProvider.get();

    Objects.requireNonNull(factory);
    Objects.requireNonNull(client);

    // 基于原始实例创建新的Builder
    OkHttpClient.Builder builder = client.newBuilder();
    // 获得一个拷贝副本
    OkHttpClient copy = builder.build();
    dagger.internal.Preconditions.checkNotNullFromProvides(copy);

    return copy;
  }
}
