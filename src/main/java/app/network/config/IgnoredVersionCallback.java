/*
 * A DialogCallback that keeps the version given at construction and, on call(), passes it with the
 * key ignoredAppVersion to ArrayListBuilder.putString.
 */
package app.network.config;

import app.ui.dialog.DialogCallback;

/**
 * 版本忽略回调处理器
 */
public final class IgnoredVersionCallback implements DialogCallback {
    private final String currentVersion;

    public IgnoredVersionCallback(String version) {
        this.currentVersion = version;
    }

    @Override
    public final void call() {
        //将该版本标记为已忽略
        ArrayListBuilder.putString("ignoredAppVersion", currentVersion);
    }
}
