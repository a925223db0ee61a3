/*
 * Hosts a web page in a WebView wrapped by a WebViewBridge. onCreate configures the view and
 * builds the bridge with a Chrome client, a business listener and a download listener. It takes
 * the start URL from saved state or the intent, then loads it through loadInitialUrl, which sends
 * a form-encoded POST when the intent asks for one. The bridge's url field is the shared state:
 * onNewIntent replaces it and reloads, and onSaveInstanceState persists it. The Chrome client
 * swaps the WebView out for fullscreen content and back, and passes file chooser requests through
 * fileCallback and cameraImageUri to onActivityResult.
 */
package app.payment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleObserver;

import app.account.session.CommonDialogs;
import app.account.support.FileChooserHelper;
import app.divider.ToolbarController;
import app.locale.JsonUtil;
import app.locale.insets.StatusBarBuilder;
import app.logging.Log2;
import com.soltalio.yflink.module.middleware.R;
import app.resources.drawable3.ViewIds;
import app.ui.empty.EmptyStateViews;
import app.ui.toolbar.ToolbarActivity;
import app.webbridge.WebViewBridge;
import app.webbridge.listener.BridgeListener;

import cn.belnorex.ui.core.FailedLoadingEmptyLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.util.AppUtils;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 处理{@link WebViewBridge}在Activity生命周期中绑定的相关操作
 */
@SuppressLint("Registered")
public class JockeyWebActivity extends ToolbarActivity {

    /**
     * Static accessor the inner listener uses to reach this activity's toolbar.
     */
    public static ToolbarController getAppToolbar(JockeyWebActivity activity){
        return activity.getApplicationToolbar();
    }

    // Switches the window to fullscreen for the custom view
    public static void applyImmersiveStyle(JockeyWebActivity activity) {
        // Passing FLAG_FULLSCREEN as both value and mask changes only that one window flag.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarBuilder.Builder config = StatusBarBuilder.with(activity);
        config.setDarkFont(true);
        config.setStatusBarEnabled(true);
        ColorDrawable statusBarColor = new ColorDrawable(Color.WHITE);
        config.statusBarColor = statusBarColor;
        if (!config.statusBarDarkColorSet) {
            config.statusBarDarkColor = statusBarColor;
        }
        // The dark color chosen just above is replaced by black and marked as set, so the bar is
        // white normally and black in dark mode.
        config.statusBarDarkColor = new ColorDrawable(Color.BLACK);
        config.statusBarDarkColorSet = true;
        config.mode = 2;
        config.setFitsSystemWindows(true);
        config.build().apply();
        View decorView = activity.getWindow().getDecorView();
        // ORs in the current flags so earlier visibility settings survive while the navigation bar
        // is hidden in immersive mode.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the orientation request is released so fullscreen content can rotate; in
            // landscape the current request is left as is.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Receives the fullscreen custom view, while webContainer holds the WebView the rest of the
     * time.
     */
    public FrameLayout fullscreenContainer;
    public FrameLayout webContainer;
    public ProgressBar progressBar;
    public WebView webView;
    /**
     * Non-null only while fullscreen content is shown; onHideCustomView checks it before restoring
     * the layout.
     */
    public View customView;
    public WebViewBridge jockey;
    public FailedLoadingEmptyLayout errorLayout;

    public void setupToolbar(){
        ToolbarController controller = setApplicationToolbar(ViewIds.custom_toolbar);
        controller.showBottomLine();
    }

    /**
     * When true, back closes the activity even if the page has history; read from the
     * "web_close_immediately" extra in onCreate.
     */
    public boolean closeImmediately = false;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because loadInitialUrl reads the request method and data from
        // getIntent(), and must see the new extras.
        setIntent(intent);
        // Without a "web.url" extra the previous URL is kept and loaded again.
        if (intent.hasExtra("web.url")) {
            jockey.url = intent.getStringExtra("web.url");
            Log.d("JockeyBridge", "[WEB] initUrlFromOnNewIntent param url : " + jockey.url);
        }
        // Cache mode is recomputed for the new URL; JockeyBizListener returns LOAD_DEFAULT for
        // every URL.
        int cacheMode = jockey.bizListener.getCacheMode(jockey.url);
        jockey.webView.getSettings().setCacheMode(cacheMode);
        // Posted to this thread's looper so the load runs after onNewIntent has returned.
        new Handler().post(this::loadInitialUrl);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first. The activity handles it only when there is no
        // history, closeImmediately is set, or the WebView has been destroyed.
        if (!closeImmediately && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middleware_activity_base_jockey);
        setupToolbar();
        fullscreenContainer = findViewById(ViewIds.fl_container);
        webContainer = findViewById(ViewIds.webview_container);

        progressBar = findViewById(ViewIds.webview_progress_bar);
        webView = findViewById(ViewIds.yfwebview);

        // Wide viewport with overview mode lays pages out at their viewport width and zooms out to
        // fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // A fixed text zoom of 100 keeps page text from following the system font scale.
        webView.getSettings().setTextZoom(100);

        // Support Zoom
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);

