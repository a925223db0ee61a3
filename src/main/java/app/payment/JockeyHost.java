/*
 * Declares what a page hosting the web bridge must provide. That covers sending named JSON events
 * to the page, and access to its error layout, context, base toolbar activity and toolbar. It also
 * covers handling the back press.
 */
package app.payment;

import android.content.Context;

import app.divider.ToolbarController;
import app.ui.toolbar.ToolbarActivity;

import cn.belnorex.ui.core.FailedLoadingEmptyLayout;

import org.json.JSONObject;

public interface JockeyHost {

    /**
     * 向H5发送消息
     */
    void sendEvent(String eventName, JSONObject params);

    /**
     * 获取当前宿主的错误View
     *
     * @see FailedLoadingEmptyLayout
     */
    FailedLoadingEmptyLayout getErrorLayout();

    /**
     * 获取当前container的上下文
     */
    Context getContext();

    /**
     * 获取当前宿主的base信息
     *
     * @see ToolbarActivity
     */
    ToolbarActivity getHostBase();

    /**
     * 获取当前宿主的toolbar
     *
     * @see ToolbarController
     */
    ToolbarController getApplicationToolbar();

    /**
     * 处理 OnBackPressed 事件
     */
    void onBackPressed();
}
