/*
 * Runs a multi-step identity capture and returns one combined result to its caller. The steps are
 * a passport photo, a passport NFC read, both sides of a CNID card and a liveness capture, handled
 * in onActivityResult under request codes 4, 2, 3 and 1. Each step's output is parked in static
 * MultiCardSession fields, and putCaptureResultExtras collects them into the liveness result
 * intent. The class also overrides the capture library's dialog and view callbacks, so it builds
 * every NFC, invalid-card, flip, cancel and liveness-alert page shown during capture.
 * invalidAttemptCount carries state across the NFC dialogs and is reset only by onScan.
 */
package com.telletro.ekyc.passportcnid;

import com.telletro.card.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.telletro.card.model.CnGen2Info;
import com.telletro.card.model.PassportInfo;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.utils.CardIOConstants;
import com.telletro.card.utils.LanguageTTSHelper;
import com.telletro.ekyc.AbstractCardCaptureActivity;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.nfcreader.NfcReaderV2;
import com.telletro.utils.CaptureType;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import androidx.appcompat.app.AppCompatDelegate;

import app.dialog.ConfirmDialog;
import app.dialog.ConfirmOptions;
import app.dialog.DialogHandler;
import app.nfc.NfcCaptureLauncher;
import app.localization.CancelListenerHolder;
import app.localization.CaptureErrors;
import app.localization.MessageBuilder;
import app.localization.MessageResolver;
import app.localization.MultiCardSession;
import app.localization.PassportCnidNfcScanClickListener;
import app.localization.PassportCnidRescanClickListener;
import app.localization.PassportCnidTutorialClickListener;
import app.localization.PerfTimer;
import app.localization.PromptId;
import app.localization.ResourceIds;
import app.common.ErrorIntents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The photo steps start through IntegrateHKIDApi.capture with the request codes above. resultCode
 * 1 is the only result code whose data is read.
 */
public class CapturePassportCnidActivity extends AbstractCardCaptureActivity implements DialogHandler
{
    /**
     * Holds the last decoded liveness preview in its single slot, so that the retake button and
     * onDestroy can recycle it.
     */
    public final Bitmap[] livenessBitmap = new Bitmap[1];

    // Number of failed NFC reads of the passport since the scan started
    public int invalidAttemptCount;

    /**
     * Set by onCardCaptureView and null until then, which is why onCardCaptureStatusUpdate checks
     * it.
     */
    public MessageBuilder cardCaptureView;

    /**
     * Comes from IntegrateHKIDApi.retrievePassportData and is used only to fill the passport
     * review page. The final result instead takes MultiCardSession.passportInfo, which is read
     * from the capture extras.
     */
    public PassportInfo passportInfo;

