/*
 * Opens BindPrecautionsActivity by route with one AgreementModel, business type 1 and purpose 1,
 * then taps agree. With a single agreement, that agreement is also the last, so agreeing leads
 * straight to AddMpfAccountActivity. The screen then finishes with RESULT_OK set for whatever
 * opened it.
 */
package com.soltalio.yflink.module.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.AddMpfAccountActivity;
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The user reads the one MPF agreement and agrees; the MPF linking form opens and the
 * precautions screen returns OK.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPrecautionsActivityTest {

    @Test
    public void agreeingToLastAgreementOpensMpfForm() throws Exception {
        ArrayList<AgreementModel> agreements = new ArrayList<>();
        // The list holds only this agreement, which makes it the last one and puts the test on the
        // path where agreeing finishes the reading.
        agreements.add(new AgreementModel(7, "about:blank", 1, "1", "2024-01-01"));
        Bundle extras = new Bundle();
        extras.putInt("bind_account_business_type", 1);
        extras.putInt("entry_precautions_purpose", 1);
        // The agreements go in as a parcelable list under user_bind_agreement_model.
        extras.putParcelableArrayList("user_bind_agreement_model", agreements);
        BindPrecautionsActivity screen = Robolectric.buildActivity(BindPrecautionsActivity.class,
                LinkCompanyScreens.route("/account/BindPrecautionsActivity", extras)).setup().get();

        View disagree = screen.findViewById(R.id.rtv_agreement_disagree);
        assertEquals(View.VISIBLE, disagree.getVisibility());
        screen.findViewById(R.id.rtv_agreement_agree).performClick();

        // The started intent is read from the screen after the agree tap.
        Intent next = SignedInBackend.awaitStartedActivity(screen);
        assertNotNull(next);
        assertEquals(AddMpfAccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // shadowOf(screen).getResultCode reads the code passed to setResult, which the screen that
        // opened this one receives.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
