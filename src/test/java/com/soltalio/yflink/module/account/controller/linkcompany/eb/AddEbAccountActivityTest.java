package com.soltalio.yflink.module.account.controller.linkcompany.eb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
 * E7: a signed-in user links an employee-benefits account by policy number, member ID and birth
 * date; the check and the bind go to the backend stand-in and the success page names the EB record.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEbAccountActivityTest {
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
    public void linkingByFormShowsEbSuccess() throws Exception {
        Postcard postcard = ARouter.getInstance().build("/account/AddEbAccountActivity");
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination());
        AddEbAccountActivity screen = Robolectric.buildActivity(AddEbAccountActivity.class, intent).setup().get();

        EditText policy = SignedInBackend.awaitView(screen, R.id.cet_eb_policy_number);
        policy.setText("EB-0001");
        ((EditText) screen.findViewById(R.id.cet_eb_member_id)).setText("M0001");
        SignedInBackend.pickDate(screen, R.id.tv_eb_date_of_birth, R.id.tv_submit);
        View link = screen.findViewById(R.id.rtv_binding);
        assertTrue(link.isEnabled());
        link.performClick();

        TextView result = SignedInBackend.awaitView(screen, R.id.tv_processing_result_tips);
        assertNotNull(result);
        assertEquals(screen.getString(R.string.resources_text_have_successfully_connected)
                        + screen.getString(R.string.resources_text_employee_benefit_account)
                        + screen.getString(R.string.resources_text_record),
                result.getText().toString());
        assertTrue(server.backend.requestLog.toString(),
                server.backend.requestLog.contains("POST /v1/mma/connect/users/10001/eb/bind"));
    }
}