        //Failed Layout
        errorLayout = findViewById(ViewIds.failed_loading_empty_layout);
        errorLayout.setFailedView(EmptyStateViews.createFailedView(this, R.color.resources_color_background));
        // The retry button reloads whatever page the WebView last tried.
        errorLayout.bindReloadButton(ViewIds.btn_retry,
                () -> webView.reload());

        WebView webViewNeedToBind = webView;
        WebChromeClient webViewClient = new ChromeClient();
        JockeyBizListener jockeyBizListener = new JockeyBizListener();
        // Downloads are not handled inside the WebView; each download URL is opened in an external
        // browser instead.
        DownloadListener downloadListener = (url, userAgent, contentDisposition, mimeType, contentLength) -> {

            Log2.verbose("start download, url: %s, contentDisposition: %s, mimeType: %s, contentLength: %d", url, contentDisposition, mimeType, contentLength);
            AppUtils.openInBrowser(JockeyWebActivity.this, url);
        };
        // Fails fast if the layout lacked the WebView id, before the bridge is built around it.
        Objects.requireNonNull(webViewNeedToBind, "WebView should not be null");
        Objects.requireNonNull(jockeyBizListener, "JockeyBizListener should not be null");

        jockey = new WebViewBridge(
                webViewNeedToBind,
                webViewClient,
                jockeyBizListener,
                downloadListener,
                false
        );

        closeImmediately = getIntent().getBooleanExtra("web_close_immediately", false);
        Intent intent = getIntent();
        // After recreation, the URL saved in onSaveInstanceState is used in place of the intent
        // extra.
        if (savedInstanceState != null) {
            jockey.url = savedInstanceState.getString("web.url");
        } else {
            jockey.url = intent.getStringExtra("web.url");
        }
        Log.d("JockeyBridge", "[WEB] initUrlFromOnCreate param url : " + jockey.url);
        int cacheMode = jockey.bizListener.getCacheMode(jockey.url);
        jockey.webView.getSettings().setCacheMode(cacheMode);

        // Done before loadInitialUrl, so this activity's handlers are registered with the bridge
        // before the first page loads.
        registerBridgeObject(this);
        String userAgentPrefix = "SampleApp" + "/" + "1.24.0";
        // The app tag goes first and the WebView's stock user agent is kept after a space.
        webView.getSettings().setUserAgentString(userAgentPrefix + " " + webView.getSettings().getUserAgentString());

