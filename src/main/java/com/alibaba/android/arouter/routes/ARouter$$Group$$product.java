/*
 * Registers the product group's three routes, two activities and one fragment. Each key points at
 * its class with a lower-cased path, null parameter types and priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soltalio.yflink.module.product.controller.productsearch.ProductSearchActivity;
import com.soltalio.yflink.module.product.controller.quickmatch.QuickMatchResultActivity;
import product.fragment.ProductTabFragment;

import java.util.Map;

/**
 * Route table for the "product" group.
 */
public class ARouter$$Group$$product implements IRouteGroup {
  /**
   * The router fills its map from here; put keeps only the last entry for a repeated key.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/product/ProductSearchActivity", RouteMeta.build(RouteType.ACTIVITY, ProductSearchActivity.class, "/product/productsearchactivity", "product", null, -1, Integer.MIN_VALUE));
    // A fragment route, so navigating it returns the fragment rather than opening a screen.
    atlas.put("/product/ProductTabFragment", RouteMeta.build(RouteType.FRAGMENT, ProductTabFragment.class, "/product/producttabfragment", "product", null, -1, Integer.MIN_VALUE));
    atlas.put("/product/QuickMatchResultActivity", RouteMeta.build(RouteType.ACTIVITY, QuickMatchResultActivity.class, "/product/quickmatchresultactivity", "product", null, -1, Integer.MIN_VALUE));
  }
}
