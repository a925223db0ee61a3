package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.soltalio.yflink.module.account.manager.AccountProvider;
import com.soltalio.yflink.module.account.manager.BusPasswordProvider;
import com.soltalio.yflink.module.middleware.router.internal.DegradeServiceImpl;

import java.util.Map;

/**
 * Provider index of the app module, keyed by the service interface each provider implements, for
 * navigation(Class). The upgrade tasks extend a class rather than implement a provider interface,
 * so they are reached by path only.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.soltalio.yflink.module.middleware.manager.base.IAccountProvider", RouteMeta.build(RouteType.PROVIDER, AccountProvider.class, "/account/provider/AccountProvider", "account", null, -1, Integer.MIN_VALUE));
    providers.put("com.soltalio.yflink.module.middleware.manager.base.IBusPasswordProvider", RouteMeta.build(RouteType.PROVIDER, BusPasswordProvider.class, "/account/provider/BusPasswordProvider", "account", null, -1, Integer.MIN_VALUE));
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/middleware/service/DegradeServiceImpl", "middleware", null, -1, Integer.MIN_VALUE));
  }
}
