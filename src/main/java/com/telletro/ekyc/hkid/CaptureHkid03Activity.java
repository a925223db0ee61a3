/*
 * Drives the HKID 2003 capture flow: resetCapture builds the intro screen, whose start button
 * calls onScan to launch a card-front capture, and onActivityResult routes each returning result
 * by result code, then by request code. A card result is checked and stored into the shared
 * CardSession fields by storeCaptureResult and shown by showCardReview, whose confirm calls
 * showLivenessTutorial and whose recapture calls onScan again. A liveness result, launched by
 * startCapture or the liveness recapture button, goes to showLivenessReview, whose confirm returns
 * the CardSession paths, card info and front image with RESULT_OK. Other overrides build the
 * cancel, invalid-card and liveness-alert dialogs.
 */
package com.telletro.ekyc.hkid;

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
import com.telletro.card.CardType;
import com.telletro.card.model.CardCaptureStatus;
import com.telletro.card.model.CardInfo;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.utils.CardIOConstants;
import com.telletro.ekyc.AbstractCardCaptureActivity;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.CaptureType;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import app.localization.CardSession;
import app.localization.CaptureErrors;
import app.localization.CancelListenerHolder;
import app.localization.MessageBuilder;
import app.localization.MessageResolver;
import app.localization.PromptId;

import app.common.ErrorIntents;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.HashMap;

public class CaptureHkid03Activity extends AbstractCardCaptureActivity {

    /**
     * Request codes given to IntegrateHKIDApi.capture; onActivityResult uses them to send a
     * returning card-front capture to storeCaptureResult and showCardReview, and a liveness
     * capture to showLivenessReview.
     */
    private static final int CAPTURE_REQUEST_CODE = 0;
    private static final int LIVENESS_REQUEST_CODE = 1;

    /**
     * Set by onCardCaptureView; until then, onCardCaptureStatusUpdate drops status updates instead
     * of forwarding them.
     */
    public MessageBuilder cardCaptureView;
    /**
     * One-slot array holding the decoded liveness preview, so the recapture listener in
     * showLivenessReview and onDestroy recycle the same bitmap that is on screen.
     */
    public final Bitmap[] livenessBitmaps = new Bitmap[1];

