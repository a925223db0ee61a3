/*
 * Abstract upgrade task that ARouter can provide: each subclass gives a name, decides from a
 * Context whether it should run, and picks one of three thread modes.
 */
package com.soltalio.yflink.module.middleware.common.upgrade;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public abstract class AbsUpgradeTask implements IProvider {
    public abstract UpgradeThreadMode getThreadMode();

    public abstract String getTaskName();

    public abstract boolean shouldUpgrade(Context context);

    public enum UpgradeThreadMode {
        SYNC_THREAD,
        SERIAL_THREAD,
        PARALLEL_THREAD
    }
}
