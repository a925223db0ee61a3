/*
 * Click handler that switches the passport CNID activity to the CNID tutorial screen. It stops any
 * speech, loads the tutorial layout, sets each label from MessageResolver, and queues the spoken
 * start prompt. It then points the new start button at PassportScanClickListener and the close
 * area at the activity's cancel handler.
 */
package app.localization;

import cn.belnorex.ui.core.R;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.card.utils.LanguageTTSHelper;
import com.telletro.ekyc.passportcnid.CapturePassportCnidActivity;

import app.ui.passport.PassportScanClickListener;

public final class PassportCnidTutorialClickListener implements View.OnClickListener {
    public final CapturePassportCnidActivity activity;
    public final Button button;

    public PassportCnidTutorialClickListener(CapturePassportCnidActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }
    @Override
    public final void onClick(View v) {

        button.setEnabled(false); // Disable immediately on click

        // Both speech steps check for a null ttsHelper, so the tutorial still builds when speech
        // is unavailable.
        LanguageTTSHelper ttsHelper = activity.ttsHelper;
        if (ttsHelper != null) {
            ttsHelper.stop();
        }

        activity.setContentView(R.layout.tlk_cards_cnid_tutorial);
        // These lookups must come after setContentView because the ids belong to the tutorial
        // layout just set.
        TextView headerText = (TextView)activity.findViewById(R.id.tlk_header_txt);
        headerText.setText(MessageResolver.resolve(PromptId.UI_COMMON_HEADER));

        TextView textViewCnidTitle = (TextView)activity.findViewById(R.id.tlk_cnid_title);
        textViewCnidTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_CNID_TITLE));

        TextView textViewCnidInstr = (TextView)activity.findViewById(R.id.tlk_cnid_instr);
        textViewCnidInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_CNID_INSTR));
        TextView textViewCnidIconTxt2 = (TextView)activity.findViewById(R.id.tlk_cnid_icons_txt2);
        textViewCnidIconTxt2.setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_ICON_INDOOR));

        TextView textViewCnidIconTxt3 = (TextView)activity.findViewById(R.id.tlk_cnid_icons_txt3);
        textViewCnidIconTxt3.setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_ICON_LIGHT));

        // ttsHelper is read again here, and the same null check applies before the prompt is
        // queued.
        LanguageTTSHelper ttsHelper2 = activity.ttsHelper;
        if (ttsHelper2 != null) {
            ttsHelper2.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_START_CNID));
        }

        // This local button shadows the field: the field button stays disabled on the old screen,
        // while this one comes from the new layout and is enabled.
        Button button = (Button)activity.findViewById(R.id.tlk_next_btn);
        button.setText(MessageResolver.resolve(PromptId.UI_BTN_START));

        button.setEnabled(true);
        PassportScanClickListener scanClicked = new PassportScanClickListener(activity, button);
        button.setOnClickListener(scanClicked);

        RelativeLayout clearButton = (RelativeLayout) activity.findViewById(R.id.tlk_close);
        activity.setCancelClickListener(clearButton);
    }
}
