package com.soltalio.yflink.module.account.controller.linkcompany.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
 * E10: after an MPF QR code that needs an OTP, the code sent to the member's phone is entered; the
 * QR bind goes to the backend stand-in and the success page opens for the MPF record.
 */
@RunWith(RobolectricTestRunner.class)
public class BindVerificationCodeActivityTest {
    private static final String RECEIVER = "+85291234567";

    private SignedInBackend server;

    @Before
    public void setUp() throws Exception {
        server = new SignedInBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent awaitNextScreen(BindVerificationCodeActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void enteringTheSentCodeBindsAndShowsSuccess() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("bind_account_business_type", 1);
        extras.putString("bind_account_qr_code_content", "MPF-QR-0001");
        extras.putString("receiver", RECEIVER);
        Postcard postcard = ARouter.getInstance().build("/account/BindVerificationCodeActivity").with(extras);
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination())
                .putExtras(postcard.getExtras());
        BindVerificationCodeActivity screen =
                Robolectric.buildActivity(BindVerificationCodeActivity.class, intent).setup().get();

        String code = null;
        long end = System.currentTimeMillis() + 10000;
        while (code == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            code = server.backend.sentCode(RECEIVER);
            Thread.sleep(50);
        }
        assertNotNull("the code is sent when the screen opens", code);

        ViewGroup codes = screen.findViewById(R.id.vcv_codes);
        int field = 0;
        for (int i = 0; i < codes.getChildCount(); i++) {
            View child = codes.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setText(String.valueOf(code.charAt(field++)));
            }
        }
        screen.findViewById(R.id.tv_next_step).performClick();

        Intent next = awaitNextScreen(screen);
        assertNotNull(next);
        assertEquals(CodeBindSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("bind_account_business_type", -1));
        assertTrue(server.backend.requestLog.toString(), server.backend.requestLog.contains("POST /v1/mma/connect/users/10001/mpf/qrcodebind"));
    }
}
