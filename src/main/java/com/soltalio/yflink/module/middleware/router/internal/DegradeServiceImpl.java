/*
 * ARouter fallback service: when a route cannot be resolved, onLost only logs the failed path at
 * verbose level, with no recovery, and init does nothing.
 */
package com.soltalio.yflink.module.middleware.router.internal;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

import app.logging.Log2;

@Route(path = "/middleware/service/DegradeServiceImpl")
public class DegradeServiceImpl implements DegradeService {
    @Override
    public void onLost(Context context, Postcard postcard) {
        Log2.Companion.verbose("navigate to page failed, path = %s", new Object[]{postcard.getPath()});
    }

    @Override
    public void init(Context context) {
    }
}
