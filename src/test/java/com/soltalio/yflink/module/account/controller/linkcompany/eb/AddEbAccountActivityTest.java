package com.soltalio.yflink.module.account.controller.linkcompany.eb;

import android.widget.EditText;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;
import com.soltalio.yflink.module.account.controller.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in user links an employee-benefits account by policy number, member ID and birth
 * date; the check and the bind go to the backend stand-in and the success page names the EB record.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEbAccountActivityTest {
    @Rule
    public final LinkCompanyScreens.SignedIn signedIn = new LinkCompanyScreens.SignedIn();

    @Test
    public void linkingByFormShowsEbSuccess() throws Exception {
        AddEbAccountActivity screen = LinkCompanyScreens.open(AddEbAccountActivity.class, "/account/AddEbAccountActivity");

        EditText policy = SignedInBackend.awaitView(screen, R.id.cet_eb_policy_number);
        policy.setText("EB-0001");
        ((EditText) screen.findViewById(R.id.cet_eb_member_id)).setText("M0001");
        SignedInBackend.pickDate(screen, R.id.tv_eb_date_of_birth, R.id.tv_submit);
        LinkCompanyScreens.tapLink(screen);

        LinkCompanyScreens.assertLinked(screen, R.string.resources_text_employee_benefit_account);
        signedIn.assertReceived("POST /v1/mma/connect/users/10001/eb/bind");
    }
}
