/*
 * Launches SplashActivity with a launcher intent and checks which screen it starts next. Each test
 * first clears both preference stores, so with no further setup the app looks freshly installed
 * and opens the guide. Setting "skip_guide_page" to true marks a later run, where the next screen
 * depends on the agreements the server at port 18480 returns. The stub is kept in a field so that
 * tearDown stops it even when an assertion fails.
 */
package com.soltalio.yflink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltalio.yflink.module.account.controller.SignedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import app.network.config.ArrayListBuilder;
import backend.stub.BackendStub;

/**
 * The launcher screen routes on: the guide on a first run; on a later run the terms page when the
 * server has agreements to accept, else the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** The port of the app's server URL setting (assets/serverList/prd.json). */
    private static final int APP_SERVER_PORT = 18480;

    /**
     * Stays null in tests that start no server; tearDown checks for that.
     */
    private BackendStub backend;

    @Before
    public void setUp() {
        StartTestSupport.freshInstall();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    private static Intent launcherIntent() {
        // Uses the same action and category as a start from the launcher icon.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstRunOpensGuide() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        // No stub runs in this test, yet the first run still reaches the guide.
        Intent next = SignedInBackend.awaitStartedActivity(splash);
        assertNotNull(next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes after it hands over, so it does not stay on the back stack.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunWithoutAgreementsOpensMain() throws Exception {
        // The stand-in's data with no agreement to accept.
        backend = new BackendStub(APP_SERVER_PORT, SignedInBackend.dataWith("launch/agreements.json", "{\"agreements\": []}"),
                Paths.get("src/main/assets/network/http.properties")).start();
        // Set after the stub starts and before the launch, so the splash treats this as a later
        // run.
        ArrayListBuilder.putPreferenceValue("skip_guide_page", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        Intent next = SignedInBackend.awaitStartedActivity(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunWithAgreementsOpensTermsPage() throws Exception {
        // The stub's stock data has agreements to accept, unlike the empty list in the test above.
        backend = new BackendStub(APP_SERVER_PORT).start();
        ArrayListBuilder.putPreferenceValue("skip_guide_page", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        Intent next = SignedInBackend.awaitStartedActivity(splash);
        assertNotNull(next);
        // The terms screen is checked by its class name as a string; its intent must also carry
        // the agreements under user_agreement_model.
        assertEquals("com.soltalio.yflink.module.account.controller.TCAgreementActivity", next.getComponent().getClassName());
        assertTrue(next.hasExtra("user_agreement_model"));
    }
}
