package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.telletro.card.CardType;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.model.SingleCaptureConfiguration;
import com.telletro.utils.IntegrateHKIDApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.model.ScanState;

/**
 * I11: the single-card capture screen, opened with the extras CardScanActivity passes, by a user
 * who has not granted the camera: it reports "permission denied" (4) and closes without a crash;
 * on a phone without a camera it opens and closes without a crash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleCaptureTest {

    @Test
    public void withoutCameraPermissionTheCaptureClosesWithResultFour() {
        Application app = RuntimeEnvironment.getApplication();
        ScanState state = new ScanState();
        state.orientation = 200;
        state.frontAttribute = RawDataAttribute.CARD_FRONT;
        state.backAttribute = RawDataAttribute.CARD_FRONT;
        SingleCaptureConfiguration single = new SingleCaptureConfiguration().setCardType(CardType.HKID2018);
        Bundle capture = new Bundle();
        capture.putParcelable("com.tlk.card.capture.config", state);
        Bundle singleBundle = new Bundle();
        singleBundle.putParcelable("com.tlk.card.single.capture.config", single);
        Intent intent = new Intent(app, CardCaptureActivity.class)
                .putExtra("com.telletro.card.noCamera", false)
                .putExtra("com.telletro.card.languageOrLocale", "EN")
                .putExtra("com.tlk.card.capture.config", capture)
                .putExtra("com.tlk.card.single.capture.config", singleBundle);
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);

        // finishing in onCreate, the screen goes straight to onDestroy, as on a phone
        ActivityController<CardCaptureActivity> controller =
                Robolectric.buildActivity(CardCaptureActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();

        assertEquals(4, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void onAPhoneWithoutACameraTheCaptureScreenOpensAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntegrateHKIDApi.singleCapture(host, "temp/capture", -1,
                new SingleCaptureConfiguration().setCardType(CardType.HKID2018).setLocale("EN"), null, 1);
        Activity scan = Robolectric.buildActivity(CardScanActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // the capture screen CardScanActivity started, on a phone that has no camera at all
        Robolectric.buildActivity(CardCaptureActivity.class, shadowOf(scan).getNextStartedActivity())
                .setup().pause().stop().destroy();
    }
}
