/*
 * Registers two activity routes in their group, each key mapped to a RouteMeta with the class, the
 * lower-cased path and the group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soltalio.yflink.controller.GuideActivity;
import com.soltalio.yflink.controller.MainActivity;

import java.util.Map;

/**
 * Route table for the "soltalio" group: the guide and the main screen.
 */
public class ARouter$$Group$$soltalio implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/soltalio/GuideActivity", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/soltalio/guideactivity", "soltalio", null, -1, Integer.MIN_VALUE));
    // The stored path differs from the key only in case, so MainActivity's path ends in
    // mainactivity.
    atlas.put("/soltalio/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/soltalio/mainactivity", "soltalio", null, -1, Integer.MIN_VALUE));
  }
}
