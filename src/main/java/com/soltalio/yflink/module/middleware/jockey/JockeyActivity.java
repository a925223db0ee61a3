/*
 * Web screen for the page bridge. onCreate builds a fixed set of bridge handlers, gives most of
 * them this activity as host contract, loads up to three optional handlers by class name from
 * string resources, and registers every handler. The page calls native code through these handlers
 * and through @JsAction methods such as closeSelf, and sendEvent pushes events back into the page
 * via Jockey.trigger, numbering them from the bridge registry's id counter. The toolbar carries a
 * back item and, when the intent asks for it, a share item, and interceptBackPress decides whether
 * back closes the screen or is handed to the page.
 */
package com.soltalio.yflink.module.middleware.jockey;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.webbridge.HandlerRegistry;
import app.webbridge.Request;
import app.webbridge.api.Registry;
import app.webbridge.JsAction;
import app.platform.shared.feature.middleware.R;
import app.ui.toolbar.ToolbarActivity;
import app.account.support.ShareHelperKt;
import app.payment.HostContractHolder;
import app.payment.JockeyHost;
import app.payment.JockeyWebActivity;
import app.jockey.bridge.DebugJockeyHandler;
import app.jockey.bridge.JockeyPdfHandler;
import app.jockey.bridge.NetworkStatusHandler;
import app.jockey.bridge.PageNavigationHandler;
import app.jockey.bridge.PictureUploadHandler;
import app.jockey.bridge.ServerErrorHandler;
import app.jockey.bridge.UiJockeyHandler;
import app.jockey.bridge.UserAccountHandler;
import app.jockey.bridge.VerifyBusPwdHandler;
import app.divider.IconMenuItem;
import app.divider.ToolbarController;

import app.logging.Log2;

