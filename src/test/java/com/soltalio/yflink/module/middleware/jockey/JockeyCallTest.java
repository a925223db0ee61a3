package com.soltalio.yflink.module.middleware.jockey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.webbridge.HandlerRegistry;

/** B18: a page in the app's H5 container asks for the network state; the handler the container registers answers it. */
@RunWith(RobolectricTestRunner.class)
public class JockeyCallTest {

    private static String event(int id, String type) throws Exception {
        String json = new JSONObject().put("id", id).put("type", type).put("host", "pages.example.test")
                .put("payload", new JSONObject()).toString();
        return "jockey://event?" + URLEncoder.encode(json, StandardCharsets.UTF_8.name());
    }

    @Test
    public void pageAsksForTheNetworkStateAndGetsItBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JockeyActivity.class)
                .putExtra("web.url", "https://pages.example.test/index.html");
        JockeyActivity activity = Robolectric.buildActivity(JockeyActivity.class, intent).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        HandlerRegistry registry = (HandlerRegistry) activity.jockey.registry;

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        registry.webViewClient.shouldOverrideUrlLoading(activity.webView, event(3, "getNetworkStatus"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Jockey.triggerCallback(\"3\", {\"status\":2})",
                shadowOf(activity.webView).getLastEvaluatedJavascript());

        shadowOf(cm).setActiveNetworkInfo(null);
        registry.webViewClient.shouldOverrideUrlLoading(activity.webView, event(4, "getNetworkStatus"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Jockey.triggerCallback(\"4\", {\"status\":0})",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void onAPhoneInArabicThePageStillGetsItsAnswer() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), JockeyActivity.class)
                    .putExtra("web.url", "https://pages.example.test/index.html");
            JockeyActivity activity = Robolectric.buildActivity(JockeyActivity.class, intent).setup().get();

            ((HandlerRegistry) activity.jockey.registry).webViewClient.shouldOverrideUrlLoading(activity.webView, event(12, "getNetworkStatus"));
            shadowOf(Looper.getMainLooper()).idle();
            // the callback id in ASCII digits, as the page's script matches it
            assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().startsWith("javascript:Jockey.triggerCallback(\"12\", {\"status\":"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
