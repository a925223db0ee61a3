/*
 * Acts as the WebView's installed client. Page-event callbacks go to the optional delegate when
 * one is set, otherwise to the default WebViewClient behaviour. URL loads differ: the delegate is
 * asked first, and only if it declines is the URL checked for the jockey scheme and decoded as a
 * message from the page. A decoded message must pass the registry's host check. It then either
 * dispatches an event to the registered handler chain with a CallbackResponder for the reply, or
 * fires and removes a stored native callback by id.
 */
package app.webbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jockeyjs.HostValidationException;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import app.webbridge.api.DeviceIdHasher;

/**
 * 注册JS调用原生的URL解析
 */
public class DelegatingWebViewClient extends WebViewClient {
    /**
     * When null, every callback falls back to the WebViewClient defaults; WebViewBridge sets this
     * to its BridgeWebViewClient.
     */
    public WebViewClient delegate;
    public HandlerRegistry bridge;

    public DelegatingWebViewClient(HandlerRegistry bridge) {
        this.bridge = bridge;
    }

    public boolean hasDelegate() {
        return delegate != null;
    }

    /**
     * Each override from here to shouldOverrideKeyEvent has the same shape: delegate if present,
     * else super.
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if(hasDelegate()) {
            delegate.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if(hasDelegate()) {
            delegate.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if(hasDelegate()) {
            delegate.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(hasDelegate()) {
            delegate.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(hasDelegate()) {
            delegate.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if(hasDelegate()) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if(hasDelegate()) {
            delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if(hasDelegate()) {
            delegate.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if(hasDelegate()) {
            delegate.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if(hasDelegate()) {
            delegate.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if(hasDelegate()) {
            delegate.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if(hasDelegate()) {
            return delegate.shouldInterceptRequest(view, url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if(hasDelegate()) {
            return delegate.shouldOverrideKeyEvent(view, event);
        }
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The delegate sees the URL first and a true answer ends handling, so jockey URLs reach
        // handleUri only when the delegate returns false for them, as BridgeWebViewClient does.
        boolean handled = false;
        if(delegate != null) {
            handled = delegate.shouldOverrideUrlLoading(view, url);
        }
        if(handled) {
            return true;
        }

        // A malformed URI is logged and returns false, so the WebView loads it normally. A jockey
        // URI is always consumed with true, even when its JSON is bad or its host fails the check,
        // so bridge URLs never navigate.
        try {
            URI uri = new URI(url);
            if(isJockeyUri(uri)) {
                handleUri(view, uri);
                return true;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (HostValidationException | JSONException e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    public final boolean isJockeyUri(URI uri) {
        return uri.getScheme().equals("jockey") && uri.getQuery() != null && !uri.getQuery().equals("");
    }

    @SuppressWarnings("deprecation")
    public final void handleUri(WebView view, URI uri) throws JSONException, HostValidationException {
        int id;
        String event;
        JSONObject payload;

        // getQuery returns the decoded query, which must be the text of one JSON object such as
        // {"host":"m.example.com","id":3,"type":"login","payload":{}}; anything else throws
        // JSONException to the caller.
        JSONObject data = new JSONObject(uri.getQuery());
        String host = data.optString("host");
        boolean ok = false;
        // The listener is cast to WebViewBridge.HostValidator, so it must be that type. With no
        // listener every host is accepted, and a missing host field reads as empty text.
        if(bridge.listener != null){
            ok = ((WebViewBridge.HostValidator) bridge.listener).isHostAllowed(host);
        }else{
            ok = true;
        }
        if(!ok) {
            throw new HostValidationException();
        }

        // The URI host picks the message kind; any value other than event or callback falls
        // through with no effect.
        switch(uri.getHost()) {
            case "event": // 原生收到JS发送的消息
                // A missing id gives 0, a missing type gives empty text, and a missing payload
                // gives null; Request later turns a null payload into an empty object.
                id = data.optInt("id");
                event = data.optString("type");
                payload = data.optJSONObject("payload");
                // An event type with no registered chain is dropped, and the page gets no callback
                // for that id.
                if(bridge.handlers.containsKey(event)) {
                    bridge.handlers.get(event).dispatch(payload, new CallbackResponder(bridge, view, id));
                }
                break;
            case "callback":
                String[] chunks = uri.getPath().replaceAll("^\\/", "").split("/");
                if(chunks.length == 0) {
                    break;
                }

                // A non-numeric segment is logged and leaves Integer.MAX_VALUE as the lookup key.
                int callbackId = Integer.MAX_VALUE;
                try {
                    callbackId = Integer.parseInt(chunks[0]);
                } catch(NumberFormatException e) {
                    Log.e("JockeyWebViewClient", "The source of the event could not be validated!");
                }

                // The stored callback is invoked with null. Its exceptions are printed rather than
                // propagated, and it is removed afterwards whether or not it threw, so each stored
                // id fires at most once.
                DeviceIdHasher callback = bridge.callbacks.get(callbackId);
                if(callback != null) {
                    try {
                        callback.onResult(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bridge.callbacks.remove(callbackId);
                }
                break;
        }
    }
}
