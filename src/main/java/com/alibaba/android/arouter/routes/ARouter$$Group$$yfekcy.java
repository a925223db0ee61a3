/*
 * Registers a single activity route, which is the whole of its group, keyed by path to its class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soltalio.yflink.library.yfekyc.controller.EkycCaptureCardDispatchActivity;

import java.util.Map;

/**
 * Route table for the "yfekcy" group.
 */
public class ARouter$$Group$$yfekcy implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Callers must spell the group exactly as it appears in this key; the stored path is the same
    // string lower-cased.
    atlas.put("/yfekcy/EkycCaptureCardDispatchActivity", RouteMeta.build(RouteType.ACTIVITY, EkycCaptureCardDispatchActivity.class, "/yfekcy/ekyccapturecarddispatchactivity", "yfekcy", null, -1, Integer.MIN_VALUE));
  }
}