        loadInitialUrl();

    }

    /**
     * Loads jockey.url. It sends a POST only when the "web_view_request_method" extra is exactly
     * "POST"; any other value, including null or lowercase "post", loads with GET.
     */
    public void loadInitialUrl() {
        String url = jockey.url;
        String requestMethod = getIntent().getStringExtra("web_view_request_method");

        Log2.verbose("base jockey activity webview load url, url = %s, requestMethod = %s", url, requestMethod);
        if (!TextUtils.isEmpty(requestMethod) && "POST".equals(requestMethod)) {
            String requestData = getIntent().getStringExtra("web_view_request_data");
            // If the "web_view_request_data" extra yields no object, the POST is sent with an
            // empty body.
            JsonObject jsonObject = JsonUtil.fromJson(requestData, new ParamsTypeToken(JockeyWebActivity.this).getType());
            byte[] postData = new byte[0];
            if (jsonObject != null) {
                Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
                Iterator<Map.Entry<String, JsonElement>> iterator = entries.iterator();
                StringBuilder sb = new StringBuilder();
                while (iterator.hasNext()) {
                    try {
                        String key = iterator.next().getKey();
                        // getAsString throws for nested objects, arrays and JSON null; the catch
                        // below logs it and skips that entry.
                        String value = jsonObject.get(key).getAsString();

                        if(key != null && value != null){
                            // Example: {"a":"1","b":"x y"} builds "a=1&b=x+y&", since URLEncoder
                            // turns a space into a plus sign.
                            sb.append(String.format("%s=%s&", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value, "UTF-8")));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log2.info("get entry failed, error = " + ex);
                    }
                }
                // Drops only the trailing ampersand; with no usable entries the builder stays
                // empty and the body is zero bytes.
                int i = sb.lastIndexOf("&");
                if (i >= 0) {
                    sb.deleteCharAt(i);
                }

                postData = sb.toString().getBytes(com.google.common.base.Charsets.UTF_8);
            }
            webView.postUrl(url, postData);

        } else {
            webView.loadUrl(url);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the URL so onCreate can restore it after the activity is recreated.
        outState.putString("web.url", jockey.url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its container before destroy(), as WebView requires.
            webContainer.removeAllViews();
            webView.destroy();
            // Nulling the field makes onBackPressed fall back to the default behaviour after
            // destruction.
            webView = null;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code that onShowFileChooser passes when launching the chooser.
        if(requestCode == 100) {
            if (fileCallback != null) {

                Uri[] uri = null;
                int filesize = 0;
                try {
                    // Reading the camera output's available bytes shows whether the camera wrote a
                    // photo; any failure leaves filesize at 0.
                    InputStream inputStream = getContentResolver().openInputStream(cameraImageUri);
                    filesize = inputStream.available();
                    inputStream.close();
                } catch (Exception ex) {
                    Log2.info("open image file failed, error = %s", ex.getLocalizedMessage());
                }
                    if (resultCode == RESULT_OK && data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Multiple selections arrive as ClipData. A single pick arrives as the data
                    // string, which is used only when the clip data gave no URIs.
                    if (clipData != null) {
                        uri = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            uri[i] = item.getUri();
                        }
                    }
                    if (dataString != null && uri == null) {
                        uri = new Uri[]{Uri.parse(dataString)};
                    }
                    }

                // Order of preference: picked URIs, then the camera photo if it has bytes, else
                // null, which tells the WebView the chooser was cancelled. Every branch clears
                // fileCallback, because each chooser request gets one answer.
                if (uri != null) {
                    fileCallback.onReceiveValue(uri);
                    fileCallback = null;
                } else {
                    if (filesize != 0) {
                        fileCallback.onReceiveValue(new Uri[]{cameraImageUri});
                        fileCallback = null;
                    } else {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    }
                }
            }

        }
    }

    /**
     * Set by onShowFileChooser and answered, then cleared, in onActivityResult.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Target URI for a possible camera capture, created when the chooser opens.
     */
    public Uri cameraImageUri;

    /**
     * Drives the progress bar, fullscreen custom views and the file chooser for this activity's
     * WebView.
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // The bar hides at 100 and reappears for any lower value, so a new load shows it
            // again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            ((ViewGroup) webView.getParent()).removeView(webView);
            applyImmersiveStyle(JockeyWebActivity.this);
            view.setBackgroundColor(getResources().getColor(R.color.resources_color_00));
            fullscreenContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            customView = view;
        }

        @Override
        public void onShowCustomView(View view, int orientation, CustomViewCallback callback) {
            // This overload, which takes an orientation, does the same work as the one above.
            super.onShowCustomView(view, orientation, callback);

            ((ViewGroup) webView.getParent()).removeView(webView);
            applyImmersiveStyle(JockeyWebActivity.this);
            view.setBackgroundColor(getResources().getColor(R.color.resources_color_00));
            fullscreenContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            customView = view;

        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Restores the layout only while a custom view is showing, so a hide call with nothing
            // shown does nothing.
            if (customView != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
                customView = null;
                // Leave fullscreen and restore the bar styles
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // Clears the FLAG_FULLSCREEN that applyImmersiveStyle set.
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attributes);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                StatusBarBuilder.Builder config = StatusBarBuilder.with(JockeyWebActivity.this);
                config.setDarkFont(true);
                config.setStatusBarEnabled(true);
                ColorDrawable statusBarColor = new ColorDrawable(Color.WHITE);
                config.statusBarColor = statusBarColor;
                if (!config.statusBarDarkColorSet) {
                    config.statusBarDarkColor = statusBarColor;
                }
                config.statusBarDarkColor = new ColorDrawable(Color.BLACK);
                config.statusBarDarkColorSet = true;
                config.mode = 2;
                config.setFitsSystemWindows(true);
                // Unlike applyImmersiveStyle, this also re-enables the navigation bar, white
                // normally and black in dark mode.
                config.setNavigationBarEnabled(true);
                ColorDrawable navigationBarColor = new ColorDrawable(Color.WHITE);
                config.navigationBarColor = navigationBarColor;
                if (!config.navigationBarDarkColorSet) {
                    config.navigationBarDarkColor = navigationBarColor;
                }
                config.navigationBarDarkColor = new ColorDrawable(Color.BLACK);
                config.navigationBarDarkColorSet = true;
                config.build().apply();
                // Leaving fullscreen always locks the activity to portrait, whatever orientation
                // it had before.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Index 0 puts the WebView beneath any sibling views in the container, so they
                // still draw on top of it.
                webContainer.addView(webView, 0,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Kept so onActivityResult can deliver the chosen files for this request.
            fileCallback = filePathCallback;

            // camera file
            cameraImageUri = FileChooserHelper.INSTANCE.createCaptureUri(JockeyWebActivity.this);
            // Launches with request code 100, which onActivityResult matches. Returning true tells
            // the WebView the app will answer the callback.
            FileChooserHelper.INSTANCE.launchFileChooser(JockeyWebActivity.this, fileChooserParams, cameraImageUri, 100);

            return true;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public class JockeyBizListener implements BridgeListener {
        @Override
        public void onReceivedTitle(String title) {
            Log2.verbose("jockey biz listener,title:"+title);
            // A null or empty title leaves the current toolbar title unchanged.
            if (!TextUtils.isEmpty(title)) {
                getAppToolbar(JockeyWebActivity.this).setTitle(title);
            }
        }


        @Override
        public List<String> getJsApiNames() {
            // Delegates to the activity method, which subclasses can override; here it returns
            // null.
            return JockeyWebActivity.this.getJsApiNames();
        }


        @Override
        public int getCacheMode(String url) {
            return WebSettings.LOAD_DEFAULT;
        }


        @Override
        public void showFailedView() {
            // Shows the failed layout, whose retry button reloads the WebView.
            errorLayout.scheduleShowFailed();
        }


        @Override
        public String getExtraInfo() {
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            // Example: "tel:123" opens the dial confirmation for "123", the text after the
            // four-character prefix.
            if (url.startsWith("tel:")) {
                CommonDialogs.showDialTipsDialog(JockeyWebActivity.this, url.substring(4));
                return true;
            } else if (url.startsWith("mailto:")) {
                Uri uri = Uri.parse(url);
                final Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                // If no app handles the mailto link, the error is logged and the URL still counts
                // as handled.
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    Log2.info("no activity for the link, error = " + e);
                }
                return true;
            } else if (url.startsWith("sms:")) {
                Uri uri = Uri.parse(url);
                final Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                // sms links go the same way as mailto, through ACTION_SENDTO.
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    Log2.info("no activity for the link, error = " + e);
                }
                return true;
            }
            // Any other scheme, http included, returns false and is not taken over here.
            return false;
        }
    }

    public List<String> getJsApiNames(){
        return null;
    }

    /**
     * Registers the object's handlers with the bridge and, if it is a LifecycleObserver, attaches
     * it to this activity's lifecycle.
     */
    public void registerBridgeObject(Object object){
        jockey.registerHandlers(object);
        if (object instanceof LifecycleObserver) {
            getLifecycle().addObserver((LifecycleObserver)object);
        }
    }

}
