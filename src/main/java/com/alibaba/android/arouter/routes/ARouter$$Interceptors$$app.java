package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.soltalio.yflink.module.middleware.router.internal.BusPwdInterceptor;
import com.soltalio.yflink.module.middleware.router.internal.LoginInterceptor;

import java.util.Map;

/**
 * Interceptor index of the app module, keyed by priority: login first, then the bus password.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, LoginInterceptor.class);
    interceptors.put(2, BusPwdInterceptor.class);
  }
}
