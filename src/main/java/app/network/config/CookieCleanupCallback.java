/*
 * A stateless singleton DialogCallback whose call() runs ArrayListBuilder.clearAll(); the private
 * constructor leaves INSTANCE as the only instance.
 */
package app.network.config;

import app.ui.dialog.DialogCallback;

public final class CookieCleanupCallback implements DialogCallback {
    // 单例实例
    public static final CookieCleanupCallback INSTANCE = new CookieCleanupCallback();

    // 私有构造函数
    private CookieCleanupCallback() {}

    @Override
    public final void call() {
        ArrayListBuilder.clearAll();
    }
}
