package com.soltalio.yflink.module.account.controller.linkcompany.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.account.login.QrCodeBindViewModel;
import app.account.session.AccountTestSupport;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;
import com.soltalio.yflink.module.account.controller.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/**
 * After an MPF QR code that needs an OTP, the code sent to the member's phone is entered; the
 * QR bind goes to the backend stand-in and the success page opens for the MPF record. A code other
 * than the one sent is refused: "code error".
 */
@RunWith(RobolectricTestRunner.class)
public class BindVerificationCodeActivityTest {
    private static final String RECEIVER = "+85298765432";

    @Rule
    public final LinkCompanyScreens.SignedIn signedIn = new LinkCompanyScreens.SignedIn();

    /** The OTP step as the QR bind opens it for a code that needs one (business type 1 MPF, 2 EB). */
    private static BindVerificationCodeActivity open(int businessType, String content) {
        Bundle extras = new Bundle();
        extras.putInt("bind_account_business_type", businessType);
        extras.putString("bind_account_qr_code_content", content);
        extras.putString("receiver", RECEIVER);
        return Robolectric.buildActivity(BindVerificationCodeActivity.class,
                LinkCompanyScreens.route("/account/BindVerificationCodeActivity", extras)).setup().get();
    }

    @Test
    public void enteringTheSentCodeBindsAndShowsSuccess() throws Exception {
        BindVerificationCodeActivity screen = open(1, "MPF-QR-0003");

        // The code is sent when the screen opens.
        signedIn.enterSentCode(screen, RECEIVER, null);
        screen.findViewById(R.id.tv_next_step).performClick();

        Intent next = SignedInBackend.awaitStartedActivity(screen);
        assertNotNull(next);
        assertEquals(CodeBindSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("bind_account_business_type", -1));
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/mpf/qrcodebind");
    }

    @Test
    public void aCodeOtherThanTheSentOneIsRefused() throws Exception {
        // an EB code: its own code countdown, apart from the MPF one above
        BindVerificationCodeActivity screen = open(2, "EB-QR-0002");
        String sent = null;
        long end = System.currentTimeMillis() + 10000;
        while (sent == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent = signedIn.server.backend.sentCode(RECEIVER);
        }
        assertNotNull(sent);
        LinkCompanyScreens.typeCode(screen, sent.startsWith("1") ? "2" + sent.substring(1) : "1" + sent.substring(1));
        screen.findViewById(R.id.tv_next_step).performClick();

        assertTrue(LinkCompanyScreens.awaitDialogWith(screen.getString(R.string.resources_text_verification_code_error)));
        assertNull(shadowOf(screen).getNextStartedActivity());
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/eb/qrcodebind");
    }

    @Test
    public void aCodeSentForAnotherStepCountsDownForThatStep() {
        QrCodeBindViewModel viewModel = new QrCodeBindViewModel();
        viewModel.setMobileNumber(RECEIVER);
        MutableLiveData<Integer> countdown = viewModel.observeSmsCountdown(2);
        boolean[] sent = {false};
        viewModel.sendSmsCode(2, () -> {
            sent[0] = true;
            return Unit.INSTANCE;
        }, e -> {
            throw new AssertionError(e);
        });
        AccountTestSupport.INSTANCE.await(10000L, () -> sent[0]);
        assertNotNull(countdown.getValue());
    }
}
