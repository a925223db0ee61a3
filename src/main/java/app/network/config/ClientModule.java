package app.network.config;

// 不含成员的模块类，作为 DaggerNetworkComponent 的构造参数
public class ClientModule {
}
