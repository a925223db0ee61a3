/*
 * Keeps the voice-over switch, its indicator icon and the text-to-speech state in step. Each
 * toggle shows or hides the icon and stops speech when turned off. It then writes the new state to
 * a global flag, to the speech helper's mute setting and to the activity's own field, so all three
 * always match the switch.
 */
package app.localization;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.telletro.card.utils.LanguageTTSHelper;
import com.telletro.ekyc.AbstractCardCaptureActivity;
import com.telletro.utils.IntegrateHKIDApi;

public final class VoiceOverToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    private static final boolean $assertionsOff;
    public final AbstractCardCaptureActivity activity;
    public final ImageView indicatorView;

    static {
        // True when assertions are disabled for AbstractCardCaptureActivity; this decides whether
        // the null check below runs at all.
        $assertionsOff = !AbstractCardCaptureActivity.class.desiredAssertionStatus();
    }

    public VoiceOverToggleListener(AbstractCardCaptureActivity activity, ImageView imageView) {
        this.activity = activity;
        this.indicatorView = imageView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            this.indicatorView.setVisibility(View.VISIBLE);
        } else {
            this.indicatorView.setVisibility(View.GONE);
            if (this.activity.ttsHelper != null) {
                this.activity.ttsHelper.stop();
            }
        }
        // The activity's ttsHelper must be set by this point; with assertions enabled, a null
        // helper raises AssertionError before any state is written.
        if (!$assertionsOff && this.activity.ttsHelper == null) {
            throw new AssertionError();
        } else {
            LanguageTTSHelper ttsHelper = this.activity.ttsHelper;
            IntegrateHKIDApi.enableVoiceOver = checked;
            // Mute is the inverse of the switch: checked=true unmutes, and checked=false mutes.
            ttsHelper.setMute(!checked);
            this.activity.voiceOverEnabled = checked;
        }
    }
}
