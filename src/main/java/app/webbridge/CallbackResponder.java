/*
 * Sends a native handler's answer back to the page by posting onto the registry's Handler and
 * running Jockey.triggerCallback in the WebView with the stored callback id.
 */
package app.webbridge;

import android.webkit.WebView;

import java.util.Locale;

import org.json.JSONObject;

import app.webbridge.api.DeviceIdHasher;

public class CallbackResponder implements DeviceIdHasher {
    public final HandlerRegistry bridge;
    public final WebView view;
    public final int callbackId;

    public CallbackResponder(HandlerRegistry bridge, WebView view, int callbackId) {
        this.bridge = bridge;
        this.view = view;
        this.callbackId = callbackId;
    }

    @Override
    public void onResult(final JSONObject payload) {
        bridge.handler.post(new Runnable() {
            @Override
            public void run() {
                // A null result is written as the JavaScript literal null, so the page callback
                // still fires, just with no data.
                String jsonText = "null";
                if(payload != null) {
                    jsonText = payload.toString();
                }

                // Locale.US keeps %d in ASCII digits; for id 7 and result {"a":1} this builds
                // javascript:Jockey.triggerCallback("7", {"a":1}).
                String url = String.format(Locale.US, "javascript:Jockey.triggerCallback(\"%d\", %s)", callbackId, jsonText);
                view.evaluateJavascript(url, null);
            }
        });
    }
}
