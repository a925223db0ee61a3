package com.telletro.ekyc.hkid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.telletro.card.R;
import com.telletro.locale.LocalizedManager;
import com.telletro.utils.CaptureType;
import com.telletro.utils.LocaleUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.localization.MessageResolver;
import app.localization.PromptId;
import app.localization.TraditionalChineseStrings;

/**
 * I3: an HKID 2018 capture started in Traditional Chinese ("TC", as the eKYC dispatch screen
 * passes it) shows its start page in the Traditional Chinese prompts; with no language it reads
 * back as English. A system error (code 8) from the card scan goes back to the caller, which
 * shows it, instead of leaving the capture stuck.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureHkidLanguageTest {

    @After
    public void backToEnglish() {
        MessageResolver.setLanguage("EN");
        LocalizedManager.setLanguage("en");
    }

    @Test
    public void captureStartedInTcShowsChinesePrompts() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CaptureHkid18Activity.class)
                .putExtra("tlk.card.scan.type", CaptureType.CARD2018.getType())
                .putExtra("tlk.card.path", "temp/capture")
                .putExtra("tlk.card.timerDuration.duration", 60 * 60)
                .putExtra("com.telletro.card.languageOrLocale", "TC");
        CaptureHkid18Activity capture = Robolectric.buildActivity(CaptureHkid18Activity.class, intent).setup().get();

        TraditionalChineseStrings chinese = new TraditionalChineseStrings();
        assertEquals(chinese.getAdaptedDisplay(PromptId.UI_VO_START_PAGE_TITLE, null),
                ((TextView) capture.findViewById(R.id.tlk_vo_title)).getText().toString());
        assertEquals(chinese.getAdaptedDisplay(PromptId.UI_VO_START_PAGE_BTN_START, null),
                ((TextView) capture.findViewById(R.id.tlk_next_btn)).getText().toString());
    }

    @Test
    public void noLanguageGivenReadsBackAsEnglish() {
        LocaleUtils.updateLocale(RuntimeEnvironment.getApplication(), null);
        assertEquals("EN", LocaleUtils.getCurrentLocale());
    }

    @Test
    public void systemErrorFromTheCardScanGoesBackToTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CaptureHkid18Activity.class)
                .putExtra("tlk.card.scan.type", CaptureType.CARD2018.getType())
                .putExtra("tlk.card.path", "temp/capture")
                .putExtra("tlk.card.timerDuration.duration", 60 * 60)
                .putExtra("com.telletro.card.languageOrLocale", "EN");
        CaptureHkid18Activity capture = Robolectric.buildActivity(CaptureHkid18Activity.class, intent).setup().get();
        capture.findViewById(R.id.tlk_next_btn).performClick(); // voice-over page: start
        capture.findViewById(R.id.tlk_next_btn).performClick(); // card tutorial: start the scan
        Intent scan = shadowOf(capture).getNextStartedActivity();

        shadowOf(capture).receiveResult(scan, 8, new Intent().putExtra("tlk.card.error", "camera error"));

        assertTrue(capture.isFinishing());
        assertEquals(8, shadowOf(capture).getResultCode());
    }
}