import cn.belnorex.ui.core.FailedLoadingEmptyLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.soltalio.yflink.module.middleware.jockey.provider.PaymentProvider;
import com.soltalio.yflink.module.middleware.jockey.provider.ShareProvider;
import com.soltalio.yflink.module.middleware.jockey.provider.ToolbarRelatedProvider;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@Route(path = "/middleware/JockeyActivity")
public class JockeyActivity extends JockeyWebActivity implements JockeyHost {
    /**
     * When true, back presses become a backBtnPress event for the page and the activity stays
     * open; it must not be null, because onBackPressed unboxes it.
     */
    public Boolean interceptBackPress = Boolean.FALSE;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every handler is created and wired before any is registered; DebugJockeyHandler,
        // UserAccountHandler and ServerErrorHandler get no host contract.
        ToolbarRelatedProvider toolbarRelatedProvider = new ToolbarRelatedProvider();
        ((HostContractHolder) toolbarRelatedProvider).setHostContract(this);
        NetworkStatusHandler networkStatusHandler = new NetworkStatusHandler();
        networkStatusHandler.hostContract = this;
        ShareProvider shareProvider = new ShareProvider();
        shareProvider.setHostContract(this);
        JockeyPdfHandler jockeyPdfHandler = new JockeyPdfHandler();
        jockeyPdfHandler.hostContract = this;
        PaymentProvider paymentProvider = new PaymentProvider();
        paymentProvider.setHostContract(this);
        DebugJockeyHandler debugJockeyHandler = new DebugJockeyHandler();
        UiJockeyHandler uiJockeyHandler = new UiJockeyHandler();
        uiJockeyHandler.hostContract = this;
        // The handler keeps the errorLayout value as it stands after super.onCreate.
        uiJockeyHandler.failedLoadingEmptyLayout = getErrorLayout();
        PageNavigationHandler pageNavigationHandler = new PageNavigationHandler();
        pageNavigationHandler.hostContract = this;
        UserAccountHandler userAccountHandler = new UserAccountHandler();
        ServerErrorHandler serverErrorHandler = new ServerErrorHandler();
        VerifyBusPwdHandler verifyBusPwdHandler = new VerifyBusPwdHandler();
        verifyBusPwdHandler.setHostContract(this);
        PictureUploadHandler pictureUploadHandler = new PictureUploadHandler();
        pictureUploadHandler.setHostContract(this);
        // Optional handlers are registered before the fixed ones; an empty resource string or a
        // class absent from the build adds nothing.
        loadProvider(getString(R.string.resources_text_jockey_provider_mine));
        loadProvider(getString(R.string.resources_text_jockey_provider_account));
        loadProvider(getString(R.string.resources_text_jockey_provider_ekyc));
        registerBridgeObject(toolbarRelatedProvider);
        registerBridgeObject(networkStatusHandler);
        registerBridgeObject(shareProvider);
        registerBridgeObject(jockeyPdfHandler);
        registerBridgeObject(paymentProvider);
        registerBridgeObject(debugJockeyHandler);
        registerBridgeObject(uiJockeyHandler);
        registerBridgeObject(pageNavigationHandler);
        registerBridgeObject(userAccountHandler);
        registerBridgeObject(serverErrorHandler);
        registerBridgeObject(verifyBusPwdHandler);
        registerBridgeObject(pictureUploadHandler);
    }

    // Instantiates an optional handler by class name; a missing class is skipped
    public final void loadProvider(String className) {
        try {
            HostContractHolder jockeyHandler;
            HostContractHolder jockeyHandler2 = null;
            // An empty name skips reflection, so no handler is added.
            if (className.length() == 0) {
                jockeyHandler = null;
            } else {
                try {
                    // Needs a public no-argument constructor; getConstructor throws
                    // NoSuchMethodException otherwise, which is not caught here and goes to the
                    // outer catch.
                    Constructor constructor = Class.forName(className).getConstructor(new Class[0]);
                    if (constructor == null) {
                        jockeyHandler = null;
                    } else {
                        // The loaded class must implement HostContractHolder, or the
                        // ClassCastException also goes to the outer catch.
                        jockeyHandler = (HostContractHolder) constructor.newInstance(new Object[0]);
                    }
                } catch (ClassNotFoundException ignored) {
                    // A missing class is the one failure that is tolerated.
                    jockeyHandler = null;
                }
            }
            if (jockeyHandler != null) {
                jockeyHandler.setHostContract(this);
                jockeyHandler2 = jockeyHandler;
            }
            if (jockeyHandler2 != null) {
                registerBridgeObject(jockeyHandler2);
            }
        } catch (Throwable throwable) {
            // Any other failure, checked or not, is rethrown unchanged, so onCreate fails with the
            // original exception.
            throw rethrow(throwable);
        }
    }

    @Override
    public FailedLoadingEmptyLayout getErrorLayout() {
        return this.errorLayout;
    }

    @Override
    public List<String> getJsApiNames() {
        return null;
    }

    @Override
    public void setupToolbar() {
        // The stock image button is hidden and replaced by a back menu item that calls
        // onBackPressed, so the interceptBackPress rule also applies to toolbar taps.
        setApplicationToolbar(R.id.custom_toolbar).showBottomLine();
        ToolbarController applicationToolbar = getApplicationToolbar();
        IconMenuItem iconMenuItem = new IconMenuItem(this, 1, 0);
        iconMenuItem.iconResId = R.drawable.resources_selector_navi_back;
        iconMenuItem.clickListener = view -> onBackPressed();
        applicationToolbar.toolbar.addMenuItem(iconMenuItem);
        ToolbarController applicationToolbar1 = getApplicationToolbar();
        applicationToolbar1.imageButton.setVisibility(View.GONE);
        applicationToolbar1.setTitle("");
        // Share appears only when the share_status extra is exactly 1 (a missing extra reads as
        // -1); the tap shares the toolbar title and the page URL as they are at tap time.
        if (getIntent().getIntExtra("share_status", -1) == 1) {
            ToolbarController applicationToolbar2 = getApplicationToolbar();
            IconMenuItem iconMenuItem2 = new IconMenuItem(this, 1, 1);
            iconMenuItem2.iconResId = R.drawable.resources_ic_navi_share;
            iconMenuItem2.clickListener = view -> ShareHelperKt.shareText(this, getApplicationToolbar().getTitleView().getText().toString(), this.jockey.webView.getUrl());
            applicationToolbar2.toolbar.addMenuItem(iconMenuItem2);
        }
    }

    @Override
    public ToolbarController getApplicationToolbar() {
        return super.getApplicationToolbar();
    }

    @Override
    public void onBackPressed() {
        if (this.interceptBackPress.booleanValue()) {
            sendEvent("backBtnPress", null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void sendEvent(String name, JSONObject data) {
        Registry jsBridge = this.jockey.registry;
        WebView webView = this.webView;
        HandlerRegistry jsBridgeImpl = (HandlerRegistry) jsBridge;
        // Events take their id from the registry's shared nextId counter, which goes up by one
        // after each event, and this needs the registry to be a HandlerRegistry. For example, with
        // nextId 5 and no data, backBtnPress runs Jockey.trigger("backBtnPress", 5, null) and
        // nextId becomes 6. Locale.US keeps %d in ASCII digits.
        int nextId = jsBridgeImpl.nextId;
        String payload = data != null ? data.toString() : "null";
        webView.evaluateJavascript(String.format(Locale.US, "javascript:Jockey.trigger(\"%s\", %d, %s)", name, Integer.valueOf(nextId), payload), null);
        jsBridgeImpl.nextId++;
    }

    /**
     * Bound to the page's closeSelf action; it finishes the activity without checking
     * interceptBackPress.
     */
    @JsAction("closeSelf")
    private void handleCloseSelf(Request request) {
        Log2.Companion.verbose("response jockey, closeSelf", new Object[0]);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ToolbarActivity getHostBase() {
        return this;
    }

    // Rethrows checked exceptions from reflection without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is; the
        // declared return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
