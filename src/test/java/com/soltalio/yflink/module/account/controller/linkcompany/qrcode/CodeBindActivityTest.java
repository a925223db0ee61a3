package com.soltalio.yflink.module.account.controller.linkcompany.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;
import com.soltalio.yflink.module.account.controller.SignedInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The user binds an MPF account with a QR code picked from the gallery. The image goes through
 * ZXing's decoder and the code is submitted to the backend stand-in: with no OTP needed the QR-bind
 * success page opens for MPF, a code that needs one opens the OTP step for the record's mobile, and a
 * code the stand-in does not know shows its error.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CodeBindActivityTest {
    @Rule
    public final LinkCompanyScreens.SignedIn signedIn = new LinkCompanyScreens.SignedIn();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A phone with a back camera: without one the capture screen closes on the camera error.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /** A PNG file holding a QR code with the given text. */
    private static Uri qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The picture button: the toolbar's last image button. */
    private static View pictureButton(Activity screen) {
        ViewGroup toolbar = screen.findViewById(com.soltalio.yflink.module.account.R.id.ct_code_bind);
        View last = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                last = toolbar.getChildAt(i);
            }
        }
        return last;
    }

    /** The MPF bind screen, with the picture of a QR code holding the text picked from the gallery. */
    private static CodeBindActivity scan(String text) throws Exception {
        return scan(1, text);
    }

    /** The bind screen of the entry's business type (1 MPF, 2 EB), with the picked QR code. */
    private static CodeBindActivity scan(int businessType, String text) throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("bind_account_business_type", businessType);
        CodeBindActivity screen = Robolectric.buildActivity(CodeBindActivity.class,
                LinkCompanyScreens.route("/account/CodeBindActivity", extras)).setup().get();
        // The toolbar drops taps within 500 ms of clock start (a device's clock is long past that).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        pictureButton(screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).getNextStartedActivity(); // the same pick, also kept in the started list
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(qrImage(text)));
        return screen;
    }

    @Test
    public void qrImageFromGalleryBindsMpf() throws Exception {
        CodeBindActivity screen = scan("MPF-QR-0001");

        Intent next = SignedInBackend.awaitStartedActivity(screen);
        assertNotNull(next);
        assertEquals(CodeBindSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("bind_account_business_type", -1));
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/qrcode/submit");
    }

    @Test
    public void anMpfCodeScannedFromTheEbEntrySaysMpf() throws Exception {
        Intent next = SignedInBackend.awaitStartedActivity(scan(2, "MPF-QR-0001"));
        CodeBindSuccessActivity success = Robolectric.buildActivity(CodeBindSuccessActivity.class, next).setup().get();
        String tips = ((android.widget.TextView) success.findViewById(com.soltalio.yflink.module.account.R.id.tv_processing_result_tips)).getText().toString();
        assertTrue(tips, tips.contains(success.getString(com.soltalio.yflink.module.account.R.string.resources_text_mpf_account)));
    }

    @Test
    public void aCodeThatNeedsAnOtpOpensTheOtpStepAndAnUnknownOneShowsItsError() throws Exception {
        Intent next = SignedInBackend.awaitStartedActivity(scan("MPF-QR-0003"));
        assertNotNull(next);
        assertEquals(BindVerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MPF-QR-0003", next.getStringExtra("bind_account_qr_code_content"));
        assertEquals("+85298765432", next.getStringExtra("receiver"));

        CodeBindActivity screen = scan("NOT-A-BINDING-CODE");
        assertTrue(LinkCompanyScreens.awaitDialogWith(
                screen.getString(com.soltalio.yflink.module.account.R.string.resources_text_failed_identify_code)));
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/qrcode/submit");
    }
}
