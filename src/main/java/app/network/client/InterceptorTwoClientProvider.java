package app.network.client;

import d0.x_2;

import java.util.Objects;

import app.interceptor.DateFormatter;
import app.network.config.ArrayListBuilder;

/**
 * Identical to the other interceptor providers apart from the type number 2 passed to
 * DateFormatter.getInterceptors.
 */
public final class InterceptorTwoClientProvider implements m.a.b_2 {
  
  // Application依赖项
  public final AppDependencies dependencies;
  
  // 基础OkHttpClient提供者
  public final v.a.a<x_2> clientProvider;
  
  /**
   * 构造函数
   * 
   * @param dependencies Application依赖项
   * @param clientProvider 基础OkHttpClient提供者
   */
  public InterceptorTwoClientProvider(
      AppDependencies dependencies, 
      v.a.a<x_2> clientProvider) {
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
    x_2 client = this.clientProvider.get();

    Objects.requireNonNull(factory);
    // A null base client fails here with NullPointerException.
    Objects.requireNonNull(client);

    // 基于原始Client构造新的Builder
    x_2.b_2 builder = new x_2.b_2(client);
    // 添加类型 2 的拦截器
    builder.e.addAll(DateFormatter.getInterceptors(factory.appConfig, 2));
    // The type 2 list was appended after whatever builder.e already held from the base client, so
    // those earlier entries keep their order ahead of it.
    x_2 interceptorClient = new x_2(builder);
    ArrayListBuilder.register(interceptorClient);

    return interceptorClient;
  }
}
