package com.soltalio.yflink.module.account.controller.userverification.preclient;

import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;
import com.soltalio.yflink.module.account.controller.SignedInBackend;
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdResetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E14: a signed-in user who forgot the security password opens the reset screen (the route the
 * password screens take); the identity check sends the entered ID number to the backend stand-in,
 * the code sent to the user's phone is entered and checked, and the new-password step opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PreClientUserInfoVerifyFragmentTest {
    @Rule
    public final LinkCompanyScreens.SignedIn signedIn = new LinkCompanyScreens.SignedIn();

    @Test
    public void idNumberAndPhoneCodeOpenTheResetStep() throws Exception {
        BusPwdResetActivity screen = LinkCompanyScreens.open(BusPwdResetActivity.class, "/account/BusPwdResetActivity");

        EditText idNumber = SignedInBackend.awaitView(screen, R.id.cet_identity_number);
        idNumber.setText("A1234567");
        String signInCode = signedIn.server.backend.sentCode(SignedInBackend.MOBILE);
        screen.findViewById(R.id.rtv_verify_next).performClick();
        signedIn.enterSentCode(screen, SignedInBackend.MOBILE, signInCode);
        screen.findViewById(R.id.tv_verify).performClick();

        assertNotNull(SignedInBackend.awaitView(screen, R.id.et_bus_pwd));
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/mmacheck", "POST /v1/mma/connect/users/sms/verify");
    }
}
