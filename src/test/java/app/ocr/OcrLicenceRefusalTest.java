/*
 * Initialises OcrEngine with a given app key, then runs one card recognition and returns its error
 * code. setUp points the static SdkUtils.authorizationUrl at a LicenceServerStub and clears
 * OcrEngine's static ready flag and init error, so each test starts from an uninitialised engine.
 * tearDown puts the saved URL back. One test checks that the server counted no refusal, and the
 * other adds a signing certificate first and expects exactly one.
 */
package app.ocr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.pelrofen.SdkUtils;
import com.pelrofen.ricrecognizer.LicenceServerStub;
import com.telletro.card.CardType;
import com.telletro.utils.IntegrateHKIDApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import app.model.CardResult;

/**
 * I12 / I7: the OCR engine's licence check stays in force. The app's placeholder key is refused
 * before any request (303); an online key is sent to the licence server (here its stand-in, which
 * refuses). Either way the card recognition that follows reports the licence error, which the
 * capture screen turns into result 9 ("failed to do OCR").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OcrLicenceRefusalTest {
    private LicenceServerStub licenceServer;
    private String savedUrl;

    @Before
    public void setUp() throws Exception {
        licenceServer = new LicenceServerStub(0).start();
        // The URL is a static field, so its value is saved here and restored in tearDown.
        savedUrl = SdkUtils.authorizationUrl;
        SdkUtils.authorizationUrl = licenceServer.url();
        OcrEngine.engineReady = false;
        OcrEngine.initErrorCode = 0;
    }

    @After
    public void tearDown() {
        SdkUtils.authorizationUrl = savedUrl;
        licenceServer.stop();
    }

    private int recognizeAfterInit(String appKey) throws Exception {
        IntegrateHKIDApi.setAppKey(appKey);
        // -1 means that no callback has arrived yet. The wait loop ends as soon as onInitSuccess
        // sets 0 or onInitError sets its code.
        final AtomicInteger initError = new AtomicInteger(-1);
        final AtomicInteger recognizeError = new AtomicInteger(-1);
        OcrCallback callback = new OcrCallback() {
            @Override public void onInitSuccess() { initError.set(0); }
            @Override public void onInitError(int errorCode) { initError.set(errorCode); }
            @Override public void onRecognizeSuccess(CardResult info) { }
            @Override public void onRecognizeError(int errorCode) { recognizeError.set(errorCode); }
        };
        new OcrEngine(RuntimeEnvironment.getApplication(), callback);
        // Polls at most 250 times, 20 ms apart, which is about five seconds plus idle time. Each
        // round idles the main looper so that callbacks posted there are delivered.
        for (int i = 0; i < 250 && initError.get() < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The code delivered through the callback must match the one the engine keeps in its
        // static initErrorCode.
        assertEquals(initError.get(), OcrEngine.initErrorCode);
        OcrEngine.recognizeCard("card.jpg", CardType.HKID2018);
        return recognizeError.get();
    }

    @Test
    public void placeholderKeyIsRefusedWithoutAskingTheServer() throws Exception {
        assertEquals(303, recognizeAfterInit("YOUR_OCR_API_LIVE_KEY"));
        assertEquals(0, licenceServer.refused.get());
    }

    @Test
    public void onlineKeyIsRefusedByTheLicenceServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Sets the app's signatures in its package info before init, and this test then expects
        // the licence server to be asked once.
        info.signatures = new Signature[]{new Signature("3082010a0282010100")};

        assertEquals(102, recognizeAfterInit("newAuthTESTKEY"));
        assertEquals(1, licenceServer.refused.get());
    }
}
