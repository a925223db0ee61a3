/*
 * Checks in one Robolectric run what the application's start leaves behind: the application class,
 * the ARouter routes for the main and guide screens, the opened version in the encrypted store,
 * separate plain and encrypted preference files, and a log file. It writes values through
 * ArrayListBuilder and then reads the raw SharedPreferences files by name. That way the checks
 * cover what lands in the files, not only what the wrapper returns. The log check polls for up to
 * five seconds before it gives up.
 */
package com.soltalio.yflink.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soltalio.yflink.controller.GuideActivity;
import com.soltalio.yflink.controller.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.logging.Log2;
import app.network.config.ArrayListBuilder;

/**
 * The app process starts: routes, preferences (plain and encrypted) and the log file are set up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsUpRoutesPrefsAndLogging() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's application class and runs its onCreate before the
        // test body starts, so everything below was set up by that start.
        assertTrue(app instanceof SoltaLioApplication);

        // the start screens resolve through ARouter
        Postcard main = ARouter.getInstance().build("/soltalio/MainActivity");
        LogisticsCenter.completion(main);
        assertEquals(MainActivity.class, main.getDestination());
        Postcard guide = ARouter.getInstance().build("/soltalio/GuideActivity");
        LogisticsCenter.completion(guide);
        assertEquals(GuideActivity.class, guide.getDestination());

        // the start recorded the opened version in the encrypted preferences
        assertEquals(1130, ArrayListBuilder.getInt("lastOpenVersion", -1));

        // what reaches the files of this start's stores
        ArrayListBuilder.putString("app_test_value", "kept");
        // A read back through the wrapper returns the plain value.
        assertEquals("kept", ArrayListBuilder.getString("app_test_value", null));
        // Mode 0 is MODE_PRIVATE. The raw secure file holds entries, but neither the key nor the
        // value appears in readable form, so both are stored encrypted.
        SharedPreferences raw = app.getSharedPreferences("soltalio_secure_prefs", 0);
        assertFalse(raw.getAll().isEmpty());
        assertFalse(raw.contains("app_test_value"));
        assertFalse(raw.getAll().toString().contains("kept"));

        // the plain preferences are a separate store
        ArrayListBuilder.putPlainString("app_region", "MO");
        // Read straight from the plain file by name, the value is stored exactly as it was
        // written.
        assertEquals("MO", app.getSharedPreferences("soltalio_plain_prefs", 0).getString("app_region", null));

        // logging reaches the app's log file
        String marker = "app start test " + System.nanoTime();
        Log2.verbose(marker);
        // The log file sits in a "log" folder under the app's files directory.
        File log = new File(new File(app.getFilesDir(), "log"), "soltalioLogs.log1");
        long end = System.currentTimeMillis() + 5000;
        String text = "";
        // The file is reread until it holds the marker or the 5-second deadline passes; text keeps
        // the last read for the assertion.
        while (System.currentTimeMillis() < end) {
            if (log.exists()) {
                text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
                if (text.contains(marker)) {
                    break;
                }
            }
            Thread.sleep(50);
        }
        assertTrue("log file holds the message", text.contains(marker));
    }
}
