/*
 * Prepares a WebView for the bridge and wires its pieces from the IdRes config. The constructor
 * sets up settings, installs a DelegatingWebViewClient with BridgeWebViewClient as its delegate,
 * adds the title interface and installs the host check. registerHandlers scans a listener for
 * JsAction methods and appends each one to the HandlerChain for its event names, so decoded page
 * messages end in those methods through Request. Page loads pass through BridgeWebViewClient,
 * which sends unsupported schemes to the config, hides the view on errors and, on a clean finish,
 * asks the page for its title.
 */
package app.webbridge;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import app.webbridge.api.IdRes;
import app.webbridge.api.Registry;
import app.webbridge.api.ServiceItem;
import app.webbridge.api.DeviceIdHasher;
import app.webbridge.listener.BridgeListener;

public class WebViewBridge {
    public WebView webView;
    /**
     * The constructor always builds a HandlerRegistry here, and the casts in this class depend on
     * that.
     */
    public Registry registry;
    /**
     * Supplies the user agent, host whitelist, external-URL handling, and the title and load-error
     * callbacks.
     */
    public IdRes config;
    public String title;
    /** The page this bridge's WebView is opened on. */
    public String url;
    /** The screen's listener, when the screen gave one. */
    public BridgeListener bizListener;

    @SuppressLint("ClickableViewAccessibility")
    public WebViewBridge(final WebView webView, final WebChromeClient webChromeClient, final IdRes idRes, final DownloadListener downloadListener, boolean debugEnabled) {
        this.config = idRes;
        if (idRes instanceof BridgeListener) {
            this.bizListener = (BridgeListener) idRes;
        }
        // These interface names are injected by some platform WebView builds; removing them keeps
        // those objects out of page script.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setUserAgentString(idRes.getUserAgent());

        if(webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }

        // This call is static and applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(debugEnabled);

        webView.getSettings().setDomStorageEnabled(true);

        // An HTTPS page will not load HTTP subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch  (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN :
                    case MotionEvent.ACTION_UP : // 通过处理action down和action up来获取焦点
                        if  (!v.hasFocus())  {
                            v.requestFocus();
                        }
                        break ;
                }
                // Returning false leaves the touch to the WebView, so scrolling and taps still
                // work after focus is taken.
                return  false ;
            }
        });

        // The name setTitleInterface must match the script that onPageFinished runs.
        webView.addJavascriptInterface(new TitleInterface(new TitleReceiver()), "setTitleInterface");

        registry = new HandlerRegistry();

        if(downloadListener != null) {
            webView.setDownloadListener(downloadListener);
        }

        HandlerRegistry handlerRegistry = (HandlerRegistry) registry;
        webView.getSettings().setJavaScriptEnabled(true);
        // A URL is first filtered by scheme in the delegate and only then checked for jockey
        // messages, so an unsupported scheme such as tel: goes to the config and is never parsed.
        webView.setWebViewClient(handlerRegistry.webViewClient);
        handlerRegistry.webViewClient.delegate = new BridgeWebViewClient();

        // The debug flag lets the host check accept any host once a whitelist is configured.
        handlerRegistry.listener = new HostValidator(debugEnabled);

        // Assigned last. HostValidator and onPageFinished read this field and treat null as a
        // destroyed view.
        this.webView = webView;
    }

    public void registerHandlers(final Object listener) {
        // Walks the listener's class and each superclass, stopping before Object, so inherited and
        // private annotated methods are registered too.
        for (Class<?> clazz = listener.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            Method[] methods = clazz.getDeclaredMethods();
            for (final Method method : methods) {
                JsAction hook = method.getAnnotation(JsAction.class);
                if (hook == null) continue;
                method.setAccessible(true);

                String[] events = hook.value();
                for(String event: events) {
                    // Each event name gets its own wrapper. The method must take exactly one
                    // Request parameter, because invoke passes one Request built from the payload
                    // and the reply callback.
                    ServiceItem[] eventHandlers = {new ServiceItem() {
                        @Override
                        public void dispatch(final JSONObject payload, final DeviceIdHasher callback) {
                            try {
                                method.invoke(listener, new Request(payload, callback));
                            } catch (IllegalAccessException | InvocationTargetException e) {
                                // Exceptions from the method arrive wrapped in
                                // InvocationTargetException and are only printed. Unless the
                                // method answered before throwing, its chain never reaches the
                                // page.
                                e.printStackTrace();
                            }
                        }
                    }};
                    HandlerRegistry handlerRegistry = (HandlerRegistry) registry;
                    // The chain is created on first use and then appended to. Several methods for
                    // one event all run, and a second registerHandlers call with the same listener
                    // adds each method again; the page reply waits for every entry.
                    if(!handlerRegistry.handlers.containsKey(event)) {
                        handlerRegistry.handlers.put(event, new HandlerChain());
                    }
                    handlerRegistry.handlers.get(event).handlers.addAll(Arrays.asList(eventHandlers));
                }
            }
        }
    }

    /**
     * Receives the page title from JavaScript and forwards it to the config.
     */
    class TitleReceiver implements TitleInterface.TitleListener<String> {
        WebViewBridge getBridge() {
            return WebViewBridge.this;
        }
    }

    /**
     * Checks the host reported by the page against the loaded URL and the configured whitelist;
     * the check is skipped when debugging is enabled.
     */
    class HostValidator implements Registry.Listener {
        final boolean debugEnabled;

        HostValidator(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
        }

        /**
         * A null WebView refuses, and an empty or null whitelist accepts any host. Debug mode
         * accepts after the page URL is parsed. Otherwise the reported host must equal the page
         * host, ignoring case, and the page host must match a whitelist entry.
         */
        boolean isHostAllowed(String host) {
            WebView webView = WebViewBridge.this.webView;
            if(webView == null) {
                Log.e("JockeyBridge", "WebView is already destroyed");
                return false;
            }
            List<String> whitelist = config.getHostWhitelist();
            if(whitelist == null || whitelist.isEmpty()) {
                return true;
            }
            String pageHost;
            try {
                // A page URL that URL cannot parse, for example one with an unknown scheme, leaves
                // an empty page host; that matches only an empty reported host and then no
                // whitelist entry.
                pageHost = new URL(webView.getUrl()).getHost().toLowerCase();
            } catch (MalformedURLException e) {
                Log.e("JockeyBridge", "Jockey illegal url: " + webView.getUrl());
                pageHost = "";
            }
            if(debugEnabled) {
                return true;
            }
            if(!pageHost.equalsIgnoreCase(host)) {
                return false;
            }
            for(String allowed : whitelist) {
                if(matchesHost(pageHost, allowed)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * A leading dot is dropped, and the page host must equal the domain or end with a dot plus
         * the domain. With entry .example.com, m.example.com and example.com pass while
         * badexample.com fails; an entry of only a dot matches nothing.
         */
        private boolean matchesHost(String pageHost, String allowed) {
            if(allowed == null || allowed.isEmpty()) {
                return false;
            }
            String domain = allowed.toLowerCase();
            if(domain.startsWith(".")) {
                domain = domain.substring(1);
            }
            return !domain.isEmpty() && (pageHost.equals(domain) || pageHost.endsWith("." + domain));
        }
    }

    public class BridgeWebViewClient extends WebViewClient {
        public boolean hasError = false;
        public List<String> allowedPrefixes = Arrays.asList("http://", "https://", "jockey:", "javascript:");

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            boolean hasAllowedPrefix = false;
            String lowercaseURL = url.toLowerCase();
            for (String prefix : allowedPrefixes) {
                if (lowercaseURL.startsWith(prefix)) {
                    /* Pass supported URLs through */
                    hasAllowedPrefix = true;
                    break;
                }
            }
            // false lets the WebView load the URL, or lets DelegatingWebViewClient check it for
            // jockey messages. Any other scheme is matched against the lowercased URL and goes to
            // the config unloaded, for example tel:123.
            if (hasAllowedPrefix) {
                return false;
            }
            config.handleExternalUrl(url);
            return true;
        }

        @Override
        public void onPageStarted (WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("JockeyBridge", "onPageStarted url:" + url);
            // Cleared at each page start, so an error on an earlier page does not block this
            // page's title and visibility.
            this.hasError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WebView webView = WebViewBridge.this.webView;
            super.onPageFinished(view, url);
            if(webView == null){
                return;
            }
            if(hasError){
                return;
            }

            // Runs page script that calls TitleInterface.setTitle with the document title, which
            // reaches the config through UrlRunnable.
            webView.loadUrl("javascript:window.setTitleInterface.setTitle(document.title)");

            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            Log.e("JockeyBridge", String.format("WebView Received Error. code:%s desc:%s url:%s", errorCode, description, failingUrl));
            hasError = true;
            // The view stays hidden until a later onPageFinished with no error shows it again.
            view.setVisibility(View.INVISIBLE);
            config.onLoadError();
        }
    }

}
