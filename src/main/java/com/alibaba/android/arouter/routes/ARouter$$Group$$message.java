/*
 * Adds the "message" group's two routes, an activity and a fragment, to the map ARouter supplies,
 * each keyed by its mixed-case path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soltalio.yflink.module.message.controller.messagelist.MessageListActivity;

import java.util.Map;

import message.tab.MessageTabFragment;

public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/message/MessageListActivity", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/message/messagelistactivity", "message", null, -1, Integer.MIN_VALUE));
    // As a FRAGMENT entry, this path gives the caller an instance of the fragment class rather
    // than starting a screen.
    atlas.put("/message/MessageTabFragment", RouteMeta.build(RouteType.FRAGMENT, MessageTabFragment.class, "/message/messagetabfragment", "message", null, -1, Integer.MIN_VALUE));
  }
}