    /**
     * Copies the whole session into the given intent. It throws SystemErrorException before
     * writing any extra unless there are at least 2 passport paths, at least 3 CNID paths, and
     * both info objects. For example, 2 passport paths with only 2 CNID paths fails. The preview
     * extras are taken from the maps as they are, so a key absent from a map is written as a null
     * value.
     */
    public static void putCaptureResultExtras(CapturePassportCnidActivity activity, ArrayList<String> passportPaths, ArrayList<String> cnidPaths, PassportInfo passportInfo, CnGen2Info cnGen2Info, HashMap<RawDataAttribute, byte[]> cnidRawDataMap, HashMap<RawDataAttribute, byte[]> passportRawDataMap, String nfcFilePath, Intent intent) throws SystemErrorException {
        if (passportPaths.size() < 2 || cnidPaths.size() < 3 || cnGen2Info == null || passportInfo == null) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        } else {
            intent.putExtra("tlk.passport.paths", passportPaths);
            intent.putExtra("tlk.card.cnid.paths", cnidPaths);
            intent.putExtra("com.tlk.passport.info", passportInfo);
            intent.putExtra("com.tlk.cnid.info", cnGen2Info);
            intent.putExtra("com.telletro.card.cnid.previewImage", cnidRawDataMap.get(RawDataAttribute.CARD_FRONT));
            intent.putExtra("com.telletro.card.cnid.previewImage.b", cnidRawDataMap.get(RawDataAttribute.CARD_BACK));
            intent.putExtra("com.telletro.passport.previewImage", passportRawDataMap.get(RawDataAttribute.CARD_FRONT));
            intent.putExtra("tlk.card.nfc.paths", nfcFilePath);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Result", "PASSPORTCNIDrequestCode: " + requestCode + "  resultCode:" + resultCode);
        switch (resultCode) {
            case 1: {
                switch (requestCode) {
                    // Liveness result: this shows the liveness review. A missing preview image
                    // ends the whole flow with a system error.
                    case 1:
                        try {
                            showLivenessReview(data);
                        } catch (SystemErrorException e) {
                            ErrorIntents.putError(e, data, "tlk.card.error");
                            setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                            finish();
                        }
                        return;
                    // NFC result: the data goes through NfcCaptureLauncher.parseResult first.
                    case 2:
                        NfcCaptureLauncher.parseResult(data);
                        // The captured file path is kept in MultiCardSession.text for the final
                        // result. If the extra is absent, the earlier value stays.
                        if(data.hasExtra("tlk.nfc.captured.file")) {
                            MultiCardSession.text = data.getStringExtra("tlk.nfc.captured.file");
                        }

                        // Replaces the whole screen with the NFC success page. Its next button
                        // continues through PassportCnidTutorialClickListener.
                        setContentView(R.layout.tlk_cards_passport_nfc_success);
                        TextView pageTitle = (TextView)this.findViewById(R.id.tlk_header_txt);
                        pageTitle.setText(MessageResolver.getString(PromptId.UI_COMMON_HEADER));
                        TextView nfcTitle = (TextView)this.findViewById(R.id.tlk_nfc_title);
                        nfcTitle.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_SUCCESS_PAGE_TITLE));
                        TextView nfcInstruction = (TextView)this.findViewById(R.id.tlk_nfc_instr);
                        nfcInstruction.setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_NFC_SUCCESS_INSTR));
                        Button nextBtn = (Button)this.findViewById(R.id.tlk_next_btn);
                        nextBtn.setText(MessageResolver.getString(PromptId.UI_BTN_CONFIRM));
                        if (this.ttsHelper != null) {
                            this.ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_NFC_COMPLETE));
                        }

                        nextBtn.setEnabled(true);
                        nextBtn.setOnClickListener(new PassportCnidTutorialClickListener(this, nextBtn));
                        RelativeLayout cancelBtn = (RelativeLayout)this.findViewById(R.id.tlk_close);
                        setCancelClickListener(cancelBtn);
                        return;
                    // CNID result: both card sides, at least 3 paths and the card info must be
                    // present before the review page is built from secondaryRawDataMap.
                    case 3:
                        try {
                            loadCnidCaptureData(data);
                            showCnidReview(MultiCardSession.secondaryRawDataMap);
                        } catch (SystemErrorException e) {
                            ErrorIntents.putError(e, data, "tlk.card.error");
                            setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                            finish();
                        }
                        return;
                    // Passport result: the session data is loaded first, so that
                    // showPassportReview finds the front image in MultiCardSession.rawDataMap.
                    case 4:
                        try {
                            loadPassportCaptureData(data);
                            // If retrieval throws SystemErrorException, no review is shown and the
                            // activity ends with a system error.
                            passportInfo = IntegrateHKIDApi.retrievePassportData(data).getPassportInfo();
                            if (ttsHelper != null) {
                                ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_CAPTURE_PASSPORT_SUCCESS));
                            }

                            showPassportReview(MultiCardSession.rawDataMap, passportInfo);
                        } catch (SystemErrorException e) {
                            ErrorIntents.putError(e, data, "tlk.card.error");
                            setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                            finish();
                        }
                }
            }
            // A resultCode of 1 with a request code other than 1 to 4 reaches this break without
            // any action.
            break;
            case 8:
                if (data.hasExtra("tlk.card.error")) {
                    // An error result shows a short toast, then goes
                    // back to the caller with code 8.
                    Toast.makeText(this, data.getStringExtra("tlk.card.error"), Toast.LENGTH_SHORT).show();
                }
                setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                finish();
                break;
            // Any other result code, for example a cancel from a capture screen, is forwarded as
            // it is and closes this activity.
            default:
                setResult(resultCode, data);
                finish();
        }
    }

    /**
     * Starts the CNID capture with request code 3, whose result reaches onActivityResult case 3.
     * captureType is set before the call, so onCustomInvalidPage picks the CNID layout for
     * invalid-card prompts during this capture.
     */
    public void onCNIDScan(View v) {
        captureType = CaptureType.CARDCN;
        // Passes the test-environment flag straight through as the disable-checking setting.
        IntegrateHKIDApi.setDisableChecking(app.util.AppUtils.isTestEnvironment);
        // This only switches the library's voice-over off; nothing here turns it back on.
        if (!voiceOverEnabled) {
            IntegrateHKIDApi.enableVoiceOver = false;
        }

        if (ttsHelper != null) {
            ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_CAPTURE_FRONT_CNID));
        }

        IntegrateHKIDApi.capture(this, cardPath, -1, language, captureType, this, 3);
    }

    @Override
    public final void onCardCaptureView(Context ctx, AppCompatDelegate dialog, CardCustomViewInfo info){
        CancelListenerHolder cancelListenerHolder = new CancelListenerHolder();
        cancelListenerHolder.cancelListener = new CardCaptureCancelCallback(info);
        cardCaptureView = new MessageBuilder(ctx, null, cancelListenerHolder, info, language);
        ViewGroup captureView = new RelativeLayout(ctx);
        captureView.addView(cardCaptureView);
        dialog.addContentView(captureView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onDrawCaptureView(RectF cardRect, Canvas canvas) {

        // Sizes scale with screen density divided by 1.5. At density 3.0 the ratio is 2, giving 46
        // px text and a 20 px stroke width. The 40 and 50 px offsets from the frame are not
        // scaled.
        float ratio = this.getResources().getDisplayMetrics().density / 1.5F;
        Typeface tf = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "verdana.ttf");
        String header = MessageResolver.getString(PromptId.UI_CARD_PASSPORT_CAPTURE_HEADER);
        String instruction = MessageResolver.getString(PromptId.UI_CARD_PASSPORT_CAPTURE_INSTR);
        float gap = 10.0F * ratio;
        float textSize = 23.0F * ratio;
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(gap);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.create(tf, Typeface.BOLD));
        // Each save/restore pair limits one rotation to one string, so the second rotation starts
        // from the unrotated canvas.
        canvas.save();
        canvas.rotate(90.0F, cardRect.right + 40.0F, (cardRect.top + cardRect.bottom) / 2.0F);
        canvas.drawText(header, cardRect.right + 40.0F, (cardRect.top + cardRect.bottom) / 2.0F, textPaint);
        canvas.restore();
        canvas.save();
        canvas.rotate(90.0F, cardRect.left - 50.0F, (cardRect.top + cardRect.bottom) / 2.0F);
        canvas.drawText(instruction, cardRect.left - 50.0F, (cardRect.top + cardRect.bottom) / 2.0F, textPaint);
        canvas.restore();
        canvas.save();
        canvas.restore();
    }

    @Override
    public final void showDialog(Dialog dialog, ConfirmDialog confirmDialog) {
        dialog.setContentView(R.layout.tlk_custom_invalid_passport_nfc_alert);
        if (ttsHelper != null) {
            ttsHelper.stop();
        }

        TextView pageTitle = (TextView)dialog.findViewById(R.id.tlk_invalid_title);
        if (pageTitle != null) {
            pageTitle.setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_NFC_INVALID_TITLE));
        }

        TextView pageInstr = (TextView)dialog.findViewById(R.id.tlk_invalid_instr);
        if (pageInstr != null) {
            // The count only advances when the layout has the instruction view.
            invalidAttemptCount++;
            switch(invalidAttemptCount) {
                case 1:
                    pageInstr.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_2));
                    ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_CAPTURE_INVALID_EEP_2));
                    break;
                case 2:
                    pageInstr.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_1));
                    ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_CAPTURE_INVALID_EEP_1));
            }
        }

        Button retryBtn = (Button)dialog.findViewById(R.id.tlk_invalid_recap);
        View.OnClickListener retryListener;
        // On any count other than 3, the retry button calls onProceedConfirm on the library
        // listener, closes the page, and queues the start and warning prompts in that order.
        if (invalidAttemptCount != 3) {
            retryBtn.setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_NFC_RETRY_BTN));
            retryListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.listener.onProceedConfirm();
                    dialog.dismiss();
                    CapturePassportCnidActivity.getInvalidTts(CapturePassportCnidActivity.this)
                            .addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_NFC_START_PASSPORT));
                    ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_NFC_WARN_PASSPORT));
                }
            };
        } else {
            // Third failed read: the passport can no longer be validated
            pageTitle.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_VALIDATION_FAIL_TITLE));
            pageInstr.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_VALIDATION_FAIL_INSTR));
            retryBtn.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_VALIDATION_FAIL_BTN));
            // After the third failure, the button ends the NFC step through onCancelConfirm.
            retryListener = new ReviewCancelConfirmListener(confirmDialog, dialog);
        }
        retryBtn.setOnClickListener(retryListener);
        dialog.show();
    }

    @Override
    public final void confirmDialog(Dialog dialog, ConfirmDialog confirmDialog) {
        dialog.setContentView(R.layout.tlk_cards_nfc_timeout);
        if (ttsHelper != null) {
            ttsHelper.stop();
        }

        TextView pageTitle = (TextView)dialog.findViewById(R.id.tlk_timeout_title);
        if (pageTitle != null) {
            pageTitle.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_TIMEOUT_PAGE_TITLE));
        }

        TextView pageInstr = (TextView)dialog.findViewById(R.id.tlk_timeout_instr);
        if (pageInstr != null) {
            // Count 0 gives INSTR_3, 1 gives INSTR_2 and 2 gives INSTR_1. Any other count keeps
            // the layout's own text.
            switch(invalidAttemptCount) {
                case 0:
                    pageInstr.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_3));
                    break;
                case 1:
                    pageInstr.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_2));
                    break;
                case 2:
                    pageInstr.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_1));
            }
        }

        Button retryBtn = (Button)dialog.findViewById(R.id.tlk_timeout_recap);
        retryBtn.setText(MessageResolver.getString(PromptId.UI_BTN_RETRY));
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry resumes the reader through onProceedConfirm before the page closes and
                // the voice prompts are queued.
                confirmDialog.listener.onProceedConfirm();
                dialog.dismiss();
                if (CapturePassportCnidActivity.getRetryTts(CapturePassportCnidActivity.this) != null) {
                    ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_NFC_WARN_PASSPORT));
                    ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_NFC_START_PASSPORT));
                }

            }
        });
        // Skipped while the activity is finishing, so no dialog is opened over an activity that is
        // going away.
        if (!this.isFinishing()) {
            dialog.show();
        }

    }

    @Override
    public final void cancelDialog(Dialog dialog, ConfirmDialog confirmDialog) {
        dialog.setContentView(R.layout.tlk_cards_nfc_timeout);
        if (ttsHelper != null) {
            ttsHelper.stop();
        }

        TextView pageTitle = (TextView)dialog.findViewById(R.id.tlk_timeout_title);
        if (pageTitle != null) {
            pageTitle.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_TIMEOUT_PAGE_TITLE));
        }

        TextView pageInstr = (TextView)dialog.findViewById(R.id.tlk_timeout_instr);
        if (pageInstr != null) {
            switch(invalidAttemptCount) {
                case 0:
                    pageInstr.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_3));
                    break;
                case 1:
                    pageInstr.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_2));
                    break;
                case 2:
                    pageInstr.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_1));
            }
        }

        Button retryBtn = (Button)dialog.findViewById(R.id.tlk_timeout_recap);
        retryBtn.setText(MessageResolver.getString(PromptId.UI_BTN_RETRY));
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.listener.onProceedConfirm();
                dialog.dismiss();
                if (CapturePassportCnidActivity.getTimeoutTts(CapturePassportCnidActivity.this) != null) {
                    ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_NFC_WARN_PASSPORT));
                    ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_NFC_START_PASSPORT));
                }

            }
        });
        if (!this.isFinishing()) {
            dialog.show();
        }

    }

    @Override
    public final void proceedDialog(Dialog dialog, ConfirmDialog confirmDialog) {
        dialog.setContentView(R.layout.tlk_cards_passport_nfc_loading);
        if (ttsHelper != null) {
            ttsHelper.stop();
        }

        ((RelativeLayout)dialog.findViewById(R.id.tlk_close)).setVisibility(View.INVISIBLE);
        ((TextView)dialog.findViewById(R.id.tlk_header_txt)).setText(MessageResolver.getString(PromptId.UI_COMMON_HEADER));
        ((TextView)dialog.findViewById(R.id.tlk_nfc_loading_title)).setText(MessageResolver.getString(PromptId.UI_CARD_NFC_LOADING_PAGE_TITLE));
        ((TextView)dialog.findViewById(R.id.tlk_nfc_loading_instr)).setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_NFC_LOADING_INSTR));
        ((TextView)dialog.findViewById(R.id.tlk_nfc_loading_warn)).setText(Html.fromHtml(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_NFC_INSTR_WARN)));
        // The warning string is parsed as HTML, so markup in the localized text is rendered.
        dialog.show();
    }

    @Override
    public final void onDefaultInvalidDialog(AlertDialog.Builder builder, InvalidCardAction invalidAction) {
        builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR));
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new InvalidCardDialogListener(invalidAction));
        builder.create().show();
    }

    @Override
    public final void onCustomInvalidPage(Dialog dialog, InvalidCardAction invalidAction) {
        Log.e("CaptureType", "" + captureType.getType());
        if (captureType == CaptureType.CARDCN) {
            dialog.setContentView(R.layout.tlk_custom_cnid_eep_invalid_alert);
            TextView pageTitle = (TextView)dialog.findViewById(R.id.tlk_invalid_title);
            if (pageTitle != null) {
                pageTitle.setText(MessageResolver.getString(PromptId.UI_CARD_CNID_INVALID_PAGE_TITLE));
            }

            TextView pageInstr = (TextView)dialog.findViewById(R.id.tlk_invalid_instr);
            if (pageInstr != null) {
                pageInstr.setText(MessageResolver.getString(PromptId.UI_CARD_CNID_INVALID_PAGE_INSTR));
            }

            Button recapButton = (Button)dialog.findViewById(R.id.tlk_invalid_recap);
            recapButton.setText(MessageResolver.getString(PromptId.UI_CARD_CNID_INVALID_PAGE_BTN));
            recapButton.setOnClickListener(new CnidInvalidRecaptureListener(invalidAction, dialog));
        } else {
            dialog.setContentView(R.layout.tlk_custom_invalid_alert);
            View dialogView = dialog.findViewById(R.id.tlk_invalid_dialog);
            dialogView.setRotation(90.0F);
            TextView pageTitle = (TextView)dialog.findViewById(R.id.tlk_invalid_title);
            if (pageTitle != null) {
                pageTitle.setText(MessageResolver.getString(PromptId.UI_CARD_CNID_INVALID_PAGE_TITLE));
            }

            TextView pageInstr = (TextView)dialog.findViewById(R.id.tlk_invalid_instr);
            if (pageInstr != null) {
                pageInstr.setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_INVALID_PAGE_INSTR));
            }

            Button recapButton = (Button)dialog.findViewById(R.id.tlk_invalid_recap);
            recapButton.setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_NFC_RETRY_BTN));
            recapButton.setOnClickListener(new PassportInvalidRecaptureListener(invalidAction, dialog));
        }

        (new Handler()).postDelayed(dialog::show, 500L);
    }

    @Override
    public final void onDefaultDialogFlip(AlertDialog.Builder builder, FlipAction flipAction) {
        builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_FLIP_DIALOG_INSTR));
        builder.setCancelable(false);
        builder.setPositiveButton(this.getResources().getString(ResourceIds.ok), new FlipProceedListener(flipAction));
        builder.create().show();
    }

    @Override
    public final void onCustomViewFlip(Dialog dialog, FlipAction flipAction) {
        dialog.setContentView(R.layout.tlk_custom_cnid_flip_card);
        TextView instruction = (TextView)dialog.findViewById(R.id.tlk_flip_cnid_instr_1);
        if (instruction != null) {
            instruction.setText(MessageResolver.getString(PromptId.UI_CARD_CNID_FLIP_INSTR));
        }

        Button nextButton = (Button)dialog.findViewById(R.id.tlk_flip_cnid_confirm);
        nextButton.setText(MessageResolver.getString(PromptId.UI_BTN_NEXT));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipAction.getOnFlipActionListener().onProceedConfirm();
                if (CapturePassportCnidActivity.getFlipTts(CapturePassportCnidActivity.this) != null) {
                    ttsHelper.stop();
                }

                dialog.dismiss();
            }
        });
        RelativeLayout cancelButton = (RelativeLayout)dialog.findViewById(R.id.tlk_flip_cnid_cancel);
        cancelButton.setOnClickListener(new FlipCancelListener(flipAction));
        dialog.show();
    }

    @Override
    public final void onCancel(Dialog dialog, CancelAction cancelAction) {
        if (this.ttsHelper != null) {
            this.ttsHelper.stop();
        }

        dialog.setContentView(R.layout.tlk_custom_cancel_page);
        // Rotated only for the passport capture type.
        if (this.captureType == CaptureType.GENERICPASSPORT) {
            dialog.findViewById(R.id.tlk_cancel_dialog).setRotation(90.0F);
        }

        TextView instruction = (TextView)dialog.findViewById(R.id.tlk_cancel_instr);
        if (instruction != null) {
            instruction.setText(MessageResolver.getString(PromptId.UI_CANCEL_INSTR_18));
        }

        // Clearing FLAG_SECURE on this dialog's window allows the page in screenshots and on
        // non-secure displays.
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        Button confirmButton = (Button)dialog.findViewById(R.id.tlk_cancel_confirm);
        confirmButton.setText(MessageResolver.getString(PromptId.UI_BTN_CONFIRM));
        confirmButton.setOnClickListener(new CancelConfirmListener(confirmButton, cancelAction, dialog));
        Button cancelButton = (Button)dialog.findViewById(R.id.tlk_cancel_cancel);
        cancelButton.setText(MessageResolver.getString(PromptId.UI_BTN_CANCEL));
        cancelButton.setOnClickListener(new CancelDeniedListener(cancelButton, cancelAction, dialog));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                CapturePassportCnidActivity.this.onResume();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public final String getCancelInstruction() {
        return MessageResolver.getString(PromptId.UI_CANCEL_INSTR_18);
    }

    @Override
    public final void prepareCancelPage() {
    }

    @Override
    public final void createDialog(Context context, ViewGroup contentView, ConfirmOptions options) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.tlk_cards_passport_nfc_tutorial, null, true);
        ConstraintLayout headerView;
        if (!IntegrateHKIDApi.isFullScreen()) {
            headerView = (ConstraintLayout)rootView.findViewById(R.id.tlk_header);
            AbstractCardCaptureActivity.setTopMargin(headerView, this.getStatusBarHeight());
        }

        // Errors while queuing speech are printed and ignored, so the tutorial is still built.
        try {
            if (this.ttsHelper != null) {
                this.ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_NFC_START_PASSPORT));
                this.ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_NFC_WARN_PASSPORT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        TextView pageTitle = (TextView)rootView.findViewById(R.id.tlk_header_txt);
        pageTitle.setText(MessageResolver.getString(PromptId.UI_COMMON_HEADER));
        TextView nfcTitle = (TextView)rootView.findViewById(R.id.tlk_nfc_title);
        nfcTitle.setText(MessageResolver.getString(PromptId.UI_CARD_NFC_TITLE));
        TextView nfcInstruction = (TextView)rootView.findViewById(R.id.tlk_nfc_instr);
        nfcInstruction.setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_NFC_INSTR));
        TextView nfcWarning = (TextView)rootView.findViewById(R.id.tlk_nfc_warn);
        nfcWarning.setText(Html.fromHtml(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_NFC_INSTR_WARN)));
        contentView.addView(rootView);
        if (!IntegrateHKIDApi.isFullScreen()) {
            headerView = (ConstraintLayout)rootView.findViewById(R.id.tlk_header);
            AbstractCardCaptureActivity.setTopMargin(headerView, this.getStatusBarHeight());
        }

        RelativeLayout cancelBtn = (RelativeLayout)rootView.findViewById(R.id.tlk_close);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CapturePassportCnidActivity.getPassportTutorialTts(CapturePassportCnidActivity.this) != null) {
                    ttsHelper.stop();
                }

                // A new full-screen dialog with the platform's black no-title theme is made on
                // each tap of the close control.
                final Dialog cancelDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
                cancelDialog.setContentView(R.layout.tlk_custom_cancel_page);
                TextView instruction = (TextView)cancelDialog.findViewById(R.id.tlk_cancel_instr);
                if (instruction != null) {
                    instruction.setText(getCancelInstruction() != null ? getCancelInstruction() : MessageResolver.getString(PromptId.UI_CANCEL_INSTR_18));
                }

                Button confirmButton = (Button)cancelDialog.findViewById(R.id.tlk_cancel_confirm);
                confirmButton.setText(MessageResolver.getString(PromptId.UI_BTN_CONFIRM));
                // options.listener must be an NfcReaderV2.ReaderCallback, or the cast throws when
                // confirm is pressed.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ends the NFC reader that owns this callback
                        NfcReaderV2.finishWithResult(((NfcReaderV2.ReaderCallback) options.listener).reader, RESULT_CANCELED, null);
                        cancelDialog.dismiss();
                    }
                });

                Button cancelButton = (Button)cancelDialog.findViewById(R.id.tlk_cancel_cancel);
                cancelButton.setText(MessageResolver.getString(PromptId.UI_BTN_CANCEL));
                cancelButton.setOnClickListener(new DialogDismissListener(cancelDialog));
                cancelDialog.show();
            }
        });
    }

    @Override
    public final void onPassportCaptureView(Context context, AppCompatDelegate dialog, Integer type, TextView cancelText) {
    }

    /**
     * Starts the passport photo capture with request code 4, whose result reaches onActivityResult
     * case 4. Resetting invalidAttemptCount here makes each new passport attempt start from the
     * first-failure texts.
     */
    public void onScan(View v) {
        this.invalidAttemptCount = 0;
        IntegrateHKIDApi.setDefaultDialog(false);
        IntegrateHKIDApi.capture(this, cardPath, 600, language, CaptureType.GENERICPASSPORT, this, 4, this);
    }

    @Override
    public final void startCapture() {
        if (!voiceOverEnabled) {
            IntegrateHKIDApi.enableVoiceOver = false;
        }

        IntegrateHKIDApi.capture(this, cardPath, -1, language, CaptureType.LIVENESS, this, this, 1);
    }

    /**
     * Stores a passport photo result in MultiCardSession. The front preview goes to rawDataMap,
     * the paths to secondaryStringList (at least 2 are needed) and the card info to passportInfo.
     * Any missing extra throws SystemErrorException, and writes made before the failing check
     * stay. For example, a result with a preview but no paths leaves the new front image stored.
     */
    public final void loadPassportCaptureData(Intent data) throws SystemErrorException {
        if (!data.hasExtra("com.telletro.card.previewImage")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        } else {
            MultiCardSession.rawDataMap.remove(RawDataAttribute.CARD_FRONT);
            MultiCardSession.rawDataMap.put(RawDataAttribute.CARD_FRONT, data.getByteArrayExtra("com.telletro.card.previewImage"));
            if (!data.hasExtra("tlk.card.paths")) {
                throw new SystemErrorException(CaptureErrors.captureDataError);
            } else {
                MultiCardSession.secondaryStringList = data.getStringArrayListExtra("tlk.card.paths");
                if (MultiCardSession.secondaryStringList.size() < 2) {
                    throw new SystemErrorException(CaptureErrors.captureDataError);
                } else if (!data.hasExtra("com.tlk.card.info")) {
                    throw new SystemErrorException(CaptureErrors.captureDataError);
                } else {
                    MultiCardSession.passportInfo = (PassportInfo)data.getParcelableExtra("com.tlk.card.info");
                }
            }
        }
    }

    /**
     * Same pattern for a CNID result. The front and back previews go to secondaryRawDataMap, the
     * paths to stringList (at least 3 are needed) and the info to cnGen2Info.
     * putCaptureResultExtras reads these fields in the same pairing. As in the passport loader, a
     * later failing check leaves the earlier images in place.
     */
    public final void loadCnidCaptureData(Intent data) throws SystemErrorException {
        if (!data.hasExtra("com.telletro.card.previewImage")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        } else {
            MultiCardSession.secondaryRawDataMap.remove(RawDataAttribute.CARD_FRONT);
            MultiCardSession.secondaryRawDataMap.put(RawDataAttribute.CARD_FRONT, data.getByteArrayExtra("com.telletro.card.previewImage"));
            if (!data.hasExtra("com.telletro.card.previewImage.b")) {
                throw new SystemErrorException(CaptureErrors.captureDataError);
            } else {
                MultiCardSession.secondaryRawDataMap.remove(RawDataAttribute.CARD_BACK);
                MultiCardSession.secondaryRawDataMap.put(RawDataAttribute.CARD_BACK, data.getByteArrayExtra("com.telletro.card.previewImage.b"));
                if (!data.hasExtra("tlk.card.paths")) {
                    throw new SystemErrorException(CaptureErrors.captureDataError);
                } else {
                    MultiCardSession.stringList = data.getStringArrayListExtra("tlk.card.paths");
                    if (MultiCardSession.stringList.size() < 3) {
                        throw new SystemErrorException(CaptureErrors.captureDataError);
                    } else if (!data.hasExtra("com.tlk.card.info")) {
                        throw new SystemErrorException(CaptureErrors.captureDataError);
                    } else {
                        MultiCardSession.cnGen2Info = (CnGen2Info)data.getParcelableExtra("com.tlk.card.info");
                    }
                }
            }
        }
    }

    /**
     * Shows the CNID review page with both decoded sides. The bitmaps array is shared with the two
     * button listeners, which recycle both images and clear both views before leaving. Confirm
     * moves on to showLivenessTutorial, and retake calls onCNIDScan again. Each button disables
     * itself on its first tap.
     */
    public final void showCnidReview(HashMap<RawDataAttribute, byte[]> cnidRawDataMap) throws SystemErrorException {
        setContentView(R.layout.tlk_cards_cnid_review);
        TextView pageTitle = (TextView)this.findViewById(R.id.tlk_header_txt);
        pageTitle.setText(MessageResolver.getString(PromptId.UI_COMMON_HEADER));
        TextView cnidTitle = (TextView)this.findViewById(R.id.tlk_review_cnid_title);
        cnidTitle.setText(MessageResolver.getString(PromptId.UI_CARD_CNID_TITLE));
        TextView reviewInstruction = (TextView)this.findViewById(R.id.tlk_review_cnid_instr);
        reviewInstruction.setText(MessageResolver.getString(PromptId.UI_CARD_CNID_REVIEW_INSTR));
        TextView guidelineTextView = findViewById(R.id.tlk_review_cnid_guideline);
        guidelineTextView.setText(MessageResolver.getString(PromptId.UI_CARD_CNID_REVIEW_GUIDELINE));
        guidelineTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        guidelineTextView.setTypeface(null, Typeface.BOLD);
        // Tapping the guideline group opens the CNID guideline layout under its own title.
        setGuidelineClickListener(findViewById(R.id.tlk_review_cnid_guideline_gp), R.layout.tlk_cards_cnid_guideline, MessageResolver.getString(PromptId.UI_CARD_CNID_REVIEW_GUIDELINE_TITLE));
        TextView frontCaption = (TextView)this.findViewById(R.id.tlk_review_cnid_img1_txt);
        frontCaption.setText(MessageResolver.getString(PromptId.UI_CARD_REVIEW_FRONT));
        frontCaption.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView backCaption = (TextView)this.findViewById(R.id.tlk_review_cnid_img2_txt);
        backCaption.setText(MessageResolver.getString(PromptId.UI_CARD_REVIEW_BACK));
        backCaption.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        Button confirmButton = (Button)this.findViewById(R.id.tlk_yes_btn);
        confirmButton.setText(MessageResolver.getString(PromptId.UI_BTN_CONFIRM));
        Button retakeButton = (Button)this.findViewById(R.id.tlk_no_btn);
        retakeButton.setText(MessageResolver.getString(PromptId.UI_BTN_RECAPTURE));
        if (this.ttsHelper != null) {
            this.ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_PREVIEW_CNID));
        }

        ImageView frontImageView = (ImageView)this.findViewById(R.id.tlk_review_cnid_img1);
        ImageView backImageView = (ImageView)this.findViewById(R.id.tlk_review_cnid_img2);
        Bitmap[] bitmaps = new Bitmap[2];
        confirmButton.setEnabled(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmButton.setEnabled(false);
                if (CapturePassportCnidActivity.getCnidReviewTts(CapturePassportCnidActivity.this) != null) {
                    ttsHelper.stop();
                }

                for (Bitmap bm : bitmaps) {
                    AbstractCardCaptureActivity.recycleBitmap(bm);
                }

                frontImageView.setImageBitmap((Bitmap)null);
                backImageView.setImageBitmap((Bitmap)null);
                CapturePassportCnidActivity.this.showLivenessTutorial();
            }
        });
        retakeButton.setEnabled(true);
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retakeButton.setEnabled(false);
                if (CapturePassportCnidActivity.getCnidRetakeTts(CapturePassportCnidActivity.this) != null) {
                    ttsHelper.stop();
                }

                for (Bitmap bm : bitmaps) {
                    AbstractCardCaptureActivity.recycleBitmap(bm);
                }

                frontImageView.setImageBitmap((Bitmap)null);
                backImageView.setImageBitmap((Bitmap)null);
                CapturePassportCnidActivity.this.onCNIDScan(v);
            }
        });

        // A side missing from the map throws NullPointerException at .length, which becomes a
        // capture-data SystemErrorException for onActivityResult to handle.
        try {
            bitmaps[0] = BitmapFactory.decodeByteArray(cnidRawDataMap.get(RawDataAttribute.CARD_FRONT), 0, cnidRawDataMap.get(RawDataAttribute.CARD_FRONT).length);
            bitmaps[1] = BitmapFactory.decodeByteArray(cnidRawDataMap.get(RawDataAttribute.CARD_BACK), 0, cnidRawDataMap.get(RawDataAttribute.CARD_BACK).length);
        } catch (NullPointerException ex) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }

        // decodeByteArray returns null for bytes it cannot decode; that side is then left without
        // an image instead of failing.
        if (bitmaps[0] != null && !bitmaps[0].isRecycled()) {
            frontImageView.setImageBitmap(bitmaps[0]);
        }

        if (bitmaps[1] != null && !bitmaps[1].isRecycled()) {
            backImageView.setImageBitmap(bitmaps[1]);
        }

        RelativeLayout cancelButton = (RelativeLayout)this.findViewById(R.id.tlk_close);
        setCancelClickListener(cancelButton);
    }

    /**
     * Shows the passport review page with the front image and the passport number, birth date and
     * expiry from the passportInfo argument. Confirm is handled by
     * PassportCnidNfcScanClickListener and retake by PassportCnidRescanClickListener.
     */
    public final void showPassportReview(HashMap<RawDataAttribute, byte[]> rawDataMap, PassportInfo passportInfo) throws SystemErrorException {
        setContentView(R.layout.tlk_cards_passport_review);
        if (ttsHelper != null) {
            ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_PREVIEW_PASSPORT));
        }

        TextView pageTitle = (TextView)this.findViewById(R.id.tlk_header_txt);
        pageTitle.setText(MessageResolver.getString(PromptId.UI_COMMON_HEADER));
        TextView passportTitle = (TextView)this.findViewById(R.id.tlk_review_passport_title);
        passportTitle.setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_TITLE));
        TextView reviewInstruction = (TextView)this.findViewById(R.id.tlk_review_passport_instr);
        reviewInstruction.setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_REVIEW_INSTR));
        ((TextView)this.findViewById(R.id.tlk_review_passport_image_header)).setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_REVIEW_IMAGE_HEADER));
        TextView guidelineTextView = findViewById(R.id.tlk_review_passport_guideline);
        guidelineTextView.setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_REVIEW_GUIDELINE));
        guidelineTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        guidelineTextView.setTypeface(null, Typeface.BOLD);
        setGuidelineClickListener(findViewById(R.id.tlk_reviewPassport_guideline_gp), R.layout.tlk_cards_passport_guideline, MessageResolver.getString(PromptId.UI_CARD_PASSPORT_REVIEW_GUIDELINE));
        ((TextView)this.findViewById(R.id.tlk_passport_review_data_title)).setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_TITLE));
        ((TextView)this.findViewById(R.id.tlk_eep_review_data_number)).setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_NUMBER));
        ((TextView)this.findViewById(R.id.tlk_eep_review_data_birth)).setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_BIRTH));
        ((TextView)this.findViewById(R.id.tlk_eep_review_data_expiry)).setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_REVIEW_DATA_PASSPORT_EXPDATE));
        ((TextView)this.findViewById(R.id.tlk_eep_review_data_number_value)).setText(passportInfo.getPassportID());
        ((TextView)this.findViewById(R.id.tlk_eep_review_data_birth_value)).setText(passportInfo.getDateOfBirth());
        ((TextView)this.findViewById(R.id.tlk_eep_review_data_expiry_value)).setText(passportInfo.getExpirationDate());
        ((TextView)this.findViewById(R.id.tlk_passport_Review_reminder)).setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_REVIEW_REMINDER));
        Button confirmButton = (Button)this.findViewById(R.id.tlk_yes_btn);
        confirmButton.setText(MessageResolver.getString(PromptId.UI_BTN_CONFIRM));
        Button retakeButton = (Button)this.findViewById(R.id.tlk_no_btn);
        retakeButton.setText(MessageResolver.getString(PromptId.UI_BTN_RECAPTURE));
        ImageView reviewImageView = (ImageView)this.findViewById(R.id.tlk_reviewPassport_img);
        // Only index 0 is filled here; the array goes to the confirm listener.
        Bitmap[] bitmaps = new Bitmap[2];
        confirmButton.setEnabled(true);
        confirmButton.setOnClickListener(new PassportCnidNfcScanClickListener(this, confirmButton, bitmaps, reviewImageView));
        retakeButton.setEnabled(true);
        retakeButton.setOnClickListener(new PassportCnidRescanClickListener(this, retakeButton, reviewImageView));

        try {
            // requireNonNull turns a missing front image into a NullPointerException, which
            // becomes a capture-data SystemErrorException.
            bitmaps[0] = BitmapFactory.decodeByteArray(rawDataMap.get(RawDataAttribute.CARD_FRONT), 0, Objects.requireNonNull(rawDataMap.get(RawDataAttribute.CARD_FRONT)).length);
        } catch (NullPointerException ex) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }

        if (bitmaps[0] != null && !bitmaps[0].isRecycled()) {
            reviewImageView.setImageBitmap(bitmaps[0]);
        }

        RelativeLayout cancelButton = (RelativeLayout)this.findViewById(R.id.tlk_close);
        setCancelClickListener(cancelButton);
    }

    /**
     * Shows the liveness review for the preview in the result data. Confirm merges the whole
     * session into that same data intent and returns RESULT_OK. If the session is incomplete, it
     * returns RESULT_SYSTEM_ERROR with the error. Retake recycles the preview, clears the view and
     * calls startCapture.
     */
    public final void showLivenessReview(Intent data) throws SystemErrorException {
        setContentView(R.layout.tlk_liveness_review);
        ConstraintLayout liveness_review_header = (ConstraintLayout)this.findViewById(R.id.tlk_header);
        // 0 is the fully transparent color, so the page shows through the header.
        liveness_review_header.setBackgroundColor(0);
        TextView headerText = (TextView)this.findViewById(R.id.tlk_header_txt);
        headerText.setText(LocalizedManager.getString(StringKey.UI_LIVENESS_HEADER));
        TextView review_instruction = (TextView)this.findViewById(R.id.tlk_review_liveness_instr);
        review_instruction.setText(MessageResolver.getString(PromptId.UI_REVIEW_LIVENESS_INSTR));
        Button confirmButton = (Button)this.findViewById(R.id.tlk_yes_btn);
        confirmButton.setText(MessageResolver.getString(PromptId.UI_BTN_CONFIRM));
        Button retakeButton = (Button)this.findViewById(R.id.tlk_no_btn);
        retakeButton.setText(MessageResolver.getString(PromptId.UI_BTN_RECAPTURE));
        if (ttsHelper != null) {
            ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_PREVIEW_LIVENESS_A));
            ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_PREVIEW_LIVENESS_B));
        }

        confirmButton.setEnabled(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmButton.setEnabled(false);
                if (CapturePassportCnidActivity.getLivenessTts(CapturePassportCnidActivity.this) != null) {
                    ttsHelper.stop();
                }

                // The send timing starts before the session check, and markSendEnd runs only when
                // the extras were written.
                livenessSession.markSendStart();

                try {
                    CapturePassportCnidActivity.putCaptureResultExtras(CapturePassportCnidActivity.this, MultiCardSession.secondaryStringList, MultiCardSession.stringList, MultiCardSession.passportInfo, MultiCardSession.cnGen2Info, MultiCardSession.secondaryRawDataMap, MultiCardSession.rawDataMap, MultiCardSession.text, data);
                } catch (SystemErrorException ex) {
                    ErrorIntents.putError(ex, data, "tlk.card.error");
                    setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                    finish();
                    return;
                }

                livenessSession.markSendEnd();
                setResult(CardIOConstants.RESULT_OK, data);
                finish();
            }
        });
        ImageView livenessImageView = (ImageView)this.findViewById(R.id.tlk_review_liveness_img);
        retakeButton.setEnabled(true);
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retakeButton.setEnabled(false);
                if (CapturePassportCnidActivity.getLivenessRetakeTts(CapturePassportCnidActivity.this) != null) {
                    ttsHelper.stop();
                }

                AbstractCardCaptureActivity.recycleBitmap(livenessBitmap[0]);
                livenessImageView.setImageBitmap((Bitmap)null);
                CapturePassportCnidActivity.this.startCapture();
            }
        });
        // A missing preview throws after both listeners are attached; onActivityResult then ends
        // the activity with a system error.
        byte[] bitmapBytesLiveness = null;
        if (data.hasExtra("com.telletro.card.previewImage")) {
            bitmapBytesLiveness = data.getByteArrayExtra("com.telletro.card.previewImage");
        }

        if (bitmapBytesLiveness == null) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        } else {
            // The decoded bitmap is kept in livenessBitmap so that retake and onDestroy can
            // recycle it.
            livenessBitmap[0] = BitmapFactory.decodeByteArray(bitmapBytesLiveness, 0, bitmapBytesLiveness.length);
            if (livenessBitmap[0] != null && !livenessBitmap[0].isRecycled()) {
                livenessImageView.setImageBitmap(livenessBitmap[0]);
            }

            RelativeLayout cancelButton = (RelativeLayout)this.findViewById(R.id.tlk_close);
            setCancelClickListener(cancelButton);
        }
    }

    @Override
    public final void resetCapture() {
        livenessSession.markLoadStart();
        setContentView(R.layout.tlk_cards_passport_tutorial);
        TextView headerText = (TextView)this.findViewById(R.id.tlk_header_txt);
        headerText.setText(MessageResolver.getString(PromptId.UI_COMMON_HEADER));
        TextView passportTitle = (TextView)this.findViewById(R.id.tlk_passport_title);
        passportTitle.setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_TITLE));
        TextView instruction = (TextView)this.findViewById(R.id.tlk_passport_instr);
        instruction.setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_INSTR));
        TextView icons_text2 = (TextView)this.findViewById(R.id.tlk_passport_icons_txt2);
        icons_text2.setText(MessageResolver.getString(PromptId.UI_COMMON_CARD_ICON_INDOOR));
        TextView icons_text3 = (TextView)this.findViewById(R.id.tlk_passport_icons_txt3);
        icons_text3.setText(MessageResolver.getString(PromptId.UI_COMMON_CARD_ICON_LIGHT));
        TextView icons_text4 = (TextView)this.findViewById(R.id.tlk_passport_icons_txt4);
        icons_text4.setText(MessageResolver.getString(PromptId.UI_COMMON_CARD_ICON_ROTATE));
        if (ttsHelper != null) {
            ttsHelper.addToSpeakQueue(MessageResolver.getString(PromptId.VOICE_OVER_START_PASSPORT));
        }

        Button startBtn = (Button)this.findViewById(R.id.tlk_next_btn);
        startBtn.setText(MessageResolver.getString(PromptId.UI_CARD_PASSPORT_START_BTN));
        startBtn.setEnabled(true);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBtn.setEnabled(false);
                if (CapturePassportCnidActivity.getTutorialTts(CapturePassportCnidActivity.this) != null) {
                    ttsHelper.stop();
                }

                livenessSession.finishLoad();
                onScan(v);
            }
        });
        RelativeLayout cancelButton = (RelativeLayout)this.findViewById(R.id.tlk_close);
        setCancelClickListener(cancelButton);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The PerfTimer instance is only used when super.onCreate leaves livenessSession null.
        if (livenessSession == null) {
            livenessSession = PerfTimer.getInstance();
        }

    }

    @Override
    public final void onCardCaptureStatusUpdate(CardCaptureStatus status){
        if (cardCaptureView == null) {
            return;
        }
        cardCaptureView.updateCaptureStatus(status);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Speech stops whenever the activity leaves the foreground.
        if (ttsHelper != null) {
            ttsHelper.stop();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (ttsHelper != null) {
            ttsHelper.stop();
            // With ttsHelper null, every later null check in this class skips speech.
            ttsHelper = null;
        }

        AbstractCardCaptureActivity.recycleBitmap(livenessBitmap[0]);
    }

    @Override
    public final void onLivenessDefaultAlert(AlertDialog.Builder builder, LivenessAlertAction alertAction) {
        builder.setMessage(LocalizedManager.getString(alertAction.getAlertType() == LivenessAlertAction.AlertType.earlier ? StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR : StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR));
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new LivenessAlertDialogListener(alertAction));
        builder.create().show();
    }

    @Override
    public final void onLivenessCustomAlert(Dialog dialog, LivenessAlertAction alertAction){
        dialog.setContentView(R.layout.tlk_custom_invalid_alert);
        TextView pageInstr = dialog.findViewById(R.id.tlk_invalid_instr);
        if (pageInstr != null) {
            pageInstr.setText(LocalizedManager.getString(alertAction.getAlertType() == LivenessAlertAction.AlertType.earlier ? StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR : StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR));
        }

        Button recapButton = dialog.findViewById(R.id.tlk_invalid_recap);
        recapButton.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
        recapButton.setOnClickListener(new LivenessAlertConfirmListener(alertAction, dialog));
        dialog.setOnCancelListener(new LivenessAlertCancelListener(alertAction, dialog));
        dialog.show();
    }

    /**
     * Each of the thirteen static getters here returns the activity's current ttsHelper, which
     * onDestroy sets to null. Most callers in this class use the result only as a null test before
     * touching ttsHelper directly.
     */
    public static LanguageTTSHelper getCnidReviewTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }

    public static LanguageTTSHelper getCnidRetakeTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }

    public static LanguageTTSHelper getTimeoutRetryTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }

    public static LanguageTTSHelper getCancelDialogTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }

    public static LanguageTTSHelper getNfcTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }

    public static LanguageTTSHelper getLivenessTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }

    public static LanguageTTSHelper getTutorialTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }

    public static LanguageTTSHelper getLivenessRetakeTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }

    public static LanguageTTSHelper getFlipTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }

    public static LanguageTTSHelper getPassportTutorialTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }

    public static LanguageTTSHelper getInvalidTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }

    public static LanguageTTSHelper getTimeoutTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }

    public static LanguageTTSHelper getRetryTts(CapturePassportCnidActivity passportCnidActivity) {
        return passportCnidActivity.ttsHelper;
    }
}
