package app.network.config;

/**
 * 网络层组件接口
 */
public interface NetworkComponent {

  // 获取基础 OkHttpClient 的副本实例
  okhttp3.OkHttpClient getClient();

  // 获取添加类型 0 拦截器的客户端实例
  okhttp3.OkHttpClient getClientWithInterceptor0();

  // 获取添加类型 1 拦截器的客户端实例
  okhttp3.OkHttpClient getClientWithInterceptor1();

  // 获取添加类型 2 拦截器的客户端实例
  okhttp3.OkHttpClient getClientWithInterceptor2();

  // 获取添加类型 3 拦截器的客户端实例
  okhttp3.OkHttpClient getClientWithInterceptor3();
}
