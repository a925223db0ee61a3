package com.soltalio.yflink.module.account.controller.linkcompany.mpf;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E6: a signed-in user links an MPF account by form: English name, birth date from the picker and
 * ID number, then "link". The check and the bind go to the backend stand-in and the success page
 * names the linked MPF record.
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
    }
}