    @Override
    public final void onCardCaptureView(final Context context,
                                        final AppCompatDelegate capturePanel,
                                        final CardCustomViewInfo cardCustomViewInfo) {
        // The holder's listener forwards a cancel raised through the MessageBuilder to the
        // capture-cancel listener of cardCustomViewInfo.
        CancelListenerHolder holder = new CancelListenerHolder();
        holder.cancelListener = new CardCaptureCancelForwarder(cardCustomViewInfo);

        cardCaptureView = new MessageBuilder(context, null,
                holder, cardCustomViewInfo, language);
        // The builder is wrapped in a RelativeLayout, which is added over the panel's content at
        // full width and height.
        RelativeLayout view = new RelativeLayout(context);
        view.addView(cardCaptureView);

        capturePanel.addContentView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void startCapture() {
        // Launches the liveness capture with the same arguments as the liveness recapture button,
        // so both results come back under LIVENESS_REQUEST_CODE.
        IntegrateHKIDApi.capture(this, cardPath, -1, language, CaptureType.LIVENESS,
                this, this, LIVENESS_REQUEST_CODE);
    }

    /**
     * Left empty, as is onCustomViewFlip: neither method builds or shows a dialog, and neither
     * uses its FlipAction.
     */
    @Override
    public final void onDefaultDialogFlip(final AlertDialog.Builder builder,
                                          final FlipAction flipAction) {
    }

    @Override
    public final void onCustomViewFlip(final Dialog dialog,
                                       final FlipAction flipAction) {
    }

    /**
     * Not cancellable, so Back cannot close it; ok sends onRecaptureConfirm through
     * InvalidCardOkListener and then dismisses.
     */
    @Override
    public final void onDefaultInvalidDialog(final AlertDialog.Builder builder,
                                             final InvalidCardAction invalidCardAction) {
        builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR));
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new InvalidCardOkListener(invalidCardAction));

        AlertDialog invalidDialog = builder.create();
        invalidDialog.show();
    }

    @Override
    public final void onCustomInvalidPage(final Dialog dialog,
                                          final InvalidCardAction invalidCardAction) {
        // The instruction view is null-checked but the recapture button is not, so this layout
        // must contain tlk_invalid_recap or the setText call throws.
        dialog.setContentView(R.layout.tlk_custom_invalid_alert);
        final TextView txtInstr = dialog.findViewById(R.id.tlk_invalid_instr);
        if (txtInstr != null) {
            txtInstr.setText(LocalizedManager.getString(
                    StringKey.UI_CARD_INVALID_PAGE_INSTR));
        }
        final Button btnRecap = dialog.findViewById(R.id.tlk_invalid_recap);
        btnRecap.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
        btnRecap.setOnClickListener(new InvalidCardRecaptureClickListener(invalidCardAction, dialog));
        dialog.show();
    }

    @Override
    public final void onCancel(final Dialog dialog,
                               final CancelAction cancelAction) {
        // Speech is stopped first so that queued prompts do not keep playing over the cancel page.
        if (ttsHelper != null) {
            ttsHelper.stop();
        }
        dialog.setContentView(R.layout.tlk_custom_cancel_page);
        final TextView cancelInstruction = dialog.findViewById(R.id.tlk_cancel_instr);
        if (cancelInstruction != null) {
            cancelInstruction.setText(MessageResolver.getMessage(PromptId.UI_CANCEL_INSTR_03));
        }
        // Clearing FLAG_SECURE lets the cancel dialog's window appear in screenshots and on
        // non-secure displays; a dialog without a window skips this step.
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        final Button btnConfirm = dialog.findViewById(R.id.tlk_cancel_confirm);
        btnConfirm.setText(MessageResolver.getMessage(PromptId.UI_BTN_CONFIRM));
        // The confirm and cancel buttons each make themselves unclickable, report onCancelConfirm
        // or onCancelDenied to cancelAction, and dismiss the dialog.
        btnConfirm.setOnClickListener(new CancelConfirmClickListener(btnConfirm, cancelAction, dialog));
        final Button btnCancel = dialog.findViewById(R.id.tlk_cancel_cancel);
        btnCancel.setText(MessageResolver.getMessage(PromptId.UI_BTN_CANCEL));
        btnCancel.setOnClickListener(new CancelDeniedClickListener(btnCancel, cancelAction, dialog));
        // Cancelling the dialog, for example with Back, reports neither choice to cancelAction; it
        // only calls this activity's onResume and dismisses.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog1) {
                onResume();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts the card-front capture with the inherited captureType; the result returns under
     * CAPTURE_REQUEST_CODE. It is called by the start button in resetCapture and by the recapture
     * button in showCardReview.
     */
    public void onScan(final View view) {
        IntegrateHKIDApi.capture(this, cardPath, -1, language, captureType, this, CAPTURE_REQUEST_CODE);
    }

    @Override
    public final String getCancelInstruction() {
        // No instruction is supplied here; onCancel sets the cancel page text from
        // UI_CANCEL_INSTR_03.
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the liveness bitmap is held at activity level; the card-front preview lives in
        // showCardReview and is recycled by its buttons.
        recycleBitmap(livenessBitmaps[0]);
    }

    @Override
    public final void onLivenessDefaultAlert(final AlertDialog.Builder alertBuilder,
                                             final LivenessAlertAction livenessAlertAction) {
        // AlertType.earlier picks the blink-earlier text, and every other alert type gets the
        // blink-slower text; the custom alert below makes the same choice.
        alertBuilder.setMessage(LocalizedManager.getString(
                livenessAlertAction.getAlertType() == LivenessAlertAction.AlertType.earlier ?
                        StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR : StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR));
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("ok", new LivenessAlertOkListener(livenessAlertAction));

        final AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    @Override
    public final void onLivenessCustomAlert(final Dialog alertDialog,
                                            final LivenessAlertAction livenessAlertAction) {
        // Reuses the invalid-card layout for the liveness alert. The retry button and cancelling
        // the dialog both send onProceedConfirm, so Back has the same effect as retry.
        alertDialog.setContentView(R.layout.tlk_custom_invalid_alert);
        final TextView txtInstr = alertDialog.findViewById(R.id.tlk_invalid_instr);
        if (txtInstr != null) {
            txtInstr.setText(
                    LocalizedManager.getString(
                            livenessAlertAction.getAlertType() == LivenessAlertAction.AlertType.earlier ?
                                    StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR : StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR));
        }
        final Button btnRetry = alertDialog.findViewById(R.id.tlk_invalid_recap);
        btnRetry.setText(MessageResolver.getMessage(PromptId.UI_BTN_RETRY));
        btnRetry.setOnClickListener(new LivenessRetryClickListener(livenessAlertAction, alertDialog));
        alertDialog.setOnCancelListener(new LivenessAlertCancelListener(livenessAlertAction, alertDialog));
        alertDialog.show();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Dispatches on the result code first: 1 goes on to check the request code, 8 goes to the
        // error branch, and any other code is handed back to the caller unchanged before
        // finishing.
        switch (resultCode) {
            case 1:
                switch (requestCode) {
                    case CAPTURE_REQUEST_CODE:
                        try {
                            storeCaptureResult(data);
                            showCardReview(CardSession.rawDataMap);
                        } catch (SystemErrorException e) {
                            ErrorIntents.putError(e, data, "tlk.card.error");
                            setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                            finish();
                        }
                        break;

                    case LIVENESS_REQUEST_CODE:
                        try {
                            showLivenessReview(data);
                        } catch (SystemErrorException e) {
                            ErrorIntents.putError(e, data, "tlk.card.error");
                            setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                            finish();
                        }
                        break;

                    default:
                        // Do nothing
                        break;
                }
                break;

            // Shows a toast, then goes back to the caller with code 8. data must be non-null here.
            case 8:
                if (data.hasExtra("tlk.card.error")) {
                    Toast.makeText(this, data.getStringExtra("tlk.card.error"), Toast.LENGTH_SHORT).show();
                }
                // Whether or not a toast was shown, the caller receives RESULT_SYSTEM_ERROR with
                // the same data intent.
                setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                finish();
                break;

            default:
                setResult(resultCode, data);
                finish();
                break;
        }
    }

    /**
     * Checks the three extras in order and throws captureDataError at the first one missing. Each
     * step writes CardSession before the next check runs, so a later failure leaves the earlier
     * values stored: a result with a front image and two paths replaces CARD_FRONT and stringList,
     * then throws.
     */
    public final void storeCaptureResult(final Intent receivedData) throws SystemErrorException {
        // Front image
        if (!receivedData.hasExtra("com.telletro.card.previewImage")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }
        CardSession.rawDataMap.remove(RawDataAttribute.CARD_FRONT);
        CardSession.rawDataMap.put(RawDataAttribute.CARD_FRONT,
                receivedData.getByteArrayExtra("com.telletro.card.previewImage"));

        // Path storing
        if (!receivedData.hasExtra("tlk.card.paths")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }
        CardSession.stringList = receivedData.getStringArrayListExtra("tlk.card.paths");
        // At least three paths are required; showLivenessReview repeats this check before
        // returning them.
        if (CardSession.stringList.size() < 3) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }

        // CardInfo
        if (!receivedData.hasExtra("com.tlk.card.info")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }
        CardSession.cardInfo = receivedData.getParcelableExtra("com.tlk.card.info");
        // The type is set to HKID2003 whatever the parcelled CardInfo held.
        CardSession.cardInfo.setCardType(CardType.HKID2003);
    }

    /**
     * Shows the CARD_FRONT image from the given map for review. Confirm and recapture each disable
     * themselves, stop speech and recycle the preview; confirm then calls showLivenessTutorial,
     * while recapture clears the image view and calls onScan. A missing image ends in
     * SystemErrorException.
     */
    public final void showCardReview(HashMap<RawDataAttribute, byte[]> rawDataAttributeHashMap) throws SystemErrorException {
        setContentView(R.layout.tlk_cards_2003_review);
        ((TextView)findViewById(R.id.tlk_header_txt)).setText(
                MessageResolver.getMessage(PromptId.UI_COMMON_HEADER));

        ((TextView)findViewById(R.id.tlk_review2003_title)).setText(
                MessageResolver.getMessage(PromptId.UI_CARD_REVIEW_TITLE));
        ((TextView)findViewById(R.id.tlk_review2003_instr)).setText(
                MessageResolver.getMessage(PromptId.UI_CARD_03_REVIEW_INSTR));

        TextView guideline = findViewById(R.id.tlk_review2003_guideline);
        guideline.setText(MessageResolver.getMessage(PromptId.UI_CARD_REVIEW_GUIDELINE));
        guideline.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        guideline.setTypeface(null, Typeface.BOLD);

        setGuidelineClickListener(findViewById(R.id.tlk_review2003_guideline_gp),
                R.layout.tlk_cards_2003_guideline, MessageResolver.getMessage(PromptId.UI_CARD_REVIEW_GUIDELINE));

        final Button bnConfirm = findViewById(R.id.tlk_yes_btn);
        bnConfirm.setText(MessageResolver.getMessage(PromptId.UI_BTN_CONFIRM));

        final Button bnRecapture = findViewById(R.id.tlk_no_btn);
        bnRecapture.setText(MessageResolver.getMessage(PromptId.UI_BTN_RECAPTURE));
        // Both prompts are queued; either button stops speech before moving on.
        ttsHelper.addToSpeakQueue(MessageResolver.getMessage(PromptId.VOICE_OVER_PREVIEW_A));
        ttsHelper.addToSpeakQueue(MessageResolver.getMessage(PromptId.VOICE_OVER_PREVIEW_B));

        final ImageView imgPreview = findViewById(R.id.tlk_review2003_img);
        // The listeners below are set up before decoding, so they read the bitmap through this
        // one-slot array at click time rather than through a local that is not yet assigned.
        final Bitmap[] bitmaps = new Bitmap[1];

        bnConfirm.setEnabled(true);
        bnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disabling first stops a double tap from recycling twice or calling
                // showLivenessTutorial twice.
                bnConfirm.setEnabled(false);
                ttsHelper.stop();
                for (final Bitmap bitmap : bitmaps) {
                    recycleBitmap(bitmap);
                }
                showLivenessTutorial();
                imgPreview.setImageBitmap(null);
            }
        });

        bnRecapture.setEnabled(true);
        bnRecapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                bnRecapture.setEnabled(false);
                ttsHelper.stop();
                for (final Bitmap bitmap : bitmaps) {
                    recycleBitmap(bitmap);
                }
                imgPreview.setImageBitmap(null);
                onScan(v);
            }
        });

        // A missing CARD_FRONT entry makes get return null, and .length then throws
        // NullPointerException, which is turned into captureDataError. Bytes that fail to decode
        // give a null bitmap, which leaves the image view empty without raising an error.
        try {
            bitmaps[0] = BitmapFactory.decodeByteArray(rawDataAttributeHashMap.get(RawDataAttribute.CARD_FRONT),
                    0, rawDataAttributeHashMap.get(RawDataAttribute.CARD_FRONT).length);
        } catch (NullPointerException e) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }
        if (bitmaps[0] != null) {
            if (!bitmaps[0].isRecycled()) {
                imgPreview.setImageBitmap(bitmaps[0]);
            }
        }
        // The close control is wired through the inherited setCancelClickListener, as on the other
        // screens.
        setCancelClickListener((RelativeLayout) findViewById(R.id.tlk_close));
    }

    /**
     * Shows the liveness image from receivedData for review and, on confirm, turns that same
     * intent into the activity result. Recapture recycles the preview and relaunches the liveness
     * capture, whose result comes back here.
     */
    public final void showLivenessReview(final Intent receivedData) throws SystemErrorException {
        setContentView(R.layout.tlk_liveness_review);
        ((ConstraintLayout)findViewById(R.id.tlk_header)).setBackgroundColor(Color.TRANSPARENT);
        ((TextView)findViewById(R.id.tlk_header_txt)).setText(
                LocalizedManager.getString(StringKey.UI_LIVENESS_HEADER));
        ((TextView)findViewById(R.id.tlk_review_liveness_instr)).setText(
                MessageResolver.getMessage(PromptId.UI_REVIEW_LIVENESS_INSTR));

        final Button btnConfirm = findViewById(R.id.tlk_yes_btn);
        btnConfirm.setText(MessageResolver.getMessage(PromptId.UI_BTN_CONFIRM));

        final Button btnRecapture = findViewById(R.id.tlk_no_btn);
        btnRecapture.setText(MessageResolver.getMessage(PromptId.UI_BTN_RECAPTURE));
        ttsHelper.addToSpeakQueue(MessageResolver.getMessage(PromptId.VOICE_OVER_PREVIEW_LIVENESS_A));
        ttsHelper.addToSpeakQueue(MessageResolver.getMessage(PromptId.VOICE_OVER_PREVIEW_LIVENESS_B));

        btnConfirm.setEnabled(true);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                btnConfirm.setEnabled(false);
                ttsHelper.stop();
                // Marked before the data check, so a failed check still records the confirm but
                // ends with RESULT_SYSTEM_ERROR and no markFinish.
                livenessSession.markLivenessConfirm();

                try {
                    final ArrayList<String> stringList = CardSession.stringList;
                    final CardInfo cardInfo = CardSession.cardInfo;
                    // CardSession must still hold at least three paths and a card info from
                    // storeCaptureResult; otherwise the error path below ends the activity.
                    if (stringList.size() >= 3 && cardInfo != null) {
                        receivedData.putExtra("tlk.card.paths", stringList);
                        receivedData.putExtra("com.tlk.card.info", cardInfo);
                    } else {
                        throw new SystemErrorException(CaptureErrors.captureDataError);
                    }
                } catch (SystemErrorException e) {
                    ErrorIntents.putError(e, receivedData, "tlk.card.error");
                    setResult(CardIOConstants.RESULT_SYSTEM_ERROR, receivedData);
                    finish();
                    return;
                }
                livenessSession.markFinish();
                // This overwrites the liveness image that arrived under the same key, so the
                // caller gets the card-front bytes as previewImage.
                receivedData.putExtra("com.telletro.card.previewImage",
                        CardSession.rawDataMap.get(RawDataAttribute.CARD_FRONT));
                setResult(CardIOConstants.RESULT_OK, receivedData);
                finish();
            }
        });
        final ImageView imgPreview = findViewById(R.id.tlk_review_liveness_img);

        btnRecapture.setEnabled(true);
        btnRecapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                btnRecapture.setEnabled(false);
                ttsHelper.stop();
                // The old liveness bitmap is recycled before a new capture; the next result
                // re-enters showLivenessReview and decodes a new one into livenessBitmaps[0].
                recycleBitmap(livenessBitmaps[0]);
                imgPreview.setImageBitmap(null);
                IntegrateHKIDApi.capture(CaptureHkid03Activity.this, cardPath, -1, language, CaptureType.LIVENESS,
                        CaptureHkid03Activity.this, CaptureHkid03Activity.this, LIVENESS_REQUEST_CODE);
            }
        });

        // A missing or null preview extra throws after the buttons are wired; onActivityResult
        // then ends the activity with RESULT_SYSTEM_ERROR.
        final byte[] livenessImgBytes = receivedData.hasExtra("com.telletro.card.previewImage") ?
                receivedData.getByteArrayExtra("com.telletro.card.previewImage") : null;
        if (livenessImgBytes == null) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }
        livenessBitmaps[0] = BitmapFactory.decodeByteArray(
                livenessImgBytes, 0, livenessImgBytes.length);
        if (livenessBitmaps[0] != null) {
            if (!livenessBitmaps[0].isRecycled()) {
                imgPreview.setImageBitmap(livenessBitmaps[0]);
            }
        }
        setCancelClickListener((RelativeLayout) findViewById(R.id.tlk_close));
    }

    @Override
    public final void resetCapture() {
        // Clears the liveness session and shows the 2003 intro screen; its start button marks the
        // capture start and calls onScan.
        livenessSession.reset();
        setContentView(R.layout.tlk_cards_2003_tutorial);
        ((TextView)findViewById(R.id.tlk_header_txt)).setText(
                MessageResolver.getMessage(PromptId.UI_COMMON_HEADER));

        ((TextView)findViewById(R.id.tlk_cards2003_title)).setText(
                MessageResolver.getMessage(PromptId.UI_CARD_03_TITLE));
        TextView sample = findViewById(R.id.tlk_cards2003_sample_txt);
        sample.setText(MessageResolver.getMessage(PromptId.UI_COMMON_CARD_SAMPLE_FRONT));
        sample.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView)findViewById(R.id.tlk_cards2003_instr)).setText(
                MessageResolver.getMessage(PromptId.UI_CARD_03_INSTR));

        TextView icon1 = findViewById(R.id.tlk_cards2003_icons_txt1);
        icon1.setText(MessageResolver.getMessage(PromptId.UI_COMMON_CARD_ICON_FLASH));
        TextView icon2 = findViewById(R.id.tlk_cards2003_icons_txt2);
        icon2.setText(MessageResolver.getMessage(PromptId.UI_COMMON_CARD_ICON_INDOOR));
        TextView icon3 = findViewById(R.id.tlk_cards2003_icons_txt3);
        icon3.setText(MessageResolver.getMessage(PromptId.UI_COMMON_CARD_ICON_LIGHT));
        // Three intro prompts are queued, and pressing start stops them.
        ttsHelper.addToSpeakQueue(MessageResolver.getMessage(PromptId.VOICE_OVER_INTRO_2003_A));
        ttsHelper.addToSpeakQueue(MessageResolver.getMessage(PromptId.VOICE_OVER_INTRO_2003_B));
        ttsHelper.addToSpeakQueue(MessageResolver.getMessage(PromptId.VOICE_OVER_INTRO_2003_C));

        final Button btnStart = findViewById(R.id.tlk_next_btn);
        btnStart.setText(MessageResolver.getMessage(PromptId.UI_BTN_START));
        btnStart.setEnabled(true);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disabled on the first press so that repeated taps cannot launch more than one
                // capture.
                btnStart.setEnabled(false);
                ttsHelper.stop();
                livenessSession.markCaptureStart();
                onScan(v);
            }
        });
        setCancelClickListener((RelativeLayout) findViewById(R.id.tlk_close));
    }

    @Override
    public final void onCardCaptureStatusUpdate(final CardCaptureStatus cardCaptureStatus) {
        if (cardCaptureView == null) {
            return;
        }
        cardCaptureView.updateCaptureStatus(cardCaptureStatus);
    }

    /**
     * Left empty; the cancel page is built in onCancel.
     */
    @Override
    public final void prepareCancelPage() {
        // Intentional empty
    }
}
