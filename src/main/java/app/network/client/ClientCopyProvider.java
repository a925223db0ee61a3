package app.network.client;

import d0.x_2;

import java.util.Objects;

import app.network.config.ArrayListBuilder;

public final class ClientCopyProvider implements m.a.b_2 {
  
  // Application依赖项
  public final AppDependencies dependencies;
  
  // 原始OkHttpClient提供者
  public final v.a.a<x_2> clientProvider;
  
  /**
   * 构造函数
   * @param dependencies Application依赖项
   * @param clientProvider 原始OkHttpClient提供者
   */
  public ClientCopyProvider(
      AppDependencies dependencies, 
      v.a.a<x_2> clientProvider) {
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
    x_2 client = this.clientProvider.get();

    Objects.requireNonNull(factory);
    // A null base client fails here rather than inside the builder constructor.
    Objects.requireNonNull(client);

    // 基于原始实例创建新的Builder
    x_2.b_2 builder = new x_2.b_2(client);
    // 获得一个拷贝副本
    x_2 copy = new x_2(builder);
    ArrayListBuilder.register(copy);

    return copy;
  }
}
