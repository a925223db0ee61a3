package com.soltalio.yflink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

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
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstRunOpensGuide() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        Intent next = StartTestSupport.awaitNextScreen(splash, 3000);
        assertNotNull(next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunWithoutAgreementsOpensMain() throws Exception {
        backend = new BackendStub(APP_SERVER_PORT, dataWithoutAgreements(),
                Paths.get("src/main/assets/network/http.properties")).start();
        ArrayListBuilder.putPreferenceValue("skip_guide_page", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        Intent next = StartTestSupport.awaitNextScreen(splash, 8000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunWithAgreementsOpensTermsPage() throws Exception {
        backend = new BackendStub(APP_SERVER_PORT).start();
        ArrayListBuilder.putPreferenceValue("skip_guide_page", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        Intent next = StartTestSupport.awaitNextScreen(splash, 8000);
        assertNotNull(next);
        assertEquals("com.soltalio.yflink.module.account.controller.TCAgreementActivity", next.getComponent().getClassName());
        assertTrue(next.hasExtra("user_agreement_model"));
    }

    /** The stand-in's data with no agreement to accept. */
    private static Path dataWithoutAgreements() throws IOException {
        Path source = Paths.get("stubs/server/data");
        Path copy = Files.createTempDirectory("backend-data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = copy.resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
        Files.write(copy.resolve("launch/agreements.json"), "{\"agreements\": []}".getBytes(StandardCharsets.UTF_8));
        return copy;
    }
}
