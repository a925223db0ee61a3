/*
 * Runs a Macau ID check in two captures: a card scan of front and back, then a liveness capture.
 * Both are launched through IntegrateHKIDApi.capture and come back through onActivityResult, which
 * tells them apart by request code. Card results are copied into the static MacauIdSession by
 * storeCaptureResult and shown by showCardPreview. Liveness results are shown by
 * showLivenessReview, which on confirm returns the stored paths, card info and front image to the
 * caller with RESULT_OK. A SystemErrorException on either path attaches the error under
 * "tlk.card.error" and finishes with RESULT_SYSTEM_ERROR. All screens queue and stop voice prompts
 * on the same inherited ttsHelper.
 */
package com.telletro.ekyc.macauID;

import com.telletro.card.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telletro.callback.CancelAction;
import com.telletro.callback.CardCustomViewInfo;
import com.telletro.callback.FlipAction;
import com.telletro.callback.InvalidCardAction;
import com.telletro.callback.LivenessAlertAction;
import com.telletro.card.model.CardCaptureStatus;
import com.telletro.card.model.MacauIDInfo;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.utils.CardIOConstants;
import com.telletro.card.utils.LanguageTTSHelper;
import com.telletro.ekyc.AbstractCardCaptureActivity;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.CaptureType;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.ErrorIntents;
import app.localization.CancelListenerHolder;
import app.localization.CaptureErrors;
import app.localization.MessageBuilder;
import app.localization.DrawableIds;
import app.localization.MacauIdSession;
import app.localization.MessageResolver;
import app.localization.PromptId;
import app.localization.ResourceIds;

public class CaptureMacauID02Activity extends AbstractCardCaptureActivity {


    /**
     * This is the overlay built in onCardCaptureView. It stays null until that method runs, which
     * is why onCardCaptureStatusUpdate checks for null before forwarding a status.
     */
    public MessageBuilder guideView;
    /**
     * These request codes are passed to IntegrateHKIDApi.capture and matched in onActivityResult
     * to tell a card scan result from a liveness result.
     */
    private static final int REQUEST_CODE_CAPTURE_MACAUDID = 0;
    private static final int REQUEST_CODE_CAPTURE_LIVENESS = 1;

    /**
     * A one-slot holder for the decoded liveness image. showLivenessReview, its retry button and
     * onDestroy all use it, so each of them recycles the same bitmap.
     */
    public final Bitmap[] previewBitmap = new Bitmap[1];

