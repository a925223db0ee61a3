package com.soltalio.yflink.module.account.controller.linkcompany.mpf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.home.FTestSupport;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;
import com.soltalio.yflink.module.account.controller.SignedInBackend;
import com.soltalio.yflink.module.middleware.accountswitch.widget.AccountSwitchLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * E6: a signed-in user links an MPF account by form: English name, birth date from the picker and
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
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/mpf/check", "POST /v1/mma/connect/users/10001/mpf/bind");

        // back on the Mine tab the profile is loaded again: the account switch lists the linked account
        SignedInBackend.loadProfile();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        AccountSwitchLayout accountSwitch = new AccountSwitchLayout(mine);
        mine.setContentView(accountSwitch);
        accountSwitch.performClick();
        View accounts = accountSwitch.getAccountSwitchView().getContentView();
        FTestSupport.INSTANCE.layOut(accounts);
        assertTrue(FTestSupport.INSTANCE.texts(accounts).toString(),
                FTestSupport.INSTANCE.texts(accounts).contains("Special voluntary account"));
    }
}
