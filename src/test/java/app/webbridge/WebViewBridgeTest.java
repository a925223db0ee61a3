package app.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import app.webbridge.api.IdRes;

/** A page's jockey://event call reaches the handler registered for it, and the answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {

    public static class EchoHandler {
        @JsAction("echo")
        public void echo(Request request) throws JSONException {
            // Replies with the payload's text under "said", which the page receives as the
            // callback's argument.
            request.respond(new JSONObject().put("said", request.payload.optString("text")));
        }
    }

    private static final IdRes CONFIG = new IdRes() {
        @Override public String getUserAgent() { return "SampleApp/1.24.0"; }
        @Override public List<String> getHostWhitelist() { return Collections.singletonList("example.test"); }
        @Override public void handleExternalUrl(String url) { }
        @Override public void onLoadError() { }
        @Override public void onReceivedTitle(String title) { }
    };

    private static String event(int id, String host) throws Exception {
        String json = new JSONObject().put("id", id).put("type", "echo").put("host", host)
                .put("payload", new JSONObject().put("text", "hello")).toString();
        // Encoding keeps the JSON intact inside the query; for example `{"id":7` becomes
        // `%7B%22id%22%3A7`.
        return "jockey://event?" + URLEncoder.encode(json, StandardCharsets.UTF_8.name());
    }

    @Test
    public void pageEventIsAnsweredByItsHandlerOnlyFromAnAllowedHost() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebViewBridge bridge = new WebViewBridge(webView, null, CONFIG, null, false);
        bridge.registerHandlers(new EchoHandler());
        webView.loadUrl("https://page.example.test/index.html");
        // The cast reaches the concrete registry and its webViewClient, the entry point that a
        // real page navigation would hit.
        HandlerRegistry registry = (HandlerRegistry) bridge.registry;

        // evil.test is outside the whitelist, so the WebView must evaluate nothing.
        registry.webViewClient.shouldOverrideUrlLoading(webView, event(9, "evil.test"));
        // Idling the main looper lets any answer posted there be evaluated before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        registry.webViewClient.shouldOverrideUrlLoading(webView, event(7, "page.example.test"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Jockey.triggerCallback(\"7\", {\"said\":\"hello\"})",
                shadowOf(webView).getLastEvaluatedJavascript());
    }
}
