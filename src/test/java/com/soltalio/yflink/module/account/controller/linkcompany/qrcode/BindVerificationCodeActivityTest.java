package com.soltalio.yflink.module.account.controller.linkcompany.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;
import com.soltalio.yflink.module.account.controller.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * E10: after an MPF QR code that needs an OTP, the code sent to the member's phone is entered; the
 * QR bind goes to the backend stand-in and the success page opens for the MPF record.
 */
@RunWith(RobolectricTestRunner.class)
public class BindVerificationCodeActivityTest {
    private static final String RECEIVER = "+85291234567";

    @Rule
    public final LinkCompanyScreens.SignedIn signedIn = new LinkCompanyScreens.SignedIn();

    @Test
    public void enteringTheSentCodeBindsAndShowsSuccess() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("bind_account_business_type", 1);
        extras.putString("bind_account_qr_code_content", "MPF-QR-0001");
        extras.putString("receiver", RECEIVER);
        BindVerificationCodeActivity screen = Robolectric.buildActivity(BindVerificationCodeActivity.class,
                LinkCompanyScreens.route("/account/BindVerificationCodeActivity", extras)).setup().get();

        // The code is sent when the screen opens.
        signedIn.enterSentCode(screen, RECEIVER, null);
        screen.findViewById(R.id.tv_next_step).performClick();

        Intent next = SignedInBackend.awaitStartedActivity(screen);
        assertNotNull(next);
        assertEquals(CodeBindSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("bind_account_business_type", -1));
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/mpf/qrcodebind");
    }
}
