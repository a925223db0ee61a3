package com.soltalio.yflink.module.account.controller.userverification.preclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;
import com.soltalio.yflink.module.account.controller.SignedInBackend;
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdResetActivity;
import com.soltalio.yflink.network.model.account.BusinessLoginData;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.session.AccountSessionManager;
import app.account.session.AccountTestSupport;
import app.network.response.ApiException;
import app.verifycode.VerifyCodeIntervalKt;
import cn.belnorex.ui.core.password.GridPaddingPwdEditText;

/**
 * A signed-in user who forgot the security password (locked by wrong tries) opens the reset
 * screen (the route the password screens take); the identity check sends the entered ID number to the
 * backend stand-in, the code sent to the user's phone is entered and checked, and the new password, typed
 * twice (a too simple one is refused and asked again from the first entry), is reset at the backend,
 * which then takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreClientUserInfoVerifyFragmentTest {
    @Rule
    public final LinkCompanyScreens.SignedIn signedIn = new LinkCompanyScreens.SignedIn();

    @Test
    public void idNumberAndPhoneCodeThenNewPasswordTwiceResetIt() throws Exception {
        for (int i = 0; i < 5; i++) {
            assertTrue(AccountTestSupport.INSTANCE.businessLogin("000000") instanceof ApiException);
        }
        BusPwdResetActivity screen = LinkCompanyScreens.open(BusPwdResetActivity.class, "/account/BusPwdResetActivity");

        EditText idNumber = SignedInBackend.awaitView(screen, R.id.cet_identity_number);
        idNumber.setText("A1234567");
        String signInCode = signedIn.server.backend.sentCode(SignedInBackend.MOBILE);
        screen.findViewById(R.id.rtv_verify_next).performClick();
        signedIn.enterSentCode(screen, SignedInBackend.MOBILE, signInCode);
        screen.findViewById(R.id.tv_verify).performClick();

        GridPaddingPwdEditText entry = SignedInBackend.awaitView(screen, R.id.et_bus_pwd);
        assertNotNull(entry);
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/mmacheck", "POST /v1/mma/connect/users/sms/verify");
        enterTwice(screen, entry, "111111");
        AccountTestSupport.INSTANCE.awaitDialog(screen.getString(R.string.account_dialog_pwd_too_simple))
                .findViewById(R.id.rtv_right).performClick();
        assertEquals(screen.getString(R.string.resources_text_set_personal_bus_pwd_first),
                ((TextView) screen.findViewById(R.id.tv_bus_pwd_title)).getText().toString());
        enterTwice(screen, entry, "246802");
        AccountTestSupport.INSTANCE.await(10000L, screen::isFinishing);
        signedIn.assertReceived("POST /v2/mma/connect/users/10001/passwd/reset");
        assertTrue(AccountTestSupport.INSTANCE.businessLogin("246802") instanceof BusinessLoginData);
    }

    @Test
    public void wrongIdNumberIsRefusedAndTheStepStays() throws Exception {
        BusPwdResetActivity screen = LinkCompanyScreens.open(BusPwdResetActivity.class, "/account/BusPwdResetActivity");

        EditText idNumber = SignedInBackend.awaitView(screen, R.id.cet_identity_number);
        idNumber.setText("Z7654321");
        screen.findViewById(R.id.rtv_verify_next).performClick();

        AccountTestSupport.INSTANCE.awaitDialog(screen.getString(R.string.resources_text_eb_information_not_match_and_re_enter));
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/mmacheck");
        assertNotNull(screen.findViewById(R.id.cet_identity_number));
        assertNull(screen.findViewById(R.id.tv_verify));
    }

    @Test
    public void anMpfAccountsResetAsksForThePhoneCodeWithoutTheEmailSwitch() throws Exception {
        // the user works in the bound MPF account (once the profile the sign-in loads is in)
        shadowOf(Looper.getMainLooper()).idle();
        AccountSessionManager session = AccountSessionManager.getInstance();
        session.setCurrentAccount(session.getAccounts(true, true).stream().filter(a -> a.getBindType() == 1).findFirst().get());
        BusPwdResetActivity screen = LinkCompanyScreens.open(BusPwdResetActivity.class, "/account/BusPwdResetActivity");
        NavHostFragment host = (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.account_bus_pwd_reset_nav_host_fragment);
        assertEquals(R.id.mpf_account_user_info_verify, host.getNavController().getCurrentDestination().getId());

        // the MPF holder check passed: its phone step skips the e-mail check, so no e-mail switch shows
        Bundle noEmailCheck = new Bundle();
        noEmailCheck.putBoolean("RESET_PWD_CHECK_EMAIL", false);
        host.getNavController().navigate(R.id.account_action_user_info_to_phone_verification, noEmailCheck);
        assertNotNull(SignedInBackend.awaitView(screen, R.id.tv_verify));
        assertFalse(screen.findViewById(R.id.tv_switch_verification).isShown());

        // the step sent its code and started the one-minute wait before another: end the wait, so a later
        // reset in this process sends its own code
        String mobile = session.getMobileNumber();
        AccountTestSupport.INSTANCE.await(10000L, () -> {
            Integer left = VerifyCodeIntervalKt.getIntervalSubject(3, mobile, 1).getValue();
            return left != null && left > 0;
        });
        VerifyCodeIntervalKt.getDisposable(3, mobile, 1).dispose();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enterTwice(BusPwdResetActivity screen, GridPaddingPwdEditText entry, String pwd) {
        for (int i = 0; i < 2; i++) {
            entry.setPassword(pwd);
            screen.findViewById(R.id.tv_tv_bus_pwd_next).performClick();
        }
    }
}
