/*
 * Resolves the notice's route to its activity by completing an ARouter postcard and starts the
 * activity with no extras. It checks that the complete button is visible, clicks it, and checks
 * that the activity is finishing. No backend and no signed-in user are involved.
 */
package com.soltalio.yflink.module.account.controller.linkcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soltalio.yflink.module.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The auto-link notice; "processing complete" closes it. */
@RunWith(RobolectricTestRunner.class)
public class AutoLinkCompanyRecordSuccessActivityTest {

    @Test
    public void completeClosesNotice() {
        Postcard postcard = ARouter.getInstance().build("/account/AutoLinkCompanyRecordSuccessActivity");
        LogisticsCenter.completion(postcard);
        // Only the postcard's destination class is used, so the notice opens with no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination());
        AutoLinkCompanyRecordSuccessActivity screen =
                Robolectric.buildActivity(AutoLinkCompanyRecordSuccessActivity.class, intent).setup().get();

        View complete = screen.findViewById(R.id.rtv_processing_complete);
        // performClick fires even on a hidden view, so visibility is checked first to show that
        // the button is actually offered.
        assertEquals(View.VISIBLE, complete.getVisibility());
        complete.performClick();
        assertTrue(screen.isFinishing());
    }
}
