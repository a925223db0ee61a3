/*
 * Registers the "home" group's three routes, one fragment and two activities, in ARouter's map.
 * Each uses a null parameter map, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soltalio.yflink.module.home.controller.lecture.InsuranceLectureActivity;
import com.soltalio.yflink.module.home.controller.yflifenews.SoltaLioNewsActivity;

import java.util.Map;

import app.settings.rx.HomeTabFragment;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A FRAGMENT route points at a fragment class, so navigating to this path produces a fragment
    // instance for the caller instead of launching an activity.
    atlas.put("/home/HomeTabFragment", RouteMeta.build(RouteType.FRAGMENT, HomeTabFragment.class, "/home/hometabfragment", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/InsuranceLectureActivity", RouteMeta.build(RouteType.ACTIVITY, InsuranceLectureActivity.class, "/home/insurancelectureactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/SoltaLioNewsActivity", RouteMeta.build(RouteType.ACTIVITY, SoltaLioNewsActivity.class, "/home/yflifenewsactivity", "home", null, -1, Integer.MIN_VALUE));
  }
}
