/*
 * Feeds SampleActivity a capture result by calling its onActivityResult directly, as a return from
 * the capture screen would. It then taps submit and waits for the dialog that shows the answer.
 * The result carries a CardInfo of type HKID2018, four temporary files holding base64 text, and a
 * PNG preview. A BackendStub on the app's server port receives the upload, and it is stopped in
 * finally whatever the outcome.
 */
package com.soltalio.yflink.library.yfekyc;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;
import com.soltalio.yflink.module.account.controller.SignedInBackend;
import com.telletro.card.CardType;
import com.telletro.card.model.CardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import backend.stub.BackendStub;

/**
 * I14: the eKYC developer sample's upload. After a capture result (an HKID card and its four capture
 * files) the submit puts the package to the verification service at the app's server setting (the
 * backend stand-in), and the sample shows the service's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleUploadTest {
    @Test
    public void aCapturedCardIsUploadedAndTheAnswerShown() throws Exception {
        // SignedInBackend.APP_SERVER_PORT is the port of the app's server setting, so the sample's
        // upload reaches this stub.
        BackendStub backend = new BackendStub(SignedInBackend.APP_SERVER_PORT).start();
        try {
            SampleActivity screen = Robolectric.buildActivity(SampleActivity.class).setup().get();
            ArrayList<String> files = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                // deleteOnExit removes the files when the JVM ends.
                File file = File.createTempFile("capture", ".txt");
                file.deleteOnExit();
                // Each file holds base64 text; file 0, for example, holds the encoding of "capture
                // 0".
                Files.write(file.toPath(), Base64.getEncoder().encode(("capture " + i).getBytes(StandardCharsets.UTF_8)));
                files.add(file.getPath());
            }
            CardInfo card = new CardInfo();
            card.setCardType(CardType.HKID2018);
            ByteArrayOutputStream preview = new ByteArrayOutputStream();
            // A 4×4 bitmap compressed at quality 100 gives a small but valid PNG for the preview
            // extra.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, preview);
            // Request code 1 with RESULT_OK; the three extras hold the card, the file paths and
            // the preview bytes.
            screen.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("com.tlk.card.info", card)
                    .putStringArrayListExtra("tlk.card.paths", files)
                    .putExtra("com.telletro.card.previewImage", preview.toByteArray()));
            // performClick returns true only when a click listener is set, so this also shows that
            // submit is wired.
            assertTrue(screen.findViewById(R.id.btn_submit).performClick());

            assertTrue(LinkCompanyScreens.awaitDialogWith("HTTP Response: OK"));
            // The upload path ends in an id that begins with ut_, so the match is on that prefix;
            // on failure the whole log is printed.
            assertTrue(backend.requestLog.toString(), backend.requestLog.stream()
                    .anyMatch(r -> r.startsWith("PUT /idvs-web/restfulapi/v2/requests/OPENACCOUNT/ut_")));
        } finally {
            backend.stop();
        }
    }
}
