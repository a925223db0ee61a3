/*
 * Starts JockeyWebActivity from intents that carry "web.url" and reads the WebView's shadow to
 * find the URL it loaded last. The first test also checks the jockey's url field and the
 * User-Agent prefix. It then checks that the WebView's parent has a height once the main looper
 * has laid it out. The second test starts the activity with a POST intent, hands it a plain-link
 * new intent, and expects that link to be loaded. The third recreates the activity and expects the
 * same URL to be loaded again.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The H5 container opens the page it is given (its token in the URL) with the app's User-Agent. */
@RunWith(RobolectricTestRunner.class)
public class JockeyWebActivityTest {
    @Test
    public void opensTheGivenPageWithTheAppUserAgentBelowTheToolbar() {
        String url = "https://pages.example.test/policy/index.html?token=tk-123";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JockeyWebActivity.class)
                .putExtra("web.url", url);

        JockeyWebActivity activity = Robolectric.buildActivity(JockeyWebActivity.class, intent).setup().get();

        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(url, activity.jockey.url);
        assertTrue(activity.webView.getSettings().getUserAgentString().startsWith("SampleApp/1.24.0 "));
        // the page gets the screen below the toolbar
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Layout runs on the main looper, so the idle above must happen before the parent's height
        // can be above zero.
        assertTrue(((android.view.View) activity.webView.getParent()).getHeight() > 0);
    }

    @Test
    public void aNewIntentOpensItsOwnPageWithItsOwnMethod() {
        Intent post = new Intent(RuntimeEnvironment.getApplication(), JockeyWebActivity.class)
                .putExtra("web.url", "https://pages.example.test/pay").putExtra("web_view_request_method", "POST")
                .putExtra("web_view_request_data", "{\"order\":\"1\"}");
        ActivityController<JockeyWebActivity> controller = Robolectric.buildActivity(JockeyWebActivity.class, post).setup();
        // the running page is handed a plain link
        String url = "https://pages.example.test/result";
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), JockeyWebActivity.class).putExtra("web.url", url));
        // The load is checked only after idling the main looper, so that work queued by the new
        // intent has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(url, shadowOf(controller.get().webView).getLastLoadedUrl());
    }

    @Test
    public void aRecreatedPageOpensTheSameUrl() {
        String url = "https://pages.example.test/policy/index.html";
        ActivityController<JockeyWebActivity> controller = Robolectric.buildActivity(JockeyWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JockeyWebActivity.class).putExtra("web.url", url)).setup();

        // recreate() replaces the activity with a new instance, whose WebView must load the URL
        // again from the same intent.
        assertEquals(url, shadowOf(controller.recreate().get().webView).getLastLoadedUrl());
    }
}
