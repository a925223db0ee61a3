/*
 * Drives a capture flow for one identity card type: a tutorial page, a card scan, a review of the
 * card front, a liveness capture and a review of that, then returns the collected data to the
 * calling activity. resetCapture shows the tutorial, and its button calls onScan, which starts a
 * capture with request code 0; startCapture and the liveness retry button start a liveness capture
 * with request code 1. onActivityResult routes result code 1 by request code: 0 stores the card
 * data in the shared CardSession fields through readPreviewFromIntent and opens showCardReview,
 * and 1 opens showLivenessReview, whose confirm button copies that CardSession data into the
 * result intent and finishes. The other overrides build the capture overlay and the cancel, flip,
 * invalid-card and liveness alert dialogs. The tutorial and review pages queue voice prompts on
 * the inherited TTS helper, and their buttons stop it before moving on.
 */
package com.telletro.ekyc.hkid;

import com.telletro.card.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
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

import java.util.HashMap;

import app.common.ErrorIntents;

import app.localization.CancelListenerHolder;
import app.localization.CaptureErrors;
import app.localization.CardSession;
import app.localization.MessageBuilder;
import app.localization.MessageResolver;
import app.localization.PromptId;
import app.localization.ResourceIds;

public class CaptureHkid18Activity extends AbstractCardCaptureActivity {
    /**
     * Decoded liveness preview. It is a one-slot array so the lambdas in showLivenessReview can
     * swap and recycle it, and onDestroy can recycle whatever is left.
     */
    public final Bitmap[] previewBitmaps = new Bitmap[1];
    /**
     * Set only by onCardCaptureView; until then it is null and onCardCaptureStatusUpdate drops
     * status updates.
     */
    public MessageBuilder captureView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than 1 or 8 is passed straight back to the caller with the same
        // data, and the activity closes.
        switch (resultCode) {
            case 1:
                // Request code 0 is the one onScan passes, so this branch handles a finished card
                // scan.
                if (requestCode == 0) {
                    try {
                        // The card data must be stored before the review is built, because
                        // showCardReview reads the front image from CardSession.rawDataMap, not
                        // from the intent.
                        readPreviewFromIntent(data);
                        showCardReview(CardSession.rawDataMap);
                    } catch (SystemErrorException exception) {
                        // Both branches turn a missing or short extra into an error extra on the
                        // same intent and close with the system error code, so the caller sees why
                        // the capture stopped.
                        ErrorIntents.putError(exception, data, "tlk.card.error");
                        setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                        finish();
                    }
                } else if (requestCode == 1) {
                    try {
                        showLivenessReview(data);
                    } catch (SystemErrorException exception) {
                        ErrorIntents.putError(exception, data, "tlk.card.error");
                        setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                        finish();
                    }
                }
                break;
            case 8:
                // On an error result this screen shows the message, then goes back to the caller
                // with code 8.
                if (data.hasExtra("tlk.card.error")) {
                    Toast.makeText(this,data.getStringExtra("tlk.card.error"),Toast.LENGTH_SHORT).show();
                }
                setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                finish();
                break;
            default:
                setResult(resultCode, data);
                finish();
        }
    }

    @Override
    public void onCardCaptureView(Context context, AppCompatDelegate alertDialog, CardCustomViewInfo cardCustomViewInfo) {
        CancelListenerHolder cancelListenerHolder = new CancelListenerHolder();
        // The holder's listener forwards to the cancel listener of the view info supplied here, so
        // cancelling from the overlay reaches the same callback the caller registered.
        cancelListenerHolder.cancelListener =
                () -> cardCustomViewInfo
                        .getOnCardCaptureCancelListener()
                        .onCancel();
        // Kept in the field so later status updates from the capture can be pushed into this
        // overlay.
        captureView = new MessageBuilder(context, null, cancelListenerHolder, cardCustomViewInfo, language);

        RelativeLayout basicLayout = new RelativeLayout(context);

        basicLayout.addView(captureView);
        // The overlay is wrapped in a full-size RelativeLayout so it fills the whole dialog
        // content area.
        alertDialog.addContentView(basicLayout, new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // Static accessors for the inherited TTS helper, used from the click listeners
    public static LanguageTTSHelper getTutorialTtsHelper(CaptureHkid18Activity activity) {
        return activity.ttsHelper;
    }

    public static LanguageTTSHelper getLivenessTtsHelper(CaptureHkid18Activity activity) {
        return activity.ttsHelper;
    }

    public static LanguageTTSHelper getFlipTtsHelper(CaptureHkid18Activity activity) {
        return activity.ttsHelper;
    }

    public static LanguageTTSHelper getReviewTtsHelper(CaptureHkid18Activity activity) {
        return activity.ttsHelper;
    }

    public static LanguageTTSHelper getRecaptureTtsHelper(CaptureHkid18Activity activity) {
        return activity.ttsHelper;
    }

    public static LanguageTTSHelper getLivenessReviewTtsHelper(CaptureHkid18Activity activity) {
        return activity.ttsHelper;
    }

    /**
     * Builds the card-front review page. Confirm moves on to the liveness tutorial, and retry
     * starts a new card scan that comes back through onActivityResult with request code 0. Throws
     * SystemErrorException when the map has no CARD_FRONT bytes.
     */
    public void showCardReview(HashMap<RawDataAttribute, byte[]> rawDataMap) throws SystemErrorException {
        setContentView(R.layout.tlk_cards_2018_review);

        TextView headerTxt = findViewById(R.id.tlk_header_txt);
        headerTxt.setText(MessageResolver.resolve(PromptId.UI_COMMON_HEADER));

        TextView reviewTitle = findViewById(R.id.tlk_review2018_title);
        reviewTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_REVIEW_TITLE));
        TextView reviewInstruction = findViewById(R.id.tlk_review2018_instr);
        reviewInstruction.setText(MessageResolver.resolve(PromptId.UI_CARD_18_REVIEW_INSTR));

        TextView guidelineTxt = findViewById(R.id.tlk_review2018_guideline);
        guidelineTxt.setText(MessageResolver.resolve(PromptId.UI_CARD_REVIEW_GUIDELINE));
        // Underlined bold text marks the guideline label as a link; the tap is handled on the
        // enclosing group view below.
        guidelineTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        guidelineTxt.setTypeface(null, Typeface.BOLD);
        setGuidelineClickListener(
                findViewById(R.id.tlk_review2018_guideline_gp),
                R.layout.tlk_cards_2018_guideline,
                MessageResolver.resolve(PromptId.UI_CARD_REVIEW_GUIDELINE));

        TextView pagetTxt = findViewById(R.id.tlk_review2018_img1_txt);
        pagetTxt.setText(MessageResolver.resolve(PromptId.UI_CARD_REVIEW_FRONT));
        pagetTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        Button yesBtn = findViewById(R.id.tlk_yes_btn);
        yesBtn.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));

        Button noBtn = findViewById(R.id.tlk_no_btn);
        noBtn.setText(MessageResolver.resolve(PromptId.UI_BTN_RECAPTURE));

        // Both prompts are queued, not spoken at once, so B plays after A; the buttons stop the
        // queue.
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_PREVIEW_A));
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_PREVIEW_B));

        // Only slot 0 is filled below; the listeners loop over the whole array when recycling.
        final Bitmap[] previews = new Bitmap[2];

        final ImageView previewImage = findViewById(R.id.tlk_review2018_img1);

        // Yes on click listener
        yesBtn.setEnabled(true);
        final View.OnClickListener cameraOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button on the first tap keeps a double tap from opening the next
                // step twice.
                yesBtn.setEnabled(false);

                getReviewTtsHelper(CaptureHkid18Activity.this).stop();
                showLivenessTutorial();

                // The preview is recycled once the user leaves the page, and the image view is
                // cleared so it does not keep drawing a recycled bitmap.
                for (final Bitmap preview : previews) {
                    recycleBitmap(preview);
                }

                previewImage.setImageBitmap(null);
            }
        };
        yesBtn.setOnClickListener(cameraOnClickListener);

        // No on click listener
        noBtn.setEnabled(true);
        final View.OnClickListener repeatCameraOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same single-tap guard as the confirm button.
                noBtn.setEnabled(false);

                getRecaptureTtsHelper(CaptureHkid18Activity.this).stop();

                for (final Bitmap preview : previews) {
                    recycleBitmap(preview);
                }

                previewImage.setImageBitmap(null);

                // Starts a fresh card scan with request code 0, so the result lands in
                // onActivityResult again and rebuilds this page.
                onScan(v);
            }
        };
        noBtn.setOnClickListener(repeatCameraOnClickListener);


        try {
            // With no CARD_FRONT entry, imgByteArray is null and reading its length throws; the
            // catch turns that into the capture data error.
            byte[] imgByteArray = rawDataMap.get(RawDataAttribute.CARD_FRONT);
            Bitmap btmp = BitmapFactory.decodeByteArray(imgByteArray, 0, imgByteArray.length);
            previews[0] = btmp;
        } catch (NullPointerException exception) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }

        // decodeByteArray returns null for bytes it cannot decode, so the image view is only set
        // for a real, live bitmap.
        if (previews[0] != null && !previews[0].isRecycled())
            previewImage.setImageBitmap(previews[0]);

        RelativeLayout closeBtn = findViewById(R.id.tlk_close);
        setCancelClickListener(closeBtn);
    }

    /**
     * Copies the scan result into CardSession and checks it. Three extras are required: the
     * preview image bytes, a path list of at least three entries and a card info parcelable. Any
     * missing extra, or a list of only two paths, throws SystemErrorException, and
     * onActivityResult turns that into an error result.
     */
    public void readPreviewFromIntent(Intent data) throws SystemErrorException {
        if (data.hasExtra("com.telletro.card.previewImage")) {
            CardSession.rawDataMap.remove(RawDataAttribute.CARD_FRONT);
            // The new front image replaces whatever an earlier scan stored, so a retry overwrites
            // the previous front.
            CardSession.rawDataMap.put(RawDataAttribute.CARD_FRONT, data.getByteArrayExtra("com.telletro.card.previewImage"));
        } else
            throw new SystemErrorException(CaptureErrors.captureDataError);
        if (data.hasExtra("tlk.card.paths")) {
            CardSession.stringList = data.getStringArrayListExtra("tlk.card.paths");
            // Example: a list of two paths is stored and then rejected. The liveness confirm
            // button checks the same minimum again.
            if (CardSession.stringList.size() < 3)
                throw new SystemErrorException(CaptureErrors.captureDataError);
        } else
            throw new SystemErrorException(CaptureErrors.captureDataError);
        if (data.hasExtra("com.tlk.card.info"))
            CardSession.cardInfo = data.getParcelableExtra("com.tlk.card.info");
        else
            throw new SystemErrorException(CaptureErrors.captureDataError);

    }

    /**
     * Builds the liveness review page from the liveness capture result. Confirm returns that same
     * intent to the caller with the card data added; retry starts another liveness capture with
     * request code 1. Throws SystemErrorException when the intent has no preview image, after the
     * buttons are already wired.
     */
    public void showLivenessReview(final Intent data) throws SystemErrorException {
        setContentView(R.layout.tlk_liveness_review);

        ConstraintLayout livenessHeader = findViewById(R.id.tlk_header);
        // A colour of 0 is fully transparent, so the header's own background does not show on this
        // page.
        livenessHeader.setBackgroundColor(0);
        TextView livenessHeaderTxt = findViewById(R.id.tlk_header_txt);
        livenessHeaderTxt.setText(LocalizedManager.getString(StringKey.UI_LIVENESS_HEADER));

        TextView reviewInstruction = findViewById(R.id.tlk_review_liveness_instr);
        reviewInstruction.setText(MessageResolver.resolve(PromptId.UI_REVIEW_LIVENESS_INSTR));

        Button yesBtn = findViewById(R.id.tlk_yes_btn);
        yesBtn.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));

        Button noBtn = findViewById(R.id.tlk_no_btn);
        noBtn.setText(MessageResolver.resolve(PromptId.UI_BTN_RECAPTURE));

        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_PREVIEW_LIVENESS_A));
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_PREVIEW_LIVENESS_B));
        // Yes on click listener
        yesBtn.setEnabled(true);
        yesBtn.setOnClickListener(v -> {
            yesBtn.setEnabled(false);

            getLivenessReviewTtsHelper(CaptureHkid18Activity.this).stop();
            // The liveness session is stopped before the data checks, so it is stopped even when
            // the checks fail and the activity closes with an error.
            livenessSession.stop();

            try {
                // CardSession is shared state filled during the card scan, so it is checked again
                // here before being copied into the result.
                if (CardSession.stringList.size() < 3 || CardSession.cardInfo == null)
                    throw new SystemErrorException(CaptureErrors.captureDataError);
                data.putExtra("tlk.card.paths", CardSession.stringList);
                data.putExtra("com.tlk.card.info", CardSession.cardInfo);
            } catch (SystemErrorException exception) {
                ErrorIntents.putError(exception, data, "tlk.card.error");
                setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                finish();
                // Returning here skips complete() and the RESULT_OK path, so the caller gets only
                // the error result.
                return;
            }

            // complete() is reached only after the checks pass.
            livenessSession.complete();
            // The card front bytes from the earlier scan go into the same extra the liveness
            // capture used for its own preview. Path list, card info and front image together make
            // up the data the caller receives.
            data.putExtra("com.telletro.card.previewImage", CardSession.rawDataMap.get(RawDataAttribute.CARD_FRONT));
            setResult(CardIOConstants.RESULT_OK, data);
            finish();
        });


        ImageView previewImage = findViewById(R.id.tlk_review_liveness_img);

        // No on click listener
        noBtn.setEnabled(true);
        noBtn.setOnClickListener(v -> {
            noBtn.setEnabled(false);

            getLivenessTtsHelper(CaptureHkid18Activity.this).stop();

            // Recycles the current liveness preview before a new capture; the next
            // showLivenessReview call decodes a new one into the same slot.
            Bitmap preview = previewBitmaps[0];

            recycleBitmap(preview);

            previewImage.setImageBitmap(null);

            // Same liveness capture as startCapture, with request code 1, so its result comes back
            // to this page.
            IntegrateHKIDApi.capture(
                    CaptureHkid18Activity.this,
                    cardPath,
                    -1,
                    language,
                    CaptureType.LIVENESS,
                    CaptureHkid18Activity.this,
                    CaptureHkid18Activity.this,
                    1);
        });

        byte[] previewByteArray = data.hasExtra("com.telletro.card.previewImage") ?
                data.getByteArrayExtra("com.telletro.card.previewImage") : null;
        if (previewByteArray != null) {
            // decodeByteArray may return null for bytes it cannot decode; the check below skips
            // showing it in that case.
            previewBitmaps[0] = BitmapFactory.decodeByteArray(
                    previewByteArray, 0, previewByteArray.length);
        } else
            throw new SystemErrorException(CaptureErrors.captureDataError);

        if (previewBitmaps[0] != null && !previewBitmaps[0].isRecycled())
            previewImage.setImageBitmap(previewBitmaps[0]);

        RelativeLayout closeBtn = findViewById(R.id.tlk_close);
        setCancelClickListener(closeBtn);
    }

    @Override
    public void prepareCancelPage() {
    }

    @Override
    public String getCancelInstruction() {
        // Same 18-specific cancel text that onCancel puts on its dialog.
        return MessageResolver.resolve(PromptId.UI_CANCEL_INSTR_18);
    }

    @Override
    public void startCapture() {
        // Always captures liveness, with request code 1, so the result is handled by
        // showLivenessReview.
        IntegrateHKIDApi.capture(
                this,
                cardPath,
                -1,
                language,
                CaptureType.LIVENESS,
                this,
                this,
                1);
    }

    @Override
    public void resetCapture() {

        // The liveness session is reset before the tutorial is shown; the start button calls
        // start() on it before scanning.
        livenessSession.reset();

        // Tutorial page
        setContentView(R.layout.tlk_cards_2018_tutorial);

        // Header
        TextView headerTxt = findViewById(R.id.tlk_header_txt);
        headerTxt.setText(MessageResolver.resolve(PromptId.UI_COMMON_HEADER));

        // Title
        TextView title = findViewById(R.id.tlk_cards2018_title);
        title.setText(MessageResolver.resolve(PromptId.UI_CARD_18_TITLE));

        // Sample
        TextView sampleFTxt = findViewById(R.id.tlk_cards2018_samplef_txt);
        sampleFTxt.setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_SAMPLE_FRONT));
        sampleFTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        TextView sampleBTxt = findViewById(R.id.tlk_cards2018_sampleb_txt);
        sampleBTxt.setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_SAMPLE_BACK));
        sampleBTxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Instruction
        TextView instrTxt = findViewById(R.id.tlk_cards2018_instr);
        instrTxt.setText(MessageResolver.resolve(PromptId.UI_CARD_18_INSTR));


        // Icons
        TextView icTxt1 = findViewById(R.id.tlk_cards2018_icons_txt1);
        icTxt1.setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_ICON_FLASH));

        TextView icTxt2 = findViewById(R.id.tlk_cards2018_icons_txt2);
        icTxt2.setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_ICON_INDOOR));

        TextView icTxt3 = findViewById(R.id.tlk_cards2018_icons_txt3);
        icTxt3.setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_ICON_LIGHT));

        // Three intro prompts are queued in order A, B, C; the start button stops any still
        // playing.
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_INTRO_2018_A));
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_INTRO_2018_B));
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_INTRO_2018_C));

        Button nextBtn = findViewById(R.id.tlk_next_btn);
        nextBtn.setText(MessageResolver.resolve(PromptId.UI_BTN_START));

        nextBtn.setEnabled(true);
        nextBtn.setOnClickListener(v -> {
            // Single-tap guard so one press starts only one scan.
            nextBtn.setEnabled(false);

            CaptureHkid18Activity.getTutorialTtsHelper(CaptureHkid18Activity.this).stop();

            livenessSession.start();
            // Starts the card scan with request code 0; its result leads to showCardReview.
            onScan(v);
        });

        RelativeLayout closeBtn = findViewById(R.id.tlk_close);
        setCancelClickListener(closeBtn);
    }

    @Override
    public void onCancel(final Dialog dialog, final CancelAction cancelAction) {
        // Speech is stopped first so no prompt keeps playing over the cancel dialog.
        if (ttsHelper != null) {
            ttsHelper.stop();
        }

        dialog.setContentView(R.layout.tlk_custom_cancel_page);
        TextView textView = dialog.findViewById(R.id.tlk_cancel_instr);

        if (textView != null) {
            textView.setText(MessageResolver.resolve(PromptId.UI_CANCEL_INSTR_18));
        }

        if (dialog.getWindow() != null) {
            // Clears the secure window flag on this dialog's window only; the null check covers a
            // dialog with no window.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        Button confirmButton = dialog.findViewById(R.id.tlk_cancel_confirm);
        confirmButton.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));
        confirmButton.setOnClickListener(v -> {
            // Making the button unclickable blocks a second tap from sending a second confirm
            // before the dialog closes.
            confirmButton.setClickable(false);
            cancelAction.getOnCancelListener().onCancelConfirm();
            dialog.dismiss();
        });

        Button cancelButton = dialog.findViewById(R.id.tlk_cancel_cancel);
        cancelButton.setText(MessageResolver.resolve(PromptId.UI_BTN_CANCEL));
        cancelButton.setOnClickListener(v -> {
            // Same guard for the deny button.
            cancelButton.setClickable(false);
            cancelAction.getOnCancelListener().onCancelDenied();
            dialog.dismiss();
        });

        // Dismissing by back or outside touch calls neither listener; it only calls onResume and
        // closes the dialog.
        dialog.setOnCancelListener(dialog1 -> {
            onResume();
            dialog.dismiss();
        });

        dialog.show();
    }

    @Override
    public void onCardCaptureStatusUpdate(CardCaptureStatus cardCaptureStatus) {
        // Reads the field once into a local, so the null check and the call use the same object.
        MessageBuilder captureView = this.captureView;
        if (captureView == null) {
            return;
        }

        captureView.updateCaptureStatus(cardCaptureStatus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCustomInvalidPage(final Dialog dialog, final InvalidCardAction invalidCardAction) {
        // The invalid-card page offers only a recapture button, so the user cannot skip a rejected
        // card from here.
        dialog.setContentView(R.layout.tlk_custom_invalid_alert);

        TextView textView = dialog.findViewById(R.id.tlk_invalid_instr);

        if (textView != null) {
            textView.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR));
        }

        Button recaptureButton = dialog.findViewById(R.id.tlk_invalid_recap);
        recaptureButton.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
        recaptureButton.setOnClickListener(v -> {
            invalidCardAction.getOnInvalidCardActionListener().onRecaptureConfirm();
            dialog.dismiss();
        });

        dialog.show();
    }

    @Override
    public void onCustomViewFlip(final Dialog dialog, final FlipAction flipAction) {
        dialog.setContentView(R.layout.tlk_custom_2018_flip_card);

        TextView textView = dialog.findViewById(R.id.tlk_flip2018_instr);

        if (textView != null) {
            textView.setText(LocalizedManager.getString(StringKey.UI_CARD_FLIP_PAGE_INSTR));
        }

        Button confirmButton = dialog.findViewById(R.id.tlk_flip2018_confirm);
        confirmButton.setText(MessageResolver.resolve(PromptId.UI_BTN_NEXT));
        confirmButton.setOnClickListener(v -> {
            // Tells the capture to proceed with the other side, then stops the flip voice prompt
            // and closes the dialog.
            flipAction.getOnFlipActionListener().onProceedConfirm();
            getFlipTtsHelper(CaptureHkid18Activity.this).stop();
            dialog.dismiss();
        });

        RelativeLayout cancelButton = dialog.findViewById(R.id.tlk_flip2018_cancel);
        cancelButton.setOnClickListener(v -> {
            // This button only reports the cancel press; the dialog is not dismissed here.
            flipAction.getOnFlipActionListener().onCancelPressed();
        });


        dialog.show();
    }

    @Override
    public void onDefaultDialogFlip(final AlertDialog.Builder alertDialog, final FlipAction flipAction) {
        alertDialog.setMessage(LocalizedManager.getString(StringKey.UI_CARD_FLIP_DIALOG_INSTR));
        // Not cancelable, so the positive button is the only way out, and it always sends
        // onProceedConfirm.
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(
                getResources().getString(ResourceIds.ok),
                (dialog, id) -> {
                    flipAction.getOnFlipActionListener().onProceedConfirm();
                    dialog.cancel();
                }
        );

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    public void onDefaultInvalidDialog(final AlertDialog.Builder alertDialog, final InvalidCardAction invalidCardAction) {
        alertDialog.setMessage(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR));
        // Not cancelable, so the only way out is the recapture confirmation.
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(
                "ok",
                (dialog, id) -> {
                    invalidCardAction.getOnInvalidCardActionListener().onRecaptureConfirm();
                    dialog.dismiss();
                }
        );

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycles the liveness preview left in the field when the activity ends; the card-front
        // preview is recycled by the review buttons instead.
        recycleBitmap(previewBitmaps[0]);
    }

    @Override
    public void onLivenessCustomAlert(final Dialog dialog, final LivenessAlertAction livenessAlertAction) {
        dialog.setContentView(R.layout.tlk_custom_invalid_alert);

        TextView textView = dialog.findViewById(R.id.tlk_invalid_instr);

        if (textView != null) {
            // Alert type earlier selects the blink-earlier text; every other type gets the
            // blink-slower text.
            StringKey stringKey = livenessAlertAction.getAlertType() == LivenessAlertAction.AlertType.earlier ? StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR : StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR;
            textView.setText(LocalizedManager.getString(stringKey));
        }

        Button recaptureButton = dialog.findViewById(R.id.tlk_invalid_recap);
        recaptureButton.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
        recaptureButton.setOnClickListener(v -> {
            livenessAlertAction.getOnAlertListener().onProceedConfirm();
            dialog.dismiss();
        });

        // Cancelling the dialog also sends onProceedConfirm, so both ways out resume the liveness
        // capture.
        dialog.setOnCancelListener(dialogInterface -> {
            livenessAlertAction.getOnAlertListener().onProceedConfirm();
            dialog.dismiss();
        });

        dialog.show();
    }

    @Override
    public void onLivenessDefaultAlert(final AlertDialog.Builder builder, final LivenessAlertAction livenessAlertAction) {
        StringKey stringKey = livenessAlertAction.getAlertType() == LivenessAlertAction.AlertType.earlier ? StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR : StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR;
        builder.setMessage(LocalizedManager.getString(stringKey));
        // Not cancelable, so the OK button is the only way out, and it always sends
        // onProceedConfirm.
        builder.setCancelable(false);

        builder.setPositiveButton(
                "ok",
                (dialog, i) -> {
                    livenessAlertAction.getOnAlertListener().onProceedConfirm();
                    dialog.dismiss();
                }
        );

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onScan(View v) {
        // A thickness of -1 is passed through unchanged, as in startCapture.
        int thickness = -1;
        // Uses the inherited captureType, unlike startCapture, and request code 0, so the result
        // is treated as a card scan in onActivityResult.
        IntegrateHKIDApi.capture(
                this,
                cardPath,
                thickness,
                language,
                captureType,
                this,
                0);
    }

}
