/*
 * Covers two eKYC entry points. The first test gives EkycJockeyProvider a JockeyHost whose
 * sendEvent records the event name and its parameters. It then calls the private ekycSubmitResult
 * by reflection with a request whose result is "0" and checks the reply. The second test installs
 * the plain preference component the screen relies on and starts EkycCaptureCardDispatchActivity
 * with an InfoModel extra. It then reads the dialog the screen shows: its message, and its confirm
 * button, which finishes the screen. Both tests run with the application class set by @Config.
 */
package com.soltalio.yflink.library.yfekyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.soltalio.yflink.library.yfekyc.controller.EkycCaptureCardDispatchActivity;
import com.soltalio.yflink.library.yfekyc.model.InfoModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import app.divider.ToolbarController;
import app.payment.JockeyHost;
import app.ui.toolbar.ToolbarActivity;
import app.webbridge.Request;
import cn.belnorex.ui.core.FailedLoadingEmptyLayout;

import static org.robolectric.Shadows.shadowOf;

/**
 * I1 and I2: the web page's "ekyc" bridge event is answered, and the eKYC dispatch screen opened
 * with the page's request checks the device first: without Google Play services (no face
 * detector) it tells the user so, and OK closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = app.crash.App.class)
public class EkycDispatchTest {

    @Test
    public void bridgeEkycEventAlwaysAnswersResultOne() throws Exception {
        // Slot 0 holds the event name and slot 1 the parameters as JSON text; both stay null if
        // sendEvent is never called.
        final String[] sent = new String[2];
        JockeyHost host = new JockeyHost() {
            @Override public void sendEvent(String eventName, JSONObject params) {
                sent[0] = eventName;
                sent[1] = params.toString();
            }
            // The other members return null or do nothing, so the test passes only if the
            // provider's ekyc path needs none of them.
            @Override public FailedLoadingEmptyLayout getErrorLayout() { return null; }
            @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
            @Override public ToolbarActivity getHostBase() { return null; }
            @Override public ToolbarController getApplicationToolbar() { return null; }
            @Override public void onBackPressed() { }
        };
        EkycJockeyProvider provider = new EkycJockeyProvider();
        // The host is set before the call, because the reply goes out through its sendEvent.
        provider.setHostContract(host);
        // the page's call, as the bridge delivers it (WebViewBridge invokes the @JsAction method)
        Method ekyc = EkycJockeyProvider.class.getDeclaredMethod("ekycSubmitResult", Request.class);
        // setAccessible lets the test call a method that the provider does not expose to this
        // class.
        ekyc.setAccessible(true);
        // The page sends result "0", and the assertions expect "1" back, so the reply does not
        // echo the input.
        ekyc.invoke(provider, new Request(new JSONObject().put("result", "0"), null));

        assertEquals("ekyc", sent[0]);
        assertEquals("1", new JSONObject(sent[1]).getString("result"));
    }

    @Test
    public void dispatchWithoutPlayServicesTellsTheUserAndClosesOnOk() {
        // what the application's onCreate sets up before any screen opens (the saved language)
        app.network.config.Utils.plainComponent = new app.storage.PlainPrefsComponent(
                new app.storage.PlainPrefsHolder(RuntimeEnvironment.getApplication()), null);
        // The model carries a reference number, a capture type and a callback URL, and goes into
        // the intent under "ekycInfoModel".
        InfoModel model = new InfoModel().setRefNo("R0001").setCaptureType("HKID2018")
                .setCallbackUrl("https://page.example.test/ekyc?x=1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EkycCaptureCardDispatchActivity.class)
                .putExtra("ekycInfoModel", model);
        ActivityController<EkycCaptureCardDispatchActivity> controller =
                Robolectric.buildActivity(EkycCaptureCardDispatchActivity.class, intent).setup();
        // Runs the work queued on the main looper during setup, so the dialog is showing before
        // ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();

        // getLatestDialog returns the last dialog shown; null would mean the device check never
        // reached the user.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog's views come from the account module's resources, while the expected text
        // comes from this library's R.
        TextView message = dialog.findViewById(app.account.R.id.tv_message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.yfekyc_text_google_play_services_not_pre_installed),
                message.getText().toString());

        dialog.findViewById(app.account.R.id.rtv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog closes the dispatch screen rather than only the dialog.
        assertTrue(controller.get().isFinishing());
    }
}
