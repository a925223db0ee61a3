/*
 * Opens AutoUnbindTipsActivity through LinkCompanyScreens.route with empty extras and finds the
 * notice dialog it shows on start. It taps the dialog's right-hand button. The intent the screen
 * then starts must target BusinessTypeSelectActivity with IS_VERIFY_PROCESS set to true.
 */
package com.soltalio.yflink.module.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.soltalio.yflink.module.account.R;
import com.soltalio.yflink.module.account.controller.linkcompany.BusinessTypeSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The re-verification notice; "to verify" opens the choice of company record in verification
 * mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoUnbindTipsActivityTest {

    @Test
    public void toVerifyOpensBusinessTypeSelectForVerification() throws Exception {
        AutoUnbindTipsActivity screen = Robolectric.buildActivity(AutoUnbindTipsActivity.class,
                LinkCompanyScreens.route("/account/AutoUnbindTipsActivity", new Bundle())).setup().get();

        Dialog tips = LinkCompanyScreens.shownDialog();
        assertNotNull(tips);
        // The dialog must be on screen, not just created, before its button is tapped.
        assertTrue(tips.isShowing());
        // The right-hand button is the one that starts verification.
        tips.findViewById(R.id.rtv_right).performClick();

        Intent next = SignedInBackend.awaitStartedActivity(screen);
        assertNotNull(next);
        assertEquals(BusinessTypeSelectActivity.class.getName(), next.getComponent().getClassName());
        // The default is false, so a missing extra fails this check just as a false one would.
        assertTrue(next.getBooleanExtra("IS_VERIFY_PROCESS", false));
    }
}
