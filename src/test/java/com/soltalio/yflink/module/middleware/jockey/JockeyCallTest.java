/*
 * Tests the bridge between a web page and JockeyActivity by feeding it jockey event URLs, as if
 * the page had navigated to them, through the WebViewClient held by the handler registry. The test
 * then reads the JavaScript callback evaluated on the WebView. The event helpers build those URLs.
 * Each test runs the main looper before reading, because the answer is delivered there. Cases
 * cover network status with Wi-Fi and with no network, the callback id under an Arabic default
 * locale, and an album picture that is either uploaded for an oid or handed back to the page as an
 * image.
 */
package com.soltalio.yflink.module.middleware.jockey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.dorrato.detail.MineTestSupport;
import app.webbridge.HandlerRegistry;
import com.soltalio.yflink.module.account.controller.SignedInBackend;

/** A page in the app's H5 container asks for the network state; the handler the container registers answers it. */
@RunWith(RobolectricTestRunner.class)
public class JockeyCallTest {

    /**
     * Shortcut for events that carry an empty payload.
     */
    private static String event(int id, String type) throws Exception {
        return event(id, type, new JSONObject());
    }

    private static String event(int id, String type, JSONObject payload) throws Exception {
        String json = new JSONObject().put("id", id).put("type", type).put("host", "pages.example.test")
                .put("payload", payload).toString();
        return "jockey://event?" + URLEncoder.encode(json, StandardCharsets.UTF_8.name());
    }

    @Test
    public void pageAsksForTheNetworkStateAndGetsItBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JockeyActivity.class)
                .putExtra("web.url", "https://pages.example.test/index.html");
        JockeyActivity activity = Robolectric.buildActivity(JockeyActivity.class, intent).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The registry's webViewClient is what the WebView consults on navigation, so calling it
        // directly simulates the page sending an event.
        HandlerRegistry registry = (HandlerRegistry) activity.jockey.registry;

        // A connected Wi-Fi network, which the callback below reports as status 2.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        registry.webViewClient.shouldOverrideUrlLoading(activity.webView, event(3, "getNetworkStatus"));
        shadowOf(Looper.getMainLooper()).idle();
        // The callback names the event id as a quoted string and passes the handler's JSON result
        // for it.
        assertEquals("javascript:Jockey.triggerCallback(\"3\", {\"status\":2})",
                shadowOf(activity.webView).getLastEvaluatedJavascript());

        // With no active network at all the status becomes 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        registry.webViewClient.shouldOverrideUrlLoading(activity.webView, event(4, "getNetworkStatus"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Jockey.triggerCallback(\"4\", {\"status\":0})",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void onAPhoneInArabicThePageStillGetsItsAnswer() throws Exception {
        Locale before = Locale.getDefault();
        // Under Arabic, locale-aware number formatting can produce Arabic-Indic digits, so this
        // run catches an id formatted with the default locale.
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
            // Restores the default so later tests in the same JVM run under the usual locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void aPictureChosenFromTheAlbumIsUploadedAndThePageGetsItsId() throws Exception {
        // Starts the signed-in backend that the upload talks to. It is stopped in finally.
        SignedInBackend signedIn = new SignedInBackend();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), JockeyActivity.class)
                    .putExtra("web.url", "https://pages.example.test/claim.html");
            JockeyActivity activity = Robolectric.buildActivity(JockeyActivity.class, intent).setup().get();
            ((HandlerRegistry) activity.jockey.registry).webViewClient.shouldOverrideUrlLoading(activity.webView,
                    event(6, "takePictureOid", new JSONObject().put("categoryid", "claim").put("fileSize", "512")));
            // takePictureOid with a category and a file size opens a chooser dialog, and idling
            // lets it appear.
            shadowOf(Looper.getMainLooper()).idle();

            // Choosing Album starts a picker for a result, which Robolectric records instead of
            // launching.
            MineTestSupport.INSTANCE.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Album");
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            Uri photo = Uri.parse("content://media/external/images/media/31");
            // The content resolver returns these bytes for the URI, since the picked image is read
            // through it.
            shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream("a photo".getBytes(StandardCharsets.UTF_8)));
            // Delivers the picker's result as if the user had chosen this photo.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

            // The upload finishes asynchronously, so the test waits for a callback with id 6.
            // String.valueOf turns the null before any script into a string that simply does not
            // match.
            assertTrue(MineTestSupport.INSTANCE.await(() -> String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript()).startsWith("javascript:Jockey.triggerCallback(\"6\"")));
            String answer = shadowOf(activity.webView).getLastEvaluatedJavascript();
            // isCanceled "0" marks a completed pick, and the uploaded file's id comes back with
            // the oid- prefix.
            assertTrue(answer, answer.contains("\"isCanceled\":\"0\"") && answer.contains("\"oid\":\"oid-"));
        } finally {
            signedIn.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a phone does: a bounds-only decode gives no bitmap
    public void aPictureChosenFromTheAlbumIsHandedToThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JockeyActivity.class)
                .putExtra("web.url", "https://pages.example.test/profile.html");
        JockeyActivity activity = Robolectric.buildActivity(JockeyActivity.class, intent).setup().get();
        ((HandlerRegistry) activity.jockey.registry).webViewClient.shouldOverrideUrlLoading(activity.webView,
                event(7, "takePicture", new JSONObject().put("fileSize", "512")));
        shadowOf(Looper.getMainLooper()).idle();

        MineTestSupport.INSTANCE.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Album");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/32");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40 by 30 PNG, because with native graphics the bytes are truly decoded and plain
        // text would give no bitmap.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A supplier hands out a fresh stream on each open, so the URI can be read more than once,
        // as a bounds pass followed by a full decode needs.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        assertTrue(MineTestSupport.INSTANCE.await(() -> String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript()).startsWith("javascript:Jockey.triggerCallback(\"7\"")));
        String answer = shadowOf(activity.webView).getLastEvaluatedJavascript();
        // Nothing is uploaded here: the picture itself comes back under img.
        assertTrue(answer, answer.contains("\"isCanceled\":\"0\"") && answer.contains("\"img\":"));
    }
}
