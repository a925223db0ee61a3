/*
 * Runs a two-step capture: a card scan of the front and back, then a liveness capture, each
 * followed by a review page, and hands the combined result back to the caller. resetCapture builds
 * the tutorial, whose Start button calls onScan. onActivityResult routes each result by
 * requestCode: card results are stored in the static MacauIdSession fields by restorePreviewData
 * before showReviewPage runs, and liveness results go to showLivenessReview. Confirming the
 * liveness review reads the paths, card info and front image from MacauIdSession, so
 * restorePreviewData must have succeeded earlier in the same run. Failures are written into the
 * intent under "tlk.card.error" and end with RESULT_SYSTEM_ERROR, while the remaining callbacks
 * fill the cancel, flip, invalid-card and liveness-alert dialogs and wire their buttons to the
 * small listener classes.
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
import com.telletro.ekyc.AbstractCardCaptureActivity;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.CaptureType;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.HashMap;

import app.localization.CancelListenerHolder;
import app.localization.MessageBuilder;
import app.localization.CaptureErrors;
import app.localization.DrawableIds;
import app.localization.MacauIdSession;
import app.localization.MessageResolver;
import app.localization.PromptId;
import app.localization.ResourceIds;
import app.common.ErrorIntents;

public class CaptureMacauID13Activity extends AbstractCardCaptureActivity {


    /**
     * Built in onCardCaptureView to show capture status; it stays null until that callback runs,
     * and onCardCaptureStatusUpdate drops updates while it is null.
     */
    public MessageBuilder captureView;
    /**
     * One-slot array holding the decoded liveness preview, so the listeners created inside
     * showLivenessReview can recycle the same bitmap that onDestroy recycles; each liveness review
     * writes a new bitmap into slot 0.
     */
    public final Bitmap[] previewBitmaps = new Bitmap[1];

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Frees the liveness preview's pixel memory when the activity goes away; the card previews
        // are local to showReviewPage and are recycled only by that page's buttons.
        recycleBitmap(this.previewBitmaps[0]);
    }





    @Override
    public final String getCancelInstruction() {
        // The same prompt id is shown on the custom cancel page that onCancel builds.
        return MessageResolver.resolve(PromptId.UI_CANCEL_INSTR_18);
    }



    @Override
    public final void prepareCancelPage() {}


    @Override
    public final void startCapture() {
        // Launches a LIVENESS capture with trailing argument 1, the same call the liveness
        // recapture button repeats; onScan instead passes this.captureType and 0.
        IntegrateHKIDApi.capture(this, this.cardPath, -1, this.language, CaptureType.LIVENESS, this, this, 1);
    }

    @Override
    public final void resetCapture() {
        // Resets the liveness session before the tutorial is rebuilt; the Start button starts it
        // again.
        livenessSession.reset();
        // setContentView replaces the whole content, so every text, image and listener below must
        // be set again on each reset.
        setContentView(R.layout.tlk_cards_mcid_tutorial);

        ((ImageView)this.findViewById(R.id.tlk_cards2018_samplef_pic)).setImageResource(DrawableIds.tlk_macauid13);
        ((ImageView)this.findViewById(R.id.tlk_cards2018_sampleb_pic)).setImageResource(DrawableIds.tlk_macauid13_back);
        ((TextView)this.findViewById(R.id.tlk_header_txt)).setText(MessageResolver.resolve(PromptId.UI_COMMON_HEADER));

        ((TextView)this.findViewById(R.id.tlk_cards2018_title)).setText(MessageResolver.resolve(PromptId.UI_MACAUID_13_TITLE));
        final TextView view = (TextView)this.findViewById(R.id.tlk_cards2018_samplef_txt);
        view.setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_SAMPLE_FRONT));
        // Underlining replaces the existing flags instead of
        // adding to them.
        view.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        final TextView view2 = (TextView)this.findViewById(R.id.tlk_cards2018_sampleb_txt);
        view2.setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_SAMPLE_BACK));
        view2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView)this.findViewById(R.id.tlk_cards2018_instr)).setText(MessageResolver.resolve(PromptId.UI_MACAUID_INSTR));


        ((TextView)this.findViewById(R.id.tlk_cards2018_icons_txt2)).setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_ICON_INDOOR));
        ((TextView)this.findViewById(R.id.tlk_cards2018_icons_txt3)).setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_ICON_LIGHT));


        // add voice over
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_INTRO_MACAUID_2013_A));

        final Button button = (Button)this.findViewById(R.id.tlk_next_btn);
        button.setText(MessageResolver.resolve(PromptId.UI_BTN_START));
        button.setEnabled(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Disabled on the first tap so a double tap cannot start two sessions or two
                // scans; resetCapture re-enables it when it rebuilds the page. Order on tap: stop
                // the voice-over, start the liveness session, then launch the card scan.
                button.setEnabled(false);
                ttsHelper.stop();
                livenessSession.start();
                CaptureMacauID13Activity.this.onScan(view);
            }
        });
        // Wired again on each rebuild because the close control belongs to the layout that was
        // just set.
        setCancelClickListener((RelativeLayout)this.findViewById(R.id.tlk_close));
    }


    /**
     * Routes capture results: resultCode 1 opens a review page chosen by requestCode, 8 shows the
     * error toast, and any other resultCode is passed straight back to the caller before
     * finishing.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        switch (resultCode) {
            case 1: {
                // Labelled block: requestCode 0 breaks out of it to the card review path below,
                // requestCode 1 only leaves the inner switch and falls into the liveness review,
                // and any other requestCode returns with no result set and the activity left open.
                livenessReview: {
                    switch (requestCode) {
                        default: {
                            return;
                        }
                        case 0: {
                            break livenessReview;
                        }
                        case 1: {
                            break;
                        }
                    }
                    // Example: resultCode 1 with requestCode 1 shows the liveness review; if its
                    // preview extra is missing, the error goes into the same intent and the caller
                    // gets RESULT_SYSTEM_ERROR.
                    try {
                        showLivenessReview(intent);
                        return;
                    }
                    catch (SystemErrorException e) {
                        ErrorIntents.putError(e, intent, "tlk.card.error");
                        this.setResult(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
                        this.finish();
                        return;
                    }
                }
                // requestCode 0: the card result is first copied into MacauIdSession, then the
                // review page reads the images back from that shared map.
                try {
                    this.restorePreviewData(intent);
                    this.showReviewPage(MacauIdSession.rawDataMap);
                    return;
                }
                catch (SystemErrorException e) {
                    ErrorIntents.putError(e, intent, "tlk.card.error");
                    this.setResult(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
                    this.finish();
                    return;
                }
            }
            case 8: {
                // Capture errors show a toast, then go back to the caller with code 8.
                if (intent.hasExtra("tlk.card.error")) {
                    Toast.makeText(this, intent.getStringExtra("tlk.card.error"), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        // Reached for resultCode 8 and for every resultCode other than 1; each path under
        // resultCode 1 returns earlier.
        this.setResult(resultCode, intent);
        this.finish();
    }


    @Override
    public final void onCancel(final Dialog dialog, final CancelAction cancelAction) {
        // Stops any speaking voice-over so it does not talk over the cancel page.
        if (this.ttsHelper != null) {
            this.ttsHelper.stop();
        }
        // Replaces the dialog's layout with the custom cancel page before its views are looked up.
        dialog.setContentView(R.layout.tlk_custom_cancel_page);

        // change cancel instruction
        final TextView textView = (TextView)dialog.findViewById(R.id.tlk_cancel_instr);
        if (textView != null) {
            textView.setText(MessageResolver.resolve(PromptId.UI_CANCEL_INSTR_18));
        }



        if (dialog.getWindow() != null) {
            // Clearing FLAG_SECURE lets this dialog window
            // appear in screenshots and the recent-apps view.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // change the cancel confirm button and add onclick listener
        final Button button = (Button)dialog.findViewById(R.id.tlk_cancel_confirm);
        button.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));
        // The confirm and deny handlers each make their own button unclickable, report to
        // cancelAction's listener and dismiss this dialog.
        button.setOnClickListener(new CancelConfirmListener(button, cancelAction, dialog));

        // change the cancel button and add onclick listener
        final Button button2 = (Button)dialog.findViewById(R.id.tlk_cancel_cancel);
        button2.setText(MessageResolver.resolve(PromptId.UI_BTN_CANCEL));
        button2.setOnClickListener(new CancelDenyListener(button2, cancelAction, dialog));

        // set cancel action
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(final DialogInterface dialogInterface) {
                // A back or outside cancel neither confirms nor denies: it calls this activity's
                // onResume directly, which here only runs super.onResume(), and then dismisses.
                CaptureMacauID13Activity.this.onResume();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public final void onDefaultDialogFlip(final AlertDialog.Builder builder, final FlipAction flipAction) {
        builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_FLIP_DIALOG_INSTR));
        // Not cancelable, so back and outside taps do not close it; the OK button's
        // FlipConfirmListener reports onProceedConfirm.
        builder.setCancelable(false);
        builder.setPositiveButton(this.getResources().getString(ResourceIds.ok), new FlipConfirmListener(flipAction));
        builder.create().show();
    }

    @Override
    public final void onCustomViewFlip(final Dialog dialog, final FlipAction flipAction) {
        // The layout is set before the lookups below because findViewById searches the dialog's
        // current content.
        dialog.setContentView(R.layout.tlk_custom_2018_flip_card);

        // change flip instruction
        final TextView textView = (TextView)dialog.findViewById(R.id.tlk_flip2018_instr);
        if (textView != null) {
            textView.setText(LocalizedManager.getString(StringKey.UI_CARD_FLIP_PAGE_INSTR));
        }

        // change the flip confirm button and add onclick listener
        final Button button = (Button)dialog.findViewById(R.id.tlk_flip2018_confirm);
        button.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Reports proceed first, then stops the voice-over and dismisses; the cancel area
                // instead uses FlipCancelListener, which does not dismiss the dialog.
                flipAction.getOnFlipActionListener().onProceedConfirm();
                CaptureMacauID13Activity.this.ttsHelper.stop();
                dialog.dismiss();
            }
        });
        ((RelativeLayout)dialog.findViewById(R.id.tlk_flip2018_cancel)).setOnClickListener(new FlipCancelListener(flipAction));
        dialog.show();
    }


    @Override
    public final void onDefaultInvalidDialog(final AlertDialog.Builder builder, final InvalidCardAction invalidCardAction) {
        // change invalid card instruction text
        builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID));
        // Not cancelable, so back and outside taps are ignored and the OK button, which reports
        // onRecaptureConfirm, closes it.
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new InvalidCardOkListener(invalidCardAction));
        builder.create().show();
    }

    @Override
    public final void onCustomInvalidPage(final Dialog dialog, final InvalidCardAction invalidCardAction) {
        dialog.setContentView(R.layout.tlk_custom_invalid_alert);

        // change invalid card instruction
        final TextView textView = (TextView)dialog.findViewById(R.id.tlk_invalid_instr);
        if (textView != null) {
            textView.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID));
        }

        // change the recapture button and add onclick listener
        final Button button = (Button)dialog.findViewById(R.id.tlk_invalid_recap);
        button.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
        // The recapture button is the only control wired here; no cancel listener is set on this
        // dialog.
        button.setOnClickListener(new InvalidCardRecaptureListener(invalidCardAction, dialog));
        dialog.show();
    }


    @Override
    public final void onLivenessDefaultAlert(final AlertDialog.Builder builder, final LivenessAlertAction livenessAlertAction) {
        // An alert type of earlier picks the blink-earlier text; every other type gets the
        // blink-slower text.
        builder.setMessage(LocalizedManager.getString((livenessAlertAction.getAlertType() == LivenessAlertAction.AlertType.earlier) ? StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR : StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR));
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new LivenessAlertOkListener(livenessAlertAction));
        builder.create().show();
    }

    @Override
    public final void onLivenessCustomAlert(final Dialog dialog, final LivenessAlertAction livenessAlertAction) {
        // Reuses the invalid-card layout and its recapture button for the liveness alert, with the
        // texts swapped.
        dialog.setContentView(R.layout.tlk_custom_invalid_alert);

        // change liveness instruction at invalid custom page
        final TextView textView = (TextView)dialog.findViewById(R.id.tlk_invalid_instr);
        if (textView != null) {
            textView.setText(LocalizedManager.getString((livenessAlertAction.getAlertType() == LivenessAlertAction.AlertType.earlier) ? StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR : StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR));
        }

        // change alert confirm button and add onclick listener
        final Button button = (Button)dialog.findViewById(R.id.tlk_invalid_recap);
        button.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
        button.setOnClickListener(new LivenessAlertConfirmListener(livenessAlertAction, dialog));
        // A back or outside cancel also reports onProceedConfirm, so the capture continues either
        // way.
        dialog.setOnCancelListener(new LivenessAlertCancelListener(livenessAlertAction, dialog));
        dialog.show();
    }


    @Override
    public final void onCardCaptureView(final Context context, final AppCompatDelegate contentHost, final CardCustomViewInfo cardCustomViewInfo) {
        // The holder carries a cancel listener that forwards to cardCustomViewInfo's cancel
        // callback.
        final CancelListenerHolder cancelListenerHolder = new CancelListenerHolder();
        cancelListenerHolder.cancelListener = new CardCaptureCancelListener(cardCustomViewInfo);
        // Kept in captureView so that onCardCaptureStatusUpdate can pass later status changes to
        // it.
        this.captureView = new MessageBuilder(context, null, cancelListenerHolder, cardCustomViewInfo, this.language);
        final RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(captureView);
        // addContentView lays the full-screen wrapper over the existing content instead of
        // replacing it.
        contentHost.addContentView(relativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onCardCaptureStatusUpdate(final CardCaptureStatus cardCaptureStatus) {
        // Status updates that arrive before onCardCaptureView has built the view are dropped.
        if (this.captureView == null) {
            return;
        }
        else {
            this.captureView.updateCaptureStatus(cardCaptureStatus);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }


    /**
     * Shows the liveness preview from the result intent with confirm and recapture buttons. It
     * throws SystemErrorException, which onActivityResult catches, when the preview bytes are
     * absent.
     */
    public final void showLivenessReview(final Intent intent) throws SystemErrorException {
        // show the liveness review page
        setContentView(R.layout.tlk_liveness_review);

        // set header in transparent
        ((ConstraintLayout)findViewById(R.id.tlk_header)).setBackgroundColor(0);
        ((TextView)this.findViewById(R.id.tlk_header_txt)).setText(LocalizedManager.getString(StringKey.UI_LIVENESS_HEADER));
        ((TextView)this.findViewById(R.id.tlk_review_liveness_instr)).setText(MessageResolver.resolve(PromptId.UI_REVIEW_LIVENESS_INSTR));

        final Button confirmBtn = (Button)this.findViewById(R.id.tlk_yes_btn);
        confirmBtn.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));
        final Button recapBtn = (Button)this.findViewById(R.id.tlk_no_btn);
        recapBtn.setText(MessageResolver.resolve(PromptId.UI_BTN_RECAPTURE));

        // add voice over
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_PREVIEW_LIVENESS_A));
        // Queued after part A, so the two prompts are spoken in order; both buttons stop them on
        // tap.
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_PREVIEW_LIVENESS_B));

        final ImageView previewView = this.findViewById(R.id.tlk_review_liveness_img);

        confirmBtn.setEnabled(true);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Disabled at once so repeat taps cannot commit the session or finish twice.
                confirmBtn.setEnabled(false);

                // voice over
                ttsHelper.stop();

                livenessSession.stop();

                try {
                    // These session values were stored by restorePreviewData during the card step;
                    // at least three paths and a non-null card info are required, otherwise the
                    // error branch runs.
                    final ArrayList<String> stringList = MacauIdSession.stringList;
                    final MacauIDInfo macauIdInfo = MacauIdSession.macauIdInfo;
                    if (stringList.size() >= 3 && macauIdInfo != null) {
                        intent.putExtra("tlk.card.paths", stringList);
                        intent.putExtra("com.tlk.card.info", macauIdInfo);
                        // The liveness session is committed only after both checks pass.
                        livenessSession.commit();
                        // Overwrites the liveness preview bytes that this intent carried with the
                        // card front image from the session map, so the caller receives the card
                        // front under that key.
                        intent.putExtra("com.telletro.card.previewImage", MacauIdSession.rawDataMap.get(RawDataAttribute.CARD_FRONT));
                        CaptureMacauID13Activity.this.setResult(CardIOConstants.RESULT_OK, intent);
                        CaptureMacauID13Activity.this.finish();
                        return;
                    }
                    // Reached when a check fails, for example with only two paths stored; the
                    // catch below turns it into RESULT_SYSTEM_ERROR.
                    throw new SystemErrorException(CaptureErrors.captureDataError);
                }
                catch (SystemErrorException ex) {
                    ErrorIntents.putError(ex, intent, "tlk.card.error");
                    CaptureMacauID13Activity.this.setResult(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
                    CaptureMacauID13Activity.this.finish();
                }
            }
        });

        recapBtn.setEnabled(true);
        recapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                recapBtn.setEnabled(false);
                // voice over
                ttsHelper.stop();
                // Frees the current liveness preview and clears its view, then launches a new
                // liveness capture with the same arguments as startCapture.
                recycleBitmap(previewBitmaps[0]);
                previewView.setImageBitmap(null);
                IntegrateHKIDApi.capture(CaptureMacauID13Activity.this, cardPath, -1, language, CaptureType.LIVENESS, CaptureMacauID13Activity.this, CaptureMacauID13Activity.this, 1);
            }
        });

        // get the preview image from the result intent
        byte[] byteArrayExtra = null;
        if (intent.hasExtra("com.telletro.card.previewImage")) {
            byteArrayExtra = intent.getByteArrayExtra("com.telletro.card.previewImage");
        }
        // A missing extra and null bytes both end here; when called from onActivityResult, this
        // exception finishes the activity with RESULT_SYSTEM_ERROR.
        if (byteArrayExtra == null) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }
        // decodeByteArray returns null for bytes it cannot decode; the image is then left empty
        // and no error is raised.
        previewBitmaps[0] = BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.length);
        if (previewBitmaps[0] != null && !previewBitmaps[0].isRecycled()) {
            previewView.setImageBitmap(previewBitmaps[0]);
        }
        setCancelClickListener((RelativeLayout)this.findViewById(R.id.tlk_close));
    }



    /**
     * Launches the card capture with this activity's captureType. Its trailing 0, and the 1 in the
     * liveness calls, match requestCode cases 0 and 1 in onActivityResult; both the tutorial Start
     * button and the review recapture button call it.
     */
    public void onScan(final View view) {
        IntegrateHKIDApi.capture(this, this.cardPath, -1, this.language, this.captureType, this, 0);
    }


    /**
     * Builds the card review page from the front and back bytes in the given map; decoding happens
     * after the buttons are wired, and a missing entry throws SystemErrorException.
     */
    public final void showReviewPage(final HashMap<RawDataAttribute, byte[]> test) throws SystemErrorException {
        setContentView(R.layout.tlk_cards_2018_review);
        ((TextView)this.findViewById(R.id.tlk_header_txt)).setText(MessageResolver.resolve(PromptId.UI_COMMON_HEADER));

        ((TextView)this.findViewById(R.id.tlk_review2018_title)).setText(MessageResolver.resolve(PromptId.UI_MACAUID_REVIEW_TITLE));
        ((TextView)this.findViewById(R.id.tlk_review2018_instr)).setText(MessageResolver.resolve(PromptId.UI_MACAUID_REVIEW_INSTR));
        final TextView guidelineText = (TextView)this.findViewById(R.id.tlk_review2018_guideline);
        final PromptId guidelineKey = PromptId.UI_MACAUID_REVIEW_GUIDELINE;
        guidelineText.setText(MessageResolver.resolve(guidelineKey));
        guidelineText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        guidelineText.setTypeface(null, Typeface.BOLD);
        // The guideline group opens the guideline layout, titled with the same resolved text as
        // the label.
        setGuidelineClickListener(this.findViewById(R.id.tlk_review2018_guideline_gp), R.layout.tlk_cards_2018_guideline, MessageResolver.resolve(guidelineKey));
        final TextView frontTextView = (TextView)this.findViewById(R.id.tlk_review2018_img1_txt);
        // Only the front label is made visible here; the back label keeps the visibility set in
        // the layout.
        frontTextView.setVisibility(View.VISIBLE);
        frontTextView.setText(MessageResolver.resolve(PromptId.UI_CARD_REVIEW_FRONT));
        frontTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        final TextView backTextView = (TextView)this.findViewById(R.id.tlk_review2018_img2_txt);
        backTextView.setText(MessageResolver.resolve(PromptId.UI_CARD_REVIEW_BACK));
        backTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        final Button button = (Button)this.findViewById(R.id.tlk_yes_btn);
        button.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));
        final Button button2 = (Button)this.findViewById(R.id.tlk_no_btn);
        button2.setText(MessageResolver.resolve(PromptId.UI_BTN_RECAPTURE));

        // add voice over
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_PREVIEW_MACAUID_A));
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_PREVIEW_MACAUID_B));

        final ImageView frontImageView = (ImageView) this.findViewById(R.id.tlk_review2018_img1);
        final ImageView backImageView = (ImageView) this.findViewById(R.id.tlk_review2018_img2);
        // Local array captured by both button listeners; it is filled further down, and the
        // listeners read its slots only when tapped, so they recycle the decoded bitmaps.
        Bitmap[] previews = new Bitmap[2];

        button.setEnabled(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                button.setEnabled(false);
                // voice over
                ttsHelper.stop();

                // Moves on to the liveness step, then frees both card previews and clears their
                // views.
                showLivenessTutorial();

                // recycle images
                for (final Bitmap bitmap : previews) {
                    recycleBitmap(bitmap);
                }
                frontImageView.setImageBitmap(null);
                backImageView.setImageBitmap(null);
            }
        });
        button2.setEnabled(true);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                button2.setEnabled(false);
                ttsHelper.stop();
                for (final Bitmap bitmap : previews) {
                    recycleBitmap(bitmap);
                }
                // clear imageView
                frontImageView.setImageBitmap(null);
                backImageView.setImageBitmap(null);
                // Recapture frees the previews before starting a fresh card scan, whose result
                // comes back through onActivityResult.
                CaptureMacauID13Activity.this.onScan(view);
            }
        });

        // extract byte data from map and decode to bitmap
        try {
            // A missing CARD_FRONT or CARD_BACK entry yields null, so .length throws
            // NullPointerException, which is turned into SystemErrorException below.
            previews[0] = BitmapFactory.decodeByteArray(test.get(RawDataAttribute.CARD_FRONT), 0, test.get(RawDataAttribute.CARD_FRONT).length);
            previews[1] = BitmapFactory.decodeByteArray(test.get(RawDataAttribute.CARD_BACK), 0, test.get(RawDataAttribute.CARD_BACK).length);
        }
        catch (NullPointerException ex) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }

        // Each image is set only when decoding produced a live bitmap; an undecodable side stays
        // blank.
        if (previews[0] != null && !previews[0].isRecycled()) {
            frontImageView.setImageBitmap(previews[0]);
        }
        if (previews[1] != null && !previews[1].isRecycled()) {
            backImageView.setImageBitmap(previews[1]);
        }
        setCancelClickListener((RelativeLayout)this.findViewById(R.id.tlk_close));
    }

    /**
     * Copies a card result into MacauIdSession. It succeeds only when the front image, the back
     * image, a path list of at least three entries and the card info are all present; otherwise it
     * throws SystemErrorException.
     */
    public final void restorePreviewData(final Intent intent) throws SystemErrorException {
        if (intent.hasExtra("com.telletro.card.previewImage")) {
            // The front image is written before the later checks, so a failure further down still
            // leaves it, and possibly the back image and paths, in the session. Example: both
            // images plus two paths stores both images and the two-entry list, then throws at the
            // size check.
            MacauIdSession.rawDataMap.remove(RawDataAttribute.CARD_FRONT);
            MacauIdSession.rawDataMap.put(RawDataAttribute.CARD_FRONT, intent.getByteArrayExtra("com.telletro.card.previewImage"));
            if (intent.hasExtra("com.telletro.card.previewImage.b")) {
                MacauIdSession.rawDataMap.remove(RawDataAttribute.CARD_BACK);
                MacauIdSession.rawDataMap.put(RawDataAttribute.CARD_BACK, intent.getByteArrayExtra("com.telletro.card.previewImage.b"));
                if (intent.hasExtra("tlk.card.paths")) {
                    MacauIdSession.stringList = intent.getStringArrayListExtra("tlk.card.paths");
                    // Three or more paths with no card info skip the return and reach the throw
                    // after this block.
                    if (MacauIdSession.stringList.size() >= 3) {
                        if (intent.hasExtra("com.tlk.card.info")) {
                            MacauIdSession.macauIdInfo = (MacauIDInfo)intent.getParcelableExtra("com.tlk.card.info");
                            return;
                        }
                    }
                    else {
                        throw new SystemErrorException(CaptureErrors.captureDataError);
                    }
                }
                else {
                    throw new SystemErrorException(CaptureErrors.captureDataError);
                }
            }
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }
        throw new SystemErrorException(CaptureErrors.captureDataError);
    }
}
