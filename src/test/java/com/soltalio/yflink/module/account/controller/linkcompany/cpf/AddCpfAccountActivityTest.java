package com.soltalio.yflink.module.account.controller.linkcompany.cpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;
import com.soltalio.yflink.module.account.controller.SignedInBackend;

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

    @Test
    public void aRecordThatNeedsACodeRefusesAWrongCodeThenLinksWithTheSentOne() throws Exception {
        AddCpfAccountActivity screen = LinkCompanyScreens.open(AddCpfAccountActivity.class, "/account/AddCpfAccountActivity");
        LinkCompanyScreens.fillHolder(screen, R.id.cet_account_holder_english_name, R.id.tv_cpf_date_of_birth,
                R.id.cet_cpf_holder_identification_number, "S7654321D");
        LinkCompanyScreens.tapLink(screen);

        // the phone step sends a code to the record's mobile on entry; Next takes its full colour once the code is complete
        SignedInBackend.awaitView(screen, R.id.vcv_codes);
        int ready = screen.getColor(R.color.resources_color_052f6d);
        assertNotEquals(ready, nextStepColour(screen));
        signedIn.enterSentCode(screen, "+85296543210", null);
        assertEquals(ready, nextStepColour(screen));
        String sent = signedIn.server.backend.sentCode("+85296543210");
        LinkCompanyScreens.typeCode(screen, (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        screen.findViewById(R.id.tv_next_step).performClick();
        assertTrue(LinkCompanyScreens.awaitDialogWith(screen.getString(R.string.resources_text_verification_code_error)));

        LinkCompanyScreens.typeCode(screen, sent);
        screen.findViewById(R.id.tv_next_step).performClick();
        LinkCompanyScreens.assertLinked(screen, R.string.resources_text_cpf_account);
    }

    /** The fill colour Next is drawn with. */
    private static int nextStepColour(Activity screen) {
        RippleDrawable background = (RippleDrawable) screen.findViewById(R.id.tv_next_step).getBackground();
        return ((GradientDrawable) background.getDrawable(0)).getColor().getDefaultColor();
    }
}
