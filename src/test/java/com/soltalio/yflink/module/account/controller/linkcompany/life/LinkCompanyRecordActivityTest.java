package com.soltalio.yflink.module.account.controller.linkcompany.life;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;
import com.soltalio.yflink.module.account.controller.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in user links a life policy: the policy holder's details are checked, the code sent
 * to the insured's phone is entered, the bind goes to the backend stand-in and the success page
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkCompanyRecordActivityTest {
    @Rule
    public final LinkCompanyScreens.SignedIn signedIn = new LinkCompanyScreens.SignedIn();

    @Test
    public void policyHolderAndPhoneCodeLinkTheRecord() throws Exception {
        LinkCompanyRecordActivity screen =
                LinkCompanyScreens.open(LinkCompanyRecordActivity.class, "/account/LinkCompanyRecordActivity");

        LinkCompanyScreens.fillHolder(screen, R.id.cet_policy_holder_english_name, R.id.tv_date_of_birth,
                R.id.cet_policy_holder_identification_number, "A1234567");
        String signInCode = signedIn.server.backend.sentCode(SignedInBackend.MOBILE);
        LinkCompanyScreens.tapLink(screen);
        signedIn.enterSentCode(screen, SignedInBackend.MOBILE, signInCode);
        screen.findViewById(R.id.tv_next_step).performClick();

        LinkCompanyScreens.awaitResult(screen);
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/bind");
    }
}
