/*
 * Builds the selection screen from the intent the router makes for its route path, starts it
 * through Robolectric, taps the MPF option and inspects the next launched intent that
 * SignedInBackend.awaitStartedActivity finds. No user is signed in and no backend is started, so
 * the test checks only the launched intent and whether the screen is finishing.
 */
package com.soltalio.yflink.module.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.linkcompany.BusinessTypeSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The user picks MPF as the company record to link; the bind precautions open for a new MPF
 * link and this screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessTypeSelectActivityTest {

    @Test
    public void mpfOpensPrecautionsForNewMpfLink() throws Exception {
        // The empty Bundle means the screen starts with no extras of its own.
        Intent intent = LinkCompanyScreens.route("/account/BusinessTypeSelectActivity", new Bundle());
        BusinessTypeSelectActivity screen =
                Robolectric.buildActivity(BusinessTypeSelectActivity.class, intent).setup().get();

        View mpf = screen.findViewById(R.id.rtv_add_mpf_account);
        // Both options are checked as enabled before the tap, so a disabled MPF option fails here
        // rather than later as a missing intent.
        assertTrue(mpf.isEnabled());
        assertTrue(screen.findViewById(R.id.rtv_add_employee_benefits_account).isEnabled());
        mpf.performClick();

        // After 10 s with nothing started this is null, and assertNotNull reports that instead of
        // a NullPointerException on getComponent.
        Intent next = SignedInBackend.awaitStartedActivity(screen);
        assertNotNull(next);
        assertEquals(BindPrecautionsActivity.class.getName(), next.getComponent().getClassName());
        // The -1 defaults make a missing extra fail the check; both extras must be 1.
        assertEquals(1, next.getIntExtra("bind_account_business_type", -1));
        assertEquals(1, next.getIntExtra("entry_precautions_purpose", -1));
        assertTrue(screen.isFinishing());
    }
}
