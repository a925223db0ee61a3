/*
 * Opens the QR-bind success screen for each business type and compares its tip with the expected
 * string built from the same resources. open resolves the route through ARouter, then starts the
 * activity with Robolectric from an Intent built by hand that carries the postcard's extras.
 */
package com.soltalio.yflink.module.account.controller.linkcompany.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soltalio.yflink.module.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After a QR-code bind the success page names the linked record for business type 1 (MPF),
 * 2 (EB) and 3 (CPF); "complete" returns OK.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeBindSuccessActivityTest {

    private static CodeBindSuccessActivity open(int businessType) {
        Bundle extras = new Bundle();
        extras.putInt("bind_account_business_type", businessType);
        Postcard postcard = ARouter.getInstance().build("/account/CodeBindSuccessActivity").with(extras);
        // completion fills in the postcard's destination class for the path; getDestination below
        // depends on it.
        LogisticsCenter.completion(postcard);
        // The Intent carries the postcard's extras, so the screen sees the business type exactly
        // as it was put in the bundle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination())
                .putExtras(postcard.getExtras());
        return Robolectric.buildActivity(CodeBindSuccessActivity.class, intent).setup().get();
    }

    /**
     * The three strings are joined with no separator, so the tip must match the whole text
     * exactly.
     */
    private static String expected(Activity screen, int accountName) {
        return screen.getString(R.string.resources_text_have_successfully_connected)
                + screen.getString(accountName)
                + screen.getString(R.string.resources_text_record);
    }

    @Test
    public void successTextNamesTheLinkedRecord() {
        // The order matters: names[type - 1] maps type 1 to MPF, 2 to EB and 3 to CPF. For
        // example, type 2 reads index 1, the employee-benefit name.
        int[] names = {
                R.string.resources_text_mpf_account,
                R.string.resources_text_employee_benefit_account,
                R.string.resources_text_cpf_account
        };
        for (int type = 1; type <= 3; type++) {
            CodeBindSuccessActivity screen = open(type);
            TextView tips = screen.findViewById(R.id.tv_processing_result_tips);
            assertEquals(expected(screen, names[type - 1]), tips.getText().toString());
        }

        // A fresh type-1 screen checks "complete", which finishes the screen with RESULT_OK.
        CodeBindSuccessActivity screen = open(1);
        screen.findViewById(R.id.rtv_processing_complete).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
