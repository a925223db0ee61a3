package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root index of the app module: every route group by name. A group's table is loaded on the first
 * navigation into that group.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("message", ARouter$$Group$$message.class);
    routes.put("middleware", ARouter$$Group$$middleware.class);
    routes.put("mine", ARouter$$Group$$mine.class);
    routes.put("product", ARouter$$Group$$product.class);
    routes.put("soltalio", ARouter$$Group$$soltalio.class);
    routes.put("yfekcy", ARouter$$Group$$yfekcy.class);
  }
}
