package com.soltalio.yflink.module.account.controller.linkcompany.life;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.SignedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * E5: a signed-in user links a life policy: the policy holder's details are checked, the code sent
 * to the insured's phone is entered, the bind goes to the backend stand-in and the success page
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkCompanyRecordActivityTest {
    private SignedInBackend server;

    @Before
    public void setUp() throws Exception {
        server = new SignedInBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void policyHolderAndPhoneCodeLinkTheRecord() throws Exception {
        Postcard postcard = ARouter.getInstance().build("/account/LinkCompanyRecordActivity");
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination());
        LinkCompanyRecordActivity screen =
                Robolectric.buildActivity(LinkCompanyRecordActivity.class, intent).setup().get();

        EditText name = SignedInBackend.awaitView(screen, R.id.cet_policy_holder_english_name);
        name.setText("CHAN TAI MAN");
        SignedInBackend.pickDate(screen, R.id.tv_date_of_birth, R.id.tv_submit);
        ((EditText) screen.findViewById(R.id.cet_policy_holder_identification_number)).setText("A1234567");
        View link = screen.findViewById(R.id.rtv_binding);
        assertTrue(link.isEnabled());
        String signInCode = server.backend.sentCode(SignedInBackend.MOBILE);
        link.performClick();

        ViewGroup codes = SignedInBackend.awaitView(screen, R.id.vcv_codes);
        assertNotNull(codes);
        String code = null;
        long end = System.currentTimeMillis() + 10000;
        while ((code == null || code.equals(signInCode)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            code = server.backend.sentCode(SignedInBackend.MOBILE);
            Thread.sleep(50);
        }
        assertNotNull(code);
        int field = 0;
        for (int i = 0; i < codes.getChildCount(); i++) {
            if (codes.getChildAt(i) instanceof EditText) {
                ((EditText) codes.getChildAt(i)).setText(String.valueOf(code.charAt(field++)));
            }
        }
        screen.findViewById(R.id.tv_next_step).performClick();

        TextView result = SignedInBackend.awaitView(screen, R.id.tv_processing_result_tips);
        assertNotNull(result);
        assertTrue(server.backend.requestLog.toString(),
                server.backend.requestLog.contains("POST /v1/mma/connect/users/10001/bind"));
    }
}
