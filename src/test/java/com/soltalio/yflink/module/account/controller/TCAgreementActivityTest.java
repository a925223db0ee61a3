/*
 * Hands the agreement screen a one-item AgreementModel list under the "user_agreement_model" extra
 * and opens it from its route intent. It checks the agree button's label, clicks it, and then
 * checks that the screen finishes with RESULT_OK, which it reads from Robolectric's shadow.
 */
package com.soltalio.yflink.module.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The user reads the only T&amp;C page and taps "read and agree"; the screen returns OK. */
@RunWith(RobolectricTestRunner.class)
public class TCAgreementActivityTest {

    @Test
    public void agreeingToOnlyAgreementReturnsOk() {
        ArrayList<AgreementModel> agreements = new ArrayList<>();
        // With one agreement in the list, a single tap on agree is expected to finish the screen.
        agreements.add(new AgreementModel(3, "about:blank", 1, "2", "2024-01-01"));
        Bundle extras = new Bundle();
        // LinkCompanyScreens.route copies these extras from the router's postcard into the intent,
        // so the key must be the one the screen reads.
        extras.putParcelableArrayList("user_agreement_model", agreements);
        TCAgreementActivity screen = Robolectric.buildActivity(TCAgreementActivity.class,
                LinkCompanyScreens.route("/account/TCAgreementActivity", extras)).setup().get();

        TextView agree = screen.findViewById(R.id.rtv_agreement_agree);
        // The label check confirms the button is in its agree state before the click.
        assertEquals(screen.getString(R.string.resources_text_read_and_agree), agree.getText().toString());
        agree.performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
