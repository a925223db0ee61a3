package app.network.config;

// 不含成员的模块类，作为 CookieManagerModule 的构造参数
public class NetworkModule {
}
