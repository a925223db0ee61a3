/*
 * Supplies the route table for the "middleware" group: eight ACTIVITY routes and one PROVIDER
 * route, all written by a single loadInto call into the map ARouter hands over. The entries share
 * a null parameter map, priority -1 and extra Integer.MIN_VALUE, so they differ only in path, type
 * and target class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soltalio.yflink.module.middleware.common.controller.HtmlPdfParseActivity;
import com.soltalio.yflink.module.middleware.common.controller.MassMutualWebDispatchActivity;
import com.soltalio.yflink.module.middleware.common.controller.PhotoBrowserActivity;
import com.soltalio.yflink.module.middleware.common.controller.YFPDFActivity;
import com.soltalio.yflink.module.middleware.jockey.JockeyActivity;
import com.soltalio.yflink.module.middleware.pay.controller.PayActivity;
import com.soltalio.yflink.module.middleware.pay.controller.PaySuccessActivity;
import com.soltalio.yflink.module.middleware.push.controller.PushTransparentActivity;
import com.soltalio.yflink.module.middleware.router.internal.DegradeServiceImpl;

import java.util.Map;

/**
 * Has no fields, so a repeated loadInto call only replaces each key's value with a newly built
 * RouteMeta for the same class.
 */
public class ARouter$$Group$$middleware implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map keys keep their original case while the path stored in the RouteMeta is lower case. A
    // lookup must therefore use the exact key, "/middleware/HtmlPdfParseActivity", to match.
    atlas.put("/middleware/HtmlPdfParseActivity", RouteMeta.build(RouteType.ACTIVITY, HtmlPdfParseActivity.class, "/middleware/htmlpdfparseactivity", "middleware", null, -1, Integer.MIN_VALUE));
    atlas.put("/middleware/JockeyActivity", RouteMeta.build(RouteType.ACTIVITY, JockeyActivity.class, "/middleware/jockeyactivity", "middleware", null, -1, Integer.MIN_VALUE));
    atlas.put("/middleware/MassMutualWebDispatchActivity", RouteMeta.build(RouteType.ACTIVITY, MassMutualWebDispatchActivity.class, "/middleware/massmutualwebdispatchactivity", "middleware", null, -1, Integer.MIN_VALUE));
    atlas.put("/middleware/PayActivity", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/middleware/payactivity", "middleware", null, -1, Integer.MIN_VALUE));
    atlas.put("/middleware/PaySuccessActivity", RouteMeta.build(RouteType.ACTIVITY, PaySuccessActivity.class, "/middleware/paysuccessactivity", "middleware", null, -1, Integer.MIN_VALUE));
    atlas.put("/middleware/PhotoBrowserActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoBrowserActivity.class, "/middleware/photobrowseractivity", "middleware", null, -1, Integer.MIN_VALUE));
    atlas.put("/middleware/PushTransparentActivity", RouteMeta.build(RouteType.ACTIVITY, PushTransparentActivity.class, "/middleware/pushtransparentactivity", "middleware", null, -1, Integer.MIN_VALUE));
    atlas.put("/middleware/YFPDFActivity", RouteMeta.build(RouteType.ACTIVITY, YFPDFActivity.class, "/middleware/yfpdfactivity", "middleware", null, -1, Integer.MIN_VALUE));
    // Unlike the eight activity entries, this one is a PROVIDER route under a /service/ path
    // segment, so ARouter resolves it to a service object. Its group is still "middleware" because
    // the group is passed explicitly, not taken from the path depth.
    atlas.put("/middleware/service/DegradeServiceImpl", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/middleware/service/degradeserviceimpl", "middleware", null, -1, Integer.MIN_VALUE));
  }
}
