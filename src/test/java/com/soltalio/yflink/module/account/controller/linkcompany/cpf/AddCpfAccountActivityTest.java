/*
 * Runs the CPF link screen end to end under Robolectric. The SignedIn rule supplies the session
 * and a server whose received requests and sent codes the tests can read. LinkCompanyScreens opens
 * the screen by its route, fills the holder form, taps link and checks the success text. The
 * second test goes on to the phone-code step and reads the code the server sent, so it can type a
 * wrong code first and then the right one.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.cpf;

import static org.junit.Assert.assertTrue;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in user links a CPF account by form (name, birth date, ID number); the check and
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

        // the phone step sends a code to the record's mobile on entry
        signedIn.enterSentCode(screen, "+85296543210", null);
        String sent = signedIn.server.backend.sentCode("+85296543210");
        // Swapping only the first character keeps the length but can never match: a sent 123456
        // becomes 223456, and a sent 987654 becomes 187654.
        LinkCompanyScreens.typeCode(screen, (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        screen.findViewById(R.id.tv_next_step).performClick();
        // The refusal shows the code-error dialog. The same screen is used again below, so a wrong
        // code does not end the step.
        assertTrue(LinkCompanyScreens.awaitDialogWith(screen.getString(R.string.resources_text_verification_code_error)));

        LinkCompanyScreens.typeCode(screen, sent);
        screen.findViewById(R.id.tv_next_step).performClick();
        LinkCompanyScreens.assertLinked(screen, R.string.resources_text_cpf_account);
    }
}
