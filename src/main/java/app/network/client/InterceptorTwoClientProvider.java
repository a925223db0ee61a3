package app.network.client;

import okhttp3.OkHttpClient;

import java.util.Objects;

import app.interceptor.DateFormatter;

/**
 * Identical to the other interceptor providers apart from the type number 2 passed to
 * DateFormatter.getInterceptors.
 */
public final class InterceptorTwoClientProvider implements dagger.internal.Factory {
  
  // Application依赖项
  public final AppDependencies dependencies;
  
  // 基础OkHttpClient提供者
  public final javax.inject.Provider<OkHttpClient> clientProvider;
  
  /**
   * 构造函数
   * 
   * @param dependencies Application依赖项
   * @param clientProvider 基础OkHttpClient提供者
   */
  public InterceptorTwoClientProvider(
      AppDependencies dependencies, 
      javax.inject.Provider<OkHttpClient> clientProvider) {
    this.dependencies = dependencies;
    this.clientProvider = clientProvider;
  }
  
  /**
   * 获取添加了类型 2 拦截器的OkHttpClient实例
   * 
   * @return 新的OkHttpClient实例
   */
  @Override
  public Object get() {
    AppDependencies factory = this.dependencies;
    OkHttpClient client = this.clientProvider.get();

    Objects.requireNonNull(factory);
    // A null base client fails here with NullPointerException.
    Objects.requireNonNull(client);

    // 基于原始Client构造新的Builder
    OkHttpClient.Builder builder = client.newBuilder();
    // 添加类型 2 的拦截器
    builder.interceptors().addAll(DateFormatter.getInterceptors(factory.appConfig, 2));
    // The type 2 list was appended after whatever builder.interceptors() already held from the base client, so
    // those earlier entries keep their order ahead of it.
    OkHttpClient interceptorClient = builder.build();
    dagger.internal.Preconditions.checkNotNullFromProvides(interceptorClient);

    return interceptorClient;
  }
}
