package com.soltalio.yflink.module.account.controller.linkcompany.cpf;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E8: a signed-in user links a CPF account by form (name, birth date, ID number); the check and
 * the bind go to the backend stand-in and the success page names the CPF record.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCpfAccountActivityTest {
    @Rule
    public final LinkCompanyScreens.SignedIn signedIn = new LinkCompanyScreens.SignedIn();

    @Test
    public void linkingByFormShowsCpfSuccess() throws Exception {
        AddCpfAccountActivity screen = LinkCompanyScreens.open(AddCpfAccountActivity.class, "/account/AddCpfAccountActivity");

        LinkCompanyScreens.fillHolder(screen, R.id.cet_account_holder_english_name, R.id.tv_cpf_date_of_birth,
                R.id.cet_cpf_holder_identification_number, "S1234567D");
        LinkCompanyScreens.tapLink(screen);

        LinkCompanyScreens.assertLinked(screen, R.string.resources_text_cpf_account);
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/mpf/bind");
    }
}