    @Override
    public final void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data) {
        // The result code is checked first. 1 is a successful capture, and requestCode then picks
        // the card review or the liveness review. 8 is a system error. Any other code is handed
        // back unchanged to this activity's caller, and the activity finishes.
        switch (resultCode) {
            // capture succeeded
            case 1:
                switch (requestCode) {
                    case REQUEST_CODE_CAPTURE_MACAUDID: {
                        // The store step must come first, because showCardPreview reads both card
                        // images from MacauIdSession.rawDataMap, which storeCaptureResult has just
                        // filled.
                        try {
                            storeCaptureResult(data);
                            showCardPreview(MacauIdSession.rawDataMap);
                        } catch (SystemErrorException e) {
                            // A missing extra or missing card data ends up here. The error is put
                            // on the same intent that came from the capture screen, and that
                            // intent is passed back to the caller.
                            ErrorIntents.putError(e, data, "tlk.card.error");
                            setResult(CardIOConstants.RESULT_SYSTEM_ERROR,data);
                            finish();
                        }

                        break;
                    }
                    case REQUEST_CODE_CAPTURE_LIVENESS: {
                        try {
                            showLivenessReview(data);
                        } catch (SystemErrorException e) {
                            ErrorIntents.putError(e, data, "tlk.card.error");
                            setResult(CardIOConstants.RESULT_SYSTEM_ERROR,data);
                            finish();
                        }
                        break;
                    }
                }
                break;
            // system error
            case 8: {
                // A system error from a capture screen shows a short toast, then goes back to this
                // activity's caller with code 8, and the activity finishes.
                if (data.hasExtra("tlk.card.error")) {
                    Toast.makeText(this, data.getStringExtra("tlk.card.error"), Toast.LENGTH_SHORT).show();
                }
                setResult(CardIOConstants.RESULT_SYSTEM_ERROR,data);
                finish();
                break;
            }
            // For example, a result code of 0 ends here, goes to the caller as 0 with the same
            // data, and this activity closes.
            default:
                setResult(resultCode,data);
                finish();

        }
    }

    /**
     * Builds the overlay shown over the capture screen. A MessageBuilder is wrapped in a full-size
     * RelativeLayout and added on top of the given delegate's content. Cancels from the overlay go
     * through CardCaptureCancelListener to the cancel listener of cardCustomViewInfo.
     */
    @Override
    public final void onCardCaptureView(Context context, AppCompatDelegate parentView, CardCustomViewInfo cardCustomViewInfo){
        final CancelListenerHolder cancelListenerHolder = new CancelListenerHolder();
        cancelListenerHolder.cancelListener = new CardCaptureCancelListener(cardCustomViewInfo);


        // Keeping this in the field lets later capture status updates reach the overlay.
        guideView = new MessageBuilder(context,null,cancelListenerHolder
                ,cardCustomViewInfo,this.language);
        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(guideView);
        parentView.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));


    }


    /**
     * Replaces the screen with the card review layout, fills its texts from MessageResolver, and
     * queues two voice prompts. It wires the confirm and recapture buttons, then decodes both card
     * sides from rawDataMap. If either side is absent from the map, the length lookup on the null
     * array throws a NullPointerException, which is turned into a SystemErrorException.
     */
    public final void showCardPreview(HashMap<RawDataAttribute, byte[]> rawDataMap)  throws SystemErrorException {
        setContentView(R.layout.tlk_cards_2018_review);
        final TextView headerTxt = findViewById(R.id.tlk_header_txt);
        headerTxt.setText(MessageResolver.getMessage(PromptId.UI_COMMON_HEADER));
        final TextView titleTxt = findViewById(R.id.tlk_review2018_title);
        titleTxt.setText(MessageResolver.getMessage(PromptId.UI_MACAUID_REVIEW_TITLE));
        final TextView instrTxt = findViewById(R.id.tlk_review2018_instr);
        instrTxt.setText(MessageResolver.getMessage(PromptId.UI_MACAUID_REVIEW_INSTR));

        final TextView guidelineTxt = findViewById(R.id.tlk_review2018_guideline);
        guidelineTxt.setText(MessageResolver.getMessage(PromptId.UI_MACAUID_REVIEW_GUIDELINE));
        guidelineTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        guidelineTxt.setTypeface(null, Typeface.BOLD);

        // The underlined bold guideline text sits inside this group, and the group opens the
        // guideline layout when clicked.
        setGuidelineClickListener(findViewById(R.id.tlk_review2018_guideline_gp),R.layout.tlk_cards_2018_guideline,
                MessageResolver.getMessage(PromptId.UI_MACAUID_REVIEW_GUIDELINE));

        final TextView frontTxt = findViewById(R.id.tlk_review2018_img1_txt);
        frontTxt.setVisibility(View.VISIBLE);
        frontTxt.setText(MessageResolver.getMessage(PromptId.UI_CARD_REVIEW_FRONT));
        frontTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        final TextView backTxt = findViewById(R.id.tlk_review2018_img2_txt);
        backTxt.setText(MessageResolver.getMessage(PromptId.UI_CARD_REVIEW_BACK));
        backTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        final Button yesBtn = findViewById(R.id.tlk_yes_btn);
        yesBtn.setText(MessageResolver.getMessage(PromptId.UI_BTN_CONFIRM));
        final Button noBtn = findViewById(R.id.tlk_no_btn);
        noBtn.setText(MessageResolver.getMessage(PromptId.UI_BTN_RECAPTURE));

        this.ttsHelper.addToSpeakQueue(MessageResolver.getMessage((PromptId.VOICE_OVER_PREVIEW_MACAUID_A)));
        this.ttsHelper.addToSpeakQueue(MessageResolver.getMessage((PromptId.VOICE_OVER_PREVIEW_MACAUID_B)));

        final ImageView frontImg = findViewById(R.id.tlk_review2018_img1);
        final ImageView backImg = findViewById(R.id.tlk_review2018_img2);
        // The listeners below capture this array before it is filled. When clicked, they recycle
        // whatever bitmaps were decoded into it by then.
        final Bitmap[] cardBitmaps = new Bitmap[2];

        yesBtn.setEnabled(true);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The button is disabled at once, so a second tap cannot start the liveness
                // tutorial twice.
                yesBtn.setEnabled(false);
                // This stops the queued preview prompts so they do not keep playing over the next
                // screen.
                getPreviewSpeaker(CaptureMacauID02Activity.this).stop();
                showLivenessTutorial();
                // Both card bitmaps are recycled and the image views cleared, so the views never
                // draw a recycled bitmap.
                for(Bitmap B: cardBitmaps){
                    recycleBitmap(B);
                }
                frontImg.setImageBitmap(null);
                backImg.setImageBitmap(null);

            }
        });
        noBtn.setEnabled(true);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                noBtn.setEnabled(false);
                getPreviewRetrySpeaker(CaptureMacauID02Activity.this).stop();
                for(Bitmap B: cardBitmaps){
                    recycleBitmap(B);
                }
                frontImg.setImageBitmap(null);
                backImg.setImageBitmap(null);
                // Recapture starts the card scan again with the same request code. The new result
                // passes through storeCaptureResult again, which replaces both sides in the
                // session.
                onScan(v);
            }
        });

        try {
            // decodeByteArray returns null for bytes it cannot decode, and the checks below then
            // leave that image view empty instead of failing.
            cardBitmaps[0] = BitmapFactory.decodeByteArray(rawDataMap.get(RawDataAttribute.CARD_FRONT), 0, rawDataMap.get(RawDataAttribute.CARD_FRONT).length);
            cardBitmaps[1] = BitmapFactory.decodeByteArray(rawDataMap.get(RawDataAttribute.CARD_BACK), 0, rawDataMap.get(RawDataAttribute.CARD_BACK).length);
        } catch (NullPointerException e) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }

        if (cardBitmaps[0] != null && !cardBitmaps[0].isRecycled()) {
            frontImg.setImageBitmap(cardBitmaps[0]);
        }
        if (cardBitmaps[1] != null && !cardBitmaps[1].isRecycled()) {
            backImg.setImageBitmap(cardBitmaps[1]);
        }

        // The close control on this screen starts the cancel flow, the same as on the tutorial and
        // liveness screens.
        final RelativeLayout closeBtn = findViewById(R.id.tlk_close);
        setCancelClickListener(closeBtn);

    }


    /**
     * Copies the card scan result into MacauIdSession in a fixed order: front image, back image,
     * path list, card info. Each missing extra throws straight away, so earlier entries may
     * already be replaced. For example, if the front and back are present but the paths are
     * missing, both images are new while stringList keeps its previous value.
     */
    public final void storeCaptureResult(final Intent data) throws SystemErrorException {

        if (!data.hasExtra("com.telletro.card.previewImage")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }
        MacauIdSession.rawDataMap.remove(RawDataAttribute.CARD_FRONT);
        MacauIdSession.rawDataMap.put(RawDataAttribute.CARD_FRONT, data.getByteArrayExtra("com.telletro.card.previewImage"));

        if (!data.hasExtra("com.telletro.card.previewImage.b")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }
        MacauIdSession.rawDataMap.remove(RawDataAttribute.CARD_BACK);
        MacauIdSession.rawDataMap.put(RawDataAttribute.CARD_BACK, data.getByteArrayExtra("com.telletro.card.previewImage.b"));


        if (!data.hasExtra("tlk.card.paths")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }
        MacauIdSession.stringList = data.getStringArrayListExtra("tlk.card.paths");
        // Fewer than three paths counts as bad capture data. showLivenessReview checks the same
        // bound before returning the paths.
        if(MacauIdSession.stringList.size() < 3){
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }

        if (!data.hasExtra("com.tlk.card.info")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }
        MacauIdSession.macauIdInfo = (MacauIDInfo) data.getParcelableExtra("com.tlk.card.info");
    }

    /**
     * Launches the liveness capture. Its result returns to onActivityResult under
     * REQUEST_CODE_CAPTURE_LIVENESS and is shown by showLivenessReview.
     */
    @Override
    public final void startCapture() {
        IntegrateHKIDApi.capture(this, cardPath, -1, language, CaptureType.LIVENESS, this, this, REQUEST_CODE_CAPTURE_LIVENESS);
    }

    /**
     * Launches the card scan with the activity's captureType, and the result returns under
     * REQUEST_CODE_CAPTURE_MACAUDID. Both the tutorial's start button and the card review's
     * recapture button call this.
     */
    public void onScan(View view) {
        IntegrateHKIDApi.capture(this, cardPath, -1, language, captureType, this, REQUEST_CODE_CAPTURE_MACAUDID);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the liveness bitmap is recycled here. The card bitmaps are local to showCardPreview
        // and are recycled only when one of its buttons is pressed.
        recycleBitmap(previewBitmap[0]);

    }


    /**
     * Shows the liveness image from a capture result for review. The incoming intent is reused as
     * the reply: on confirm it gains the paths, card info and front image and is returned with
     * RESULT_OK. It throws SystemErrorException when the intent has no preview image.
     */
    public final void showLivenessReview(final Intent intent) throws SystemErrorException {
        setContentView(R.layout.tlk_liveness_review);
        final ConstraintLayout header = findViewById(R.id.tlk_header);
        header.setBackgroundColor(Color.TRANSPARENT);
        final TextView headerTxt = findViewById(R.id.tlk_header_txt);
        headerTxt.setText(LocalizedManager.getString(StringKey.UI_LIVENESS_HEADER));
        final TextView instrTxt = findViewById(R.id.tlk_review_liveness_instr);
        instrTxt.setText(MessageResolver.getMessage(PromptId.UI_REVIEW_LIVENESS_INSTR));
        final Button yesBtn = findViewById(R.id.tlk_yes_btn);
        yesBtn.setText(MessageResolver.getMessage(PromptId.UI_BTN_CONFIRM));
        final Button noBtn = findViewById(R.id.tlk_no_btn);
        noBtn.setText(MessageResolver.getMessage(PromptId.UI_BTN_RECAPTURE));
        ttsHelper.addToSpeakQueue(MessageResolver.getMessage((PromptId.VOICE_OVER_PREVIEW_LIVENESS_A)));
        ttsHelper.addToSpeakQueue(MessageResolver.getMessage((PromptId.VOICE_OVER_PREVIEW_LIVENESS_B)));

        yesBtn.setEnabled(true);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                yesBtn.setEnabled(false);
                getLivenessSpeaker(CaptureMacauID02Activity.this).stop();
                livenessSession.onLivenessConfirmed();
                try {
                    ArrayList<String> paths = MacauIdSession.stringList;
                    MacauIDInfo info = MacauIdSession.macauIdInfo;
                    // This is the same bound as in storeCaptureResult. A missing card info or a
                    // short path list finishes with RESULT_SYSTEM_ERROR instead of returning
                    // partial data.
                    if (paths.size() < 3 || info == null) {
                        throw new SystemErrorException(CaptureErrors.captureDataError);
                    }
                    intent.putExtra("tlk.card.paths", paths);
                    intent.putExtra("com.tlk.card.info", info);
                }catch (SystemErrorException e)
                {
                    ErrorIntents.putError(e, intent, "tlk.card.error");
                    setResult(CardIOConstants.RESULT_SYSTEM_ERROR,intent);
                    finish();
                    // Returning here is required. Without it, the success steps below would run as
                    // well and overwrite the error result with RESULT_OK.
                    return;
                }
                livenessSession.onResultReturned();
                // The card front image replaces the liveness image under the same key. This intent
                // arrived carrying the liveness bytes there, so the caller receives the card
                // front.
                intent.putExtra("com.telletro.card.previewImage", MacauIdSession.rawDataMap.get(RawDataAttribute.CARD_FRONT));


                setResult(CardIOConstants.RESULT_OK,intent);
                finish();

            }

        });

        final ImageView livenessImg = findViewById(R.id.tlk_review_liveness_img);
        noBtn.setEnabled(true);
        noBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                noBtn.setEnabled(false);
                getLivenessRetrySpeaker(CaptureMacauID02Activity.this).stop();
                // Retry frees the current liveness bitmap and relaunches the liveness capture with
                // the same request code. Its result comes back into this method, which refills
                // previewBitmap.
                recycleBitmap(previewBitmap[0]);
                livenessImg.setImageBitmap(null);
                IntegrateHKIDApi.capture(CaptureMacauID02Activity.this, cardPath, -1, language, CaptureType.LIVENESS, CaptureMacauID02Activity.this, CaptureMacauID02Activity.this, REQUEST_CODE_CAPTURE_LIVENESS );
            }
        });
        // The hasExtra guard turns an absent image into null, and null is rejected just below.
        final byte[] imgByteArray = intent.hasExtra("com.telletro.card.previewImage")
                ?intent.getByteArrayExtra("com.telletro.card.previewImage") :null;
        if(imgByteArray == null){
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }

        // If the bytes cannot be decoded, previewBitmap holds null and the image view is left
        // empty.
        previewBitmap[0] =BitmapFactory.decodeByteArray(imgByteArray, 0, imgByteArray.length);
        if (previewBitmap[0] != null && !previewBitmap[0].isRecycled()) {
           livenessImg.setImageBitmap(previewBitmap[0]);
        }
        final RelativeLayout closeBtn = findViewById(R.id.tlk_close);
        setCancelClickListener(closeBtn);

    }

    @Override
    public final void prepareCancelPage(){ }

    @Override
    public final String getCancelInstruction() {
        return MessageResolver.getMessage(PromptId.UI_CANCEL_INSTR_18);
    }

    /**
     * Shows the Macau ID tutorial with sample front and back images and one voice prompt. Its
     * start button disables itself, stops speech, records that the scan started, and launches the
     * card scan through onScan.
     */
    @Override
    public final void resetCapture(){
        livenessSession.onTutorialShown();
        setContentView(R.layout.tlk_cards_mcid_tutorial);

        final ImageView frontImg = findViewById(R.id.tlk_cards2018_samplef_pic);
        frontImg.setImageResource(DrawableIds.tlk_macauid02);
        final ImageView backImg = findViewById(R.id.tlk_cards2018_sampleb_pic);
        backImg.setImageResource(DrawableIds.tlk_macauid02_back);

        final TextView headerTxt = findViewById(R.id.tlk_header_txt);
        headerTxt.setText(MessageResolver.getMessage(PromptId.UI_COMMON_HEADER));
        final TextView titleTxt = findViewById(R.id.tlk_cards2018_title);
        titleTxt.setText(MessageResolver.getMessage(PromptId.UI_MACAUID_02_TITLE));

        final TextView sampleFTxt = findViewById(R.id.tlk_cards2018_samplef_txt);
        sampleFTxt.setText(MessageResolver.getMessage(PromptId.UI_COMMON_CARD_SAMPLE_FRONT));
        sampleFTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        final TextView sampleBTxt = findViewById(R.id.tlk_cards2018_sampleb_txt);
        sampleBTxt.setText(MessageResolver.getMessage(PromptId.UI_COMMON_CARD_SAMPLE_BACK));
        sampleBTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        final TextView instrTxt = findViewById(R.id.tlk_cards2018_instr);
        instrTxt.setText(MessageResolver.getMessage(PromptId.UI_MACAUID_INSTR));

        final  TextView iconTxt2 = findViewById(R.id.tlk_cards2018_icons_txt2);
        iconTxt2.setText(MessageResolver.getMessage(PromptId.UI_COMMON_CARD_ICON_INDOOR));

        final  TextView iconTxt3 = findViewById(R.id.tlk_cards2018_icons_txt3);
        iconTxt3.setText(MessageResolver.getMessage(PromptId.UI_COMMON_CARD_ICON_LIGHT));
        ttsHelper.addToSpeakQueue(MessageResolver.getMessage((PromptId.VOICE_OVER_INTRO_MACAUID_2002_A)));

        final Button nextBtn = findViewById(R.id.tlk_next_btn);
        nextBtn.setText(MessageResolver.getMessage(PromptId.UI_BTN_START));
        nextBtn.setEnabled(true);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                nextBtn.setEnabled(false);
                getTutorialSpeaker(CaptureMacauID02Activity.this).stop();
                livenessSession.onScanStarted();
                onScan(v);
            }
        });

        final RelativeLayout closeBtn = findViewById(R.id.tlk_close);
        setCancelClickListener(closeBtn);

    }

    @Override
    public final void onCancel(final Dialog dialog, CancelAction cancelAction) {
        if(ttsHelper != null){
            ttsHelper.stop();
        }
        dialog.setContentView(R.layout.tlk_custom_cancel_page);
        final TextView instrText = dialog.findViewById(R.id.tlk_cancel_instr);
        if (instrText != null){
            instrText.setText(MessageResolver.getMessage(PromptId.UI_CANCEL_INSTR_18));
        }
        if(dialog.getWindow() != null) {
            // Clearing FLAG_SECURE on this dialog's window stops it from blocking screenshots and
            // screen recording of the dialog.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        final Button confirmBtn = dialog.findViewById(R.id.tlk_cancel_confirm);
        confirmBtn.setText(MessageResolver.getMessage(PromptId.UI_BTN_CONFIRM));
        confirmBtn.setOnClickListener(new CancelConfirmListener(confirmBtn,cancelAction,dialog));
        final Button cancelBtn = dialog.findViewById(R.id.tlk_cancel_cancel);
        cancelBtn.setText(MessageResolver.getMessage(PromptId.UI_BTN_CANCEL));
        cancelBtn.setOnClickListener(new CancelDeniedListener(cancelBtn,cancelAction,dialog));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                onResume();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public final void onCardCaptureStatusUpdate(CardCaptureStatus captureStatus) {
        if(guideView == null) {
            return;
        }
        guideView.updateCaptureStatus(captureStatus);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onCustomInvalidPage(Dialog dialog, InvalidCardAction action) {
        dialog.setContentView(R.layout.tlk_custom_invalid_alert);
        final TextView instrTxt = dialog.findViewById(R.id.tlk_invalid_instr);
        if(instrTxt != null) {
            instrTxt.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID));
        }
        final Button recaptureBtn = dialog.findViewById(R.id.tlk_invalid_recap);
        recaptureBtn.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
        recaptureBtn.setOnClickListener(new InvalidCardRecaptureListener(action, dialog));
        dialog.show();

    }

    @Override
    public final void onDefaultInvalidDialog(AlertDialog.Builder builder, InvalidCardAction action) {

        builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID));
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new InvalidCardOkListener(action));
        builder.create().show();
    }

    @Override
    public final void onCustomViewFlip(final Dialog dialog, final FlipAction action) {
        dialog.setContentView(R.layout.tlk_custom_2018_flip_card);
        final TextView instrTxt = dialog.findViewById(R.id.tlk_flip2018_instr);
        if(instrTxt != null) {
            instrTxt.setText(LocalizedManager.getString(StringKey.UI_CARD_FLIP_PAGE_INSTR));
        }
        final Button confirmBtn = dialog.findViewById(R.id.tlk_flip2018_confirm);
        confirmBtn.setText(MessageResolver.getMessage(PromptId.UI_BTN_CONFIRM));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                action.getOnFlipActionListener().onProceedConfirm();
                getFlipSpeaker(CaptureMacauID02Activity.this).stop();
                dialog.dismiss();
            }
        });
        ((RelativeLayout) dialog.findViewById(R.id.tlk_flip2018_cancel)).setOnClickListener(new FlipCancelListener(action));
        dialog.show();
    }

    @Override
    public final void onDefaultDialogFlip(AlertDialog.Builder builder, FlipAction action) {
        builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_FLIP_DIALOG_INSTR));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(ResourceIds.ok), new FlipProceedListener(action));
        builder.create().show();
    }

    @Override
    public final void onLivenessCustomAlert(Dialog dialog, LivenessAlertAction action) {
        dialog.setContentView(R.layout.tlk_custom_invalid_alert);
        final TextView instrTxt = dialog.findViewById(R.id.tlk_invalid_instr);
        if(instrTxt != null) {
            instrTxt.setText((action.getAlertType() == LivenessAlertAction.AlertType.earlier)
                                    ?LocalizedManager.getString(StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR)
                                    :LocalizedManager.getString(StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR));
        }
        final Button confirmBtn = dialog.findViewById(R.id.tlk_invalid_recap);
        confirmBtn.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
        confirmBtn.setOnClickListener(new LivenessAlertConfirmListener(action, dialog));
        dialog.setOnCancelListener(new LivenessAlertCancelListener(action, dialog));
        dialog.show();

    }

    @Override
    public final void onLivenessDefaultAlert(AlertDialog.Builder builder, LivenessAlertAction action) {
        builder.setMessage((action.getAlertType() == LivenessAlertAction.AlertType.earlier)
                                    ?LocalizedManager.getString(StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR)
                                    :LocalizedManager.getString(StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR));
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new LivenessAlertOkListener(action));
        builder.create().show();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }


    /**
     * All six speaker getters return the same ttsHelper and differ only in name, so stopping any
     * one of them stops every queued prompt.
     */
    public static LanguageTTSHelper getTutorialSpeaker(CaptureMacauID02Activity activity) {
        return activity.ttsHelper;
    }

    public static LanguageTTSHelper getLivenessRetrySpeaker(CaptureMacauID02Activity activity) {
        return activity.ttsHelper;
    }

    public static LanguageTTSHelper getFlipSpeaker(CaptureMacauID02Activity activity) {
        return activity.ttsHelper;
    }

    public static LanguageTTSHelper getPreviewSpeaker(CaptureMacauID02Activity activity) {
        return activity.ttsHelper;
    }

    public static LanguageTTSHelper getPreviewRetrySpeaker(CaptureMacauID02Activity activity) {
        return activity.ttsHelper;
    }

    public static LanguageTTSHelper getLivenessSpeaker(CaptureMacauID02Activity activity) {
        return activity.ttsHelper;
    }
}
