/*
 * Handles a tap on the capture screen's action button: it logs timing through PerfTimer, stops any
 * speech in progress, then either opens the liveness tutorial or restarts card capture, depending
 * on the activity's current capture type.
 */
package app.localization;

import android.view.View;

import com.telletro.card.utils.LanguageTTSHelper;
import com.telletro.ekyc.AbstractCardCaptureActivity;
import com.telletro.utils.CaptureType;

public final class CaptureActionListener implements View.OnClickListener {
    public final AbstractCardCaptureActivity activity;

    public CaptureActionListener(AbstractCardCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Elapsed time is measured from the liveness session's parseStart, so that session must
        // already exist when the button is tapped.
        PerfTimer.logElapsed(this.activity.livenessSession.parseStart);
        PerfTimer.logTimestamp();
        LanguageTTSHelper ttsHelper = this.activity.ttsHelper;
        if (ttsHelper != null) {
            ttsHelper.stop();
        }
        if (this.activity.captureType == CaptureType.LIVENESS) {
            this.activity.showLivenessTutorial();
        } else {
            this.activity.resetCapture();
        }
    }
}
