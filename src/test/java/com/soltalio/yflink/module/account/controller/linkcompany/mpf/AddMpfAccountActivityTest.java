/*
 * Runs the MPF link screen under Robolectric with the SignedIn rule's server behind it. The first
 * test links by form, checks both requests and then builds the account switch on a bare activity
 * from the profile loaded afterwards, so it reads the list the user would see. The second test
 * starts the screen from a route Intent that carries a destination path and its params. It checks
 * that "complete" starts that destination with the params and that the screen finishes only when
 * the destination's result comes back.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.mpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.home.AppTestSupport;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;
import com.soltalio.yflink.module.account.controller.SignedInBackend;
import com.soltalio.yflink.module.middleware.accountswitch.widget.AccountSwitchLayout;
import com.soltalio.yflink.module.middleware.common.controller.MassMutualWebDispatchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in user links an MPF account by form: English name, birth date from the picker and
 * ID number, then "link". The check and the bind go to the backend stand-in and the success page
 * names the linked MPF record; the profile loaded afterwards holds it, so the account switch lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMpfAccountActivityTest {
    @Rule
    public final LinkCompanyScreens.SignedIn signedIn = new LinkCompanyScreens.SignedIn();

    @Test
    public void linkingByFormShowsMpfSuccess() throws Exception {
        AddMpfAccountActivity screen = LinkCompanyScreens.open(AddMpfAccountActivity.class, "/account/AddMpfAccountActivity");

        LinkCompanyScreens.fillHolder(screen, R.id.cet_account_holder_english_name, R.id.tv_mpf_date_of_birth,
                R.id.cet_mpf_holder_identification_number, "A1234567");
        LinkCompanyScreens.tapLink(screen);

        LinkCompanyScreens.assertLinked(screen, R.string.resources_text_mpf_account);
        // Both the check request and the bind request must have reached the server.
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/mpf/check", "POST /v1/mma/connect/users/10001/mpf/bind");

        // back on the Mine tab the profile is loaded again: the account switch lists the linked account
        SignedInBackend.loadProfile();
        // A plain activity hosts the account switch, so the widget can be tested without its usual
        // host screen.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        AccountSwitchLayout accountSwitch = new AccountSwitchLayout(mine);
        mine.setContentView(accountSwitch);
        // Clicking the switch is what brings up the view that lists the accounts.
        accountSwitch.performClick();
        View accounts = accountSwitch.getAccountSwitchView().getContentView();
        // The listed view is laid out by hand so that its texts can be read and searched.
        AppTestSupport.INSTANCE.layOut(accounts);
        // On failure, the message prints every text found, which shows what the list held instead.
        assertTrue(AppTestSupport.INSTANCE.texts(accounts).toString(),
                AppTestSupport.INSTANCE.texts(accounts).contains("Special voluntary account"));
    }

    @Test
    public void inTheVerifyFlowCompleteOpensTheDestinationWithItsParamsAndReturnsItsResult() throws Exception {
        Bundle params = new Bundle();
        params.putString("web.url", "http://127.0.0.1:18480/mpf/statement");
        Bundle extras = new Bundle();
        extras.putString("destination_path", "/middleware/MassMutualWebDispatchActivity");
        extras.putBundle("destination_params", params);
        // Built from the route Intent rather than opened with LinkCompanyScreens.open, because the
        // destination extras have to reach the screen.
        AddMpfAccountActivity screen = Robolectric.buildActivity(AddMpfAccountActivity.class,
                LinkCompanyScreens.route("/account/AddMpfAccountActivity", extras)).setup().get();
        LinkCompanyScreens.fillHolder(screen, R.id.cet_account_holder_english_name, R.id.tv_mpf_date_of_birth,
                R.id.cet_mpf_holder_identification_number, "A1234567");
        LinkCompanyScreens.tapLink(screen);
        LinkCompanyScreens.awaitResult(screen);

        // In this flow, "complete" starts the destination instead of only finishing.
        screen.findViewById(R.id.rtv_processing_complete).performClick();
        Intent destination = SignedInBackend.awaitStartedActivity(screen);
        assertEquals(MassMutualWebDispatchActivity.class.getName(), destination.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18480/mpf/statement", destination.getStringExtra("web.url"));
        // The screen waits for the destination, so it is not finishing yet.
        assertFalse(screen.isFinishing());

        // Returning RESULT_OK from the destination finishes the screen, and it passes OK on as its
        // own result.
        shadowOf(screen).receiveResult(destination, Activity.RESULT_OK, new Intent());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
