/*
 * Runs a multi-step identity capture flow and hands the combined results back to its caller. Card
 * and liveness captures are launched through IntegrateHKIDApi.capture with request codes 0 (EEP),
 * 3 (CNID) and 1 (liveness), and an NFC step returns with code 2. onActivityResult routes each
 * returned intent by that code to a store method and a review page, whose buttons move on to the
 * next step or recapture. Results build up in static SessionState fields: rawDataBackup and
 * warnings hold the EEP image and paths, rawDataCache and messages hold the CNID images and paths,
 * and eepInfo, cnGen2Info and nfcCapturedFile hold the rest. Confirming the liveness review calls
 * putResultExtras, which fails unless the EEP and CNID results were stored first. The class also
 * fills in the invalid-card, flip, liveness-alert and cancel dialogs, plus the NFC tutorial,
 * loading, timeout and invalid pages, counting failed NFC reads in invalidAttempts.
 */
package com.telletro.ekyc.eepcnid;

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
import com.telletro.card.model.EepInfo;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.utils.CardIOConstants;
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
import app.localization.EepCnidNfcScanClickListener;
import app.localization.EepCnidRescanClickListener;
import app.localization.EepCnidTutorialClickListener;
import app.localization.MessageResolver;
import app.localization.PromptId;
import sdk.capture.ui.R;
import app.localization.SessionState;
import app.common.ErrorIntents;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is a capture activity for EEP and CNID capture
 */
public class CaptureEepCnidActivity extends AbstractCardCaptureActivity implements DialogHandler {

    /**
     * Set from IntegrateHKIDApi.retrieveEepData when an EEP result (request 0) arrives, and shown
     * on the EEP review page. The final result does not read this field; putResultExtras reads
     * SessionState.eepInfo, which storeEepResult parses from the same intent.
     */
    public EepInfo eepInfo = null;

    /**
     * The live capture view built in onCardCaptureView. It stays null until then, and
     * onCardCaptureStatusUpdate drops status updates while it is null.
     */
    public MessageBuilder previewView;
    /**
     * Counts NFC invalid dialogs shown since the last onScan, which resets it to 0. showDialog
     * increments it and picks its text from it; confirmDialog and cancelDialog only read it to
     * choose their instruction.
     */
    public int invalidAttempts = 0;
    /**
     * Only one frame is needed for liveness
     */
    public final Bitmap[] previewBitmaps = new Bitmap[1];

    /**
     * Checks that both card steps produced enough data, then copies paths, parsed card info,
     * preview images and the NFC file path into the given intent under the keys the caller reads.
     * Nothing is written unless every check passes. At the call site shown, eepPaths is
     * SessionState.warnings, cnidPaths is SessionState.messages, the CNID cache is rawDataCache
     * and the EEP cache is rawDataBackup.
     */
    public static void putResultExtras(
            final CaptureEepCnidActivity activity,
            final ArrayList<String> eepPaths,
            final ArrayList<String> cnidPaths,
            final EepInfo eepInfo,
            final CnGen2Info cnGen2Info,
            final HashMap<RawDataAttribute, byte[]> cnidPreviewBitmapsCache,
            final HashMap<RawDataAttribute, byte[]> eepPreviewBitmapsCache,
            final String nfcPath,
            final Intent intent) throws SystemErrorException {
        // Check result data
        if ((eepPaths.size() < 2) || (cnidPaths.size() < 3) || cnGen2Info == null || eepInfo == null) {
            // Example: two EEP paths but only two CNID paths fails the "cnidPaths.size() < 3"
            // test, so this throws before any extra is put. A null list would throw a
            // NullPointerException at the size check instead.
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }

        intent.putExtra("tlk.card.eep.paths", eepPaths);
        intent.putExtra("tlk.card.cnid.paths", cnidPaths);
        intent.putExtra("com.tlk.eep.info", eepInfo);
        intent.putExtra("com.tlk.cnid.info", cnGen2Info);
        // HashMap.get returns null for a key that was never stored, so a missing image is put as a
        // null extra rather than left out. The store methods require both CNID sides and the EEP
        // front, so normally all three are present.
        intent.putExtra("com.telletro.card.cnid.previewImage", cnidPreviewBitmapsCache.get(RawDataAttribute.CARD_FRONT));
        intent.putExtra("com.telletro.card.cnid.previewImage.b", cnidPreviewBitmapsCache.get(RawDataAttribute.CARD_BACK));
        intent.putExtra("com.telletro.card.eep.previewImage", eepPreviewBitmapsCache.get(RawDataAttribute.CARD_FRONT));
        // nfcPath is SessionState.nfcCapturedFile. It is only set when an NFC result carried
        // "tlk.nfc.captured.file", so it may be null.
        intent.putExtra("tlk.card.nfc.paths", nfcPath);
    }

    /**
     * Result handle of all capture activities: EEP (0), liveness (1), NFC (2) and CNID (3).
     *
     * @param requestCode Code of the capture step that returned.
     * @param resultCode  Processing result code.
     * @param newData     values returned from capture.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent newData) {
        // The base class sees every result before this method routes it.
        super.onActivityResult(requestCode, resultCode, newData);
        Log.d("Result", "EEPCNIDrequestCode: " + requestCode + "  resultCode:" + resultCode);
        // Result 1 means a capture step succeeded, and requestCode says which one. Result 8 shows
        // the error as a toast. Any other result code is passed to the caller unchanged, and the
        // activity finishes.
        switch (resultCode) {
            case 1:
                switch (requestCode) {
                    // EEP capture. storeEepResult runs first and throws on any missing extra, so
                    // the EEP data is retrieved and the review page built only from a complete
                    // result.
                    case 0:
                        try {
                            storeEepResult(newData);
                            eepInfo = IntegrateHKIDApi.retrieveEepData(newData).getEepInfo();
                            // rawDataBackup holds the CARD_FRONT bytes that storeEepResult has
                            // just written.
                            showEepReview(SessionState.rawDataBackup, eepInfo);
                        } catch (SystemErrorException e) {
                            // The same error handling is used for each capture step: the exception
                            // goes into the returned intent under "tlk.card.error", and the whole
                            // flow ends with RESULT_SYSTEM_ERROR.
                            ErrorIntents.putError(e, newData, "tlk.card.error");
                            setResult(CardIOConstants.RESULT_SYSTEM_ERROR, newData);
                            finish();
                        }
                        break;
                    // Liveness capture. The review page keeps newData and later fills it with
                    // every step's results as the final result intent.
                    case 1:
                        try {
                            showLivenessReview(newData);
                        } catch (SystemErrorException e) {
                            ErrorIntents.putError(e, newData, "tlk.card.error");
                            setResult(CardIOConstants.RESULT_SYSTEM_ERROR, newData);
                            finish();
                        }
                        break;
                    case 2:
                        // The NFC result is handed to NfcCaptureLauncher before the success page
                        // replaces the current content view.
                        NfcCaptureLauncher.parseResult(newData);
                        // Without this extra, nfcCapturedFile keeps whatever value it already held,
                        // and that value is later returned as the NFC path.
                        if (newData.hasExtra("tlk.nfc.captured.file")) {
                            SessionState.nfcCapturedFile = newData.getStringExtra("tlk.nfc.captured.file");
                        }
                        setContentView(R.layout.tlk_cards_nfc_success);
                        TextView txtNfcHeader = findViewById(R.id.tlk_header_txt);
                        txtNfcHeader.setText(MessageResolver.resolve(PromptId.UI_COMMON_HEADER));
                        TextView txtNfcTitle = findViewById(R.id.tlk_nfc_title);
                        txtNfcTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_SUCCESS_PAGE_TITLE));
                        TextView txtNfcInstr = findViewById(R.id.tlk_nfc_instr);
                        txtNfcInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_SUCCESS_PAGE_INSTR));
                        Button btnConfirmNFC = findViewById(R.id.tlk_next_btn);
                        btnConfirmNFC.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));
                        // Spoken after the page texts are set, so the voice-over matches the page
                        // now shown.
                        ttsHelper.addToSpeakQueue(MessageResolver
                                .resolve(PromptId.VOICE_OVER_CAPTURE_COMPLETED_EEP));
                        btnConfirmNFC.setEnabled(true);
                        // The confirm button's next step is decided by
                        // EepCnidTutorialClickListener, which receives this activity and the
                        // button.
                        btnConfirmNFC.setOnClickListener(new EepCnidTutorialClickListener(
                                CaptureEepCnidActivity.this, btnConfirmNFC));

                        // The NFC success page's close control opens the shared cancel flow.
                        RelativeLayout mCloseCheckingNFC = findViewById(R.id.tlk_close);
                        setCancelClickListener(mCloseCheckingNFC);
                        break;
                    // CNID capture. storeCnidResult fills rawDataCache with both card sides, and
                    // the review page decodes its images from that same map.
                    case 3:
                        try {
                            storeCnidResult(newData);
                            showCnidReview(SessionState.rawDataCache);
                        } catch (SystemErrorException e) {
                            ErrorIntents.putError(e, newData, "tlk.card.error");
                            setResult(CardIOConstants.RESULT_SYSTEM_ERROR, newData);
                            finish();
                        }
                        break;
                    // A success result for any other request code leaves the current page
                    // unchanged and the activity open.
                    default:
                        // Do nothing.
                        break;
                }
                break;

            // Error result from a capture step. The toast appears only when the intent carries an
            // error text, but the flow ends either way.
            case 8:
                // After the toast the activity goes back to its caller with code 8.
                if (newData.hasExtra("tlk.card.error")) {
                    String result = newData.getStringExtra("tlk.card.error");
                    Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                }
                setResult(CardIOConstants.RESULT_SYSTEM_ERROR, newData);
                finish();
                break;

            // Any other code is passed through unchanged. For example, a step that returns
            // Activity.RESULT_CANCELED (0) ends the whole flow with 0 and the same intent.
            default:
                setResult(resultCode, newData);
                finish();
                break;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Only delegates; page setup happens in resetCapture and in the review methods.
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops speech when the activity leaves the foreground. ttsHelper is checked for null
        // because it belongs to the base class and may not be set yet.
        if (ttsHelper != null) {
            ttsHelper.stop();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the liveness preview frame that showLivenessReview decoded into
        // previewBitmaps[0].
        AbstractCardCaptureActivity.recycleBitmap(previewBitmaps[0]);
    }

    @Override
    public final void onCustomInvalidPage(final Dialog dialog, final InvalidCardAction action) {
        // The title, instruction and button texts depend on the current capture type. CARDEEP and
        // CARDCN share one layout. For any other type this method sets no content and only shows
        // the dialog as given.
        if (captureType == CaptureType.CARDEEP) {
            dialog.setContentView(R.layout.tlk_custom_cnid_eep_invalid_alert);
            TextView invalidTitle = dialog.findViewById(R.id.tlk_invalid_title);
            if (invalidTitle != null) {
                invalidTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_EEP_INVALID_PAGE_TITLE));
            }
            TextView invalidInstr = dialog.findViewById(R.id.tlk_invalid_instr);

            if (invalidInstr != null) {
                invalidInstr.setText(
                        MessageResolver.resolve(PromptId.UI_CARD_EEP_INVALID_PAGE_INSTR));
            }
            // Unlike the text views, the button is used without a null check, so the layout must
            // contain tlk_invalid_recap.
            Button recapButton = dialog.findViewById(R.id.tlk_invalid_recap);

            recapButton.setText(MessageResolver.resolve(PromptId.UI_CARD_EEP_INVALID_PAGE_BTN));
            recapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The recapture request reaches the listener before the dialog is dismissed.
                    // The CARDCN branch below follows the same order.
                    action.getOnInvalidCardActionListener().onRecaptureConfirm();
                    dialog.dismiss();
                }
            });
        } else if (captureType == CaptureType.CARDCN) {
            dialog.setContentView(R.layout.tlk_custom_cnid_eep_invalid_alert);
            TextView invalidTitle = dialog.findViewById(R.id.tlk_invalid_title);

            if (invalidTitle != null) {
                invalidTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_CNID_INVALID_PAGE_TITLE));
            }
            TextView invalidInstr = dialog.findViewById(R.id.tlk_invalid_instr);

            if (invalidInstr != null) {
                invalidInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_CNID_INVALID_PAGE_INSTR));
            }
            Button recapButton = dialog.findViewById(R.id.tlk_invalid_recap);

            recapButton.setText(MessageResolver.resolve(PromptId.UI_CARD_CNID_INVALID_PAGE_BTN));
            recapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    action.getOnInvalidCardActionListener().onRecaptureConfirm();
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    public final void onDefaultInvalidDialog(final AlertDialog.Builder builder, final InvalidCardAction action) {
        // The dialog cannot be cancelled, so its single button is the only way out and it always
        // asks for a recapture.
        final AlertDialog.Builder dialog = builder
                .setMessage(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR))
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int whichButton) {
                        action.getOnInvalidCardActionListener().onRecaptureConfirm();
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    @Override
    public final String getCancelInstruction() {
        // Also used by createDialog's cancel page; onCancel resolves the same prompt directly.
        return MessageResolver.resolve(PromptId.UI_CANCEL_INSTR_18);
    }

    @Override
    public final void onCustomViewFlip(final Dialog dialog, final FlipAction action) {
        // Uses the CNID flip layout regardless of capture type.
        dialog.setContentView(R.layout.tlk_custom_cnid_flip_card);
        TextView flipInstr = dialog.findViewById(R.id.tlk_flip_cnid_instr_1);

        if (flipInstr != null) {
            flipInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_CNID_FLIP_INSTR));
        }
        Button flipButton = dialog.findViewById(R.id.tlk_flip_cnid_confirm);

        flipButton.setText(MessageResolver.resolve(PromptId.UI_BTN_NEXT));
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The listener is told to proceed first; speech then stops and the dialog closes.
                action.getOnFlipActionListener().onProceedConfirm();
                ttsHelper.stop();
                dialog.dismiss();
            }
        });
        RelativeLayout cancelButton = dialog.findViewById(R.id.tlk_flip_cnid_cancel);

        // This button does not dismiss the dialog itself; closing it is left to the listener's
        // onCancelPressed.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                action.getOnFlipActionListener().onCancelPressed();
            }
        });
        dialog.show();
    }

    @Override
    public final void onDefaultDialogFlip(final AlertDialog.Builder builder, final FlipAction action) {
        // Same shape as the invalid-card default dialog, but the button label comes from a string
        // resource and the click uses cancel(). On Android, cancel() also triggers any cancel
        // listener the builder's dialog has.
        final AlertDialog.Builder dialog = builder
                .setMessage(LocalizedManager.getString(StringKey.UI_CARD_FLIP_DIALOG_INSTR))
                .setCancelable(false)
                .setPositiveButton(this.getResources().getString(
                        R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int whichButton) {
                        action.getOnFlipActionListener().onProceedConfirm();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    @Override
    public final void onLivenessDefaultAlert(final AlertDialog.Builder builder, final LivenessAlertAction action) {
        // Only AlertType.earlier selects the "blink earlier" text; every other alert type falls
        // back to the "blink slower" text.
        StringKey message = action.getAlertType() == LivenessAlertAction.AlertType.earlier
                ? StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR : StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR;
        final AlertDialog.Builder dialog = builder
                .setMessage(LocalizedManager.getString(message))
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int whichButton) {
                        action.getOnAlertListener().onProceedConfirm();
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    @Override
    public final void onLivenessCustomAlert(final Dialog dialog, final LivenessAlertAction action) {
        StringKey message = action.getAlertType() == LivenessAlertAction.AlertType.earlier
                ? StringKey.UI_LIVENESS_BLINK_EARLIER_INSTR : StringKey.UI_LIVENESS_BLINK_SLOWER_INSTR;
        // Reuses the generic invalid-alert layout, with the recapture button relabelled and used
        // as the proceed action.
        dialog.setContentView(R.layout.tlk_custom_invalid_alert);
        TextView invalidInstr = dialog.findViewById(R.id.tlk_invalid_instr);

        if (invalidInstr != null) {
            invalidInstr.setText(LocalizedManager.getString(message));
        }
        Button recapButton = dialog.findViewById(R.id.tlk_invalid_recap);

        recapButton.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
        recapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                action.getOnAlertListener().onProceedConfirm();
                dialog.dismiss();
            }
        });
        // Cancelling with back or an outside touch also proceeds, so the liveness check resumes
        // however the dialog closes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog2) {
                action.getOnAlertListener().onProceedConfirm();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public final void prepareCancelPage() {
        // DO NOTHING
    }

    @Override
    public final void onCancel(final Dialog dialog2, final CancelAction action) {
        // Speech stops before the cancel page is built, so an earlier prompt does not play over
        // it.
        if (ttsHelper != null) {
            ttsHelper.stop();
        }
        dialog2.setContentView(R.layout.tlk_custom_cancel_page);
        TextView cancelInstr = dialog2.findViewById(R.id.tlk_cancel_instr);

        if (cancelInstr != null) {
            cancelInstr.setText(MessageResolver.resolve(PromptId.UI_CANCEL_INSTR_18));
        }
        if (dialog2.getWindow() != null) {
            // Clearing FLAG_SECURE lets this dialog's window appear in screenshots and on
            // non-secure displays.
            dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        Button confirmButton = dialog2.findViewById(R.id.tlk_cancel_confirm);

        confirmButton.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Making the button unclickable first keeps a quick second tap from calling
                // onCancelConfirm twice. The deny button below does the same.
                confirmButton.setClickable(false);
                action.getOnCancelListener().onCancelConfirm();
                dialog2.dismiss();
            }
        });
        Button cancelButton = dialog2.findViewById(R.id.tlk_cancel_cancel);

        cancelButton.setText(MessageResolver.resolve(PromptId.UI_BTN_CANCEL));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                cancelButton.setClickable(false);
                action.getOnCancelListener().onCancelDenied();
                dialog2.dismiss();
            }
        });
        // Backing out of the page calls neither confirm nor deny. It calls onResume on this
        // activity directly and closes the page.
        dialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                onResume();
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }

    @Override
    public final void onCardCaptureView(
            final Context context, final AppCompatDelegate containerView, final CardCustomViewInfo info) {
        // Custom Clickable Cancel Button
        final CancelListenerHolder cancelListener = new CancelListenerHolder();
        // Wraps the SDK's cancel listener in a holder for MessageBuilder, so a cancel tap in the
        // live view reaches info's OnCardCaptureCancelListener.
        cancelListener.cancelListener =
                new CancelListenerHolder.CancelListener() {
                    @Override
                    public void onCancel() {
                        info.getOnCardCaptureCancelListener().onCancel();
                    }
                };

        MessageBuilder liveCardView = new MessageBuilder(
                context,
                null,
                cancelListener,
                info,
                language);
        // Kept so later calls to onCardCaptureStatusUpdate can update this view.
        previewView = liveCardView;
        RelativeLayout rl = new RelativeLayout(context);

        rl.addView(liveCardView);

        // The wrapper layout fills the container and sits on top of the existing content, because
        // addContentView adds to the content rather than replacing it.
        containerView.addContentView(rl, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onCardCaptureStatusUpdate(final CardCaptureStatus status) {
        // Status updates that arrive before onCardCaptureView has built the view are dropped.
        if (previewView == null) {
            return;
        }
        previewView.updateCaptureStatus(status);
    }

    @Override
    public final void startCapture() {
        // Voice-over is only switched off here, never back on. Because
        // IntegrateHKIDApi.enableVoiceOver is static, the setting carries over to later captures.
        if (!voiceOverEnabled) {
            IntegrateHKIDApi.enableVoiceOver = false;
        }

        // Request code 1 sends the result to the liveness branch of onActivityResult.
        IntegrateHKIDApi.capture(
                this, cardPath, -1, language, CaptureType.LIVENESS, this, this, 1);
    }

    @Override
    public final void resetCapture() {
        // The liveness session is reset before the EEP tutorial is shown, so a restarted flow
        // begins with a fresh session.
        livenessSession.reset();

        setContentView(R.layout.tlk_cards_eep_tutorial);
        // Header
        TextView txtHeader = findViewById(R.id.tlk_header_txt);

        txtHeader.setText(MessageResolver.resolve(PromptId.UI_COMMON_HEADER));
        // Title
        TextView txtEepTitle = findViewById(R.id.tlk_eep_title);

        txtEepTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_EEP_TITLE));
        // Instruction
        TextView txtEepInstr = findViewById(R.id.tlk_eep_instr);

        txtEepInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_EEP_INSTR));
        // Icon 2 - Indoor
        TextView txtEepIconsTxt2 = findViewById(R.id.tlk_eep_icons_txt2);

        txtEepIconsTxt2.setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_ICON_INDOOR));
        // Icon 3 - Light
        TextView txtEepIconsTxt3 = findViewById(R.id.tlk_eep_icons_txt3);

        txtEepIconsTxt3.setText(MessageResolver.resolve(PromptId.UI_COMMON_CARD_ICON_LIGHT));
        // Tutorial Voice Over
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_START_EEP));

        // Footer
        Button tlkStartBtn = findViewById(R.id.tlk_next_btn);

        tlkStartBtn.setText(MessageResolver.resolve(PromptId.UI_BTN_START));
        tlkStartBtn.setEnabled(true);
        // Starts the flow from the EEP tutorial: the button is disabled against double launches,
        // speech stops, the liveness session starts, and onScan launches EEP capture with request
        // code 0.
        tlkStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                tlkStartBtn.setEnabled(false);
                if (ttsHelper != null) {
                    ttsHelper.stop();
                }
                livenessSession.start();
                onScan(view);
            }
        });

        // Shared close handling through setCancelClickListener, as on every page this class
        // builds.
        RelativeLayout eep_close = findViewById(R.id.tlk_close);

        setCancelClickListener(eep_close);
    }

    @Override
    public final void showDialog(final Dialog dialog, final ConfirmDialog cardConfirmDialog) {
        // NFC invalid-read page, reusing the card invalid layout with NFC texts.
        dialog.setContentView(R.layout.tlk_custom_cnid_eep_invalid_alert);

        if (ttsHelper != null) {
            ttsHelper.stop();
        }

        TextView timeoutTitle = dialog.findViewById(R.id.tlk_invalid_title);

        if (timeoutTitle != null) {
            timeoutTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_INVALID_PAGE_TITLE));
        }
        TextView timeoutInstr = dialog.findViewById(R.id.tlk_invalid_instr);

        if (timeoutInstr != null) {
            // The counter grows only when the instruction view exists, so the attempt count
            // depends on the layout providing tlk_invalid_instr. Trace after onScan: the 1st call
            // shows INSTR_2, the 2nd shows INSTR_1, and the 3rd switches to the validation-failure
            // page below.
            invalidAttempts++;

            if (invalidAttempts == 1) {
                timeoutInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_2));
                ttsHelper.addToSpeakQueue(MessageResolver
                        .resolve(PromptId.VOICE_OVER_CAPTURE_INVALID_EEP_2));
            } else if (invalidAttempts == 2) {
                timeoutInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_1));
                ttsHelper.addToSpeakQueue(MessageResolver
                        .resolve(PromptId.VOICE_OVER_CAPTURE_INVALID_EEP_1));
            }
        }
        Button timeoutRecap = dialog.findViewById(R.id.tlk_invalid_recap);

        // At 3 the button ends the read through onCancelConfirm. Any other count, including a 4th
        // or later call, shows a retry button, and the instruction keeps whatever text the layout
        // gives it.
        if (invalidAttempts == 3) {
            // Third invalid attempt: show the validation failure page
            timeoutTitle.setText(MessageResolver
                    .resolve(PromptId.UI_CARD_NFC_VALIDATION_FAIL_TITLE));
            timeoutInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_VALIDATION_FAIL_INSTR));
            timeoutRecap.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_VALIDATION_FAIL_BTN));
            timeoutRecap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    cardConfirmDialog.listener.onCancelConfirm();
                    dialog.dismiss();
                }
            });
        } else {
            timeoutRecap.setText(MessageResolver.resolve(PromptId.UI_BTN_RETRY));
            timeoutRecap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Retry tells the listener to proceed, closes the page and queues the two NFC
                    // voice prompts again, the same prompts createDialog queues.
                    cardConfirmDialog.listener.onProceedConfirm();
                    dialog.dismiss();
                    ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_VALIDATION_EEP_1));
                    ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_VALIDATION_EEP_2));
                }
            });
        }
        dialog.show();
    }

    @Override
    public final void confirmDialog(final Dialog dialog, final ConfirmDialog cardConfirmDialog) {
        // NFC timeout page. Unlike showDialog, it does not change invalidAttempts.
        dialog.setContentView(R.layout.tlk_cards_nfc_timeout);

        if (ttsHelper != null) {
            ttsHelper.stop();
        }

        TextView timeoutTitle = dialog.findViewById(R.id.tlk_timeout_title);

        if (timeoutTitle != null) {
            timeoutTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_TIMEOUT_PAGE_TITLE));
        }
        TextView timeoutInstr = dialog.findViewById(R.id.tlk_timeout_instr);

        if (timeoutInstr != null) {
            // Maps the counter to text without changing it: 0 shows INSTR_3, 1 shows INSTR_2, 2
            // shows INSTR_1, and 3 or more keeps the layout's own text.
            switch (invalidAttempts) {
                case 0:
                    timeoutInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_3));
                    break;
                case 1:
                    timeoutInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_2));
                    break;
                case 2:
                    timeoutInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_1));
                    break;
                default:
                    break;
            }
        }

        Button timeoutRecap = dialog.findViewById(R.id.tlk_timeout_recap);

        timeoutRecap.setText(MessageResolver.resolve(PromptId.UI_BTN_RETRY));
        timeoutRecap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                cardConfirmDialog.listener.onProceedConfirm();
                dialog.dismiss();
                ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_VALIDATION_EEP_1));
                ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_VALIDATION_EEP_2));
            }
        });

        // Showing a dialog for an activity that is already finishing can fail with a window-token
        // error, so the page is skipped then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public final void cancelDialog(final Dialog dialog, final ConfirmDialog cardConfirmDialog) {
        // Builds the same timeout page, texts and retry behaviour as confirmDialog.
        dialog.setContentView(R.layout.tlk_cards_nfc_timeout);
        if (ttsHelper != null) {
            ttsHelper.stop();
        }
        TextView timeoutTitle = dialog.findViewById(R.id.tlk_timeout_title);

        if (timeoutTitle != null) {
            timeoutTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_TIMEOUT_PAGE_TITLE));
        }
        TextView timeoutInstr = dialog.findViewById(R.id.tlk_timeout_instr);

        if (timeoutInstr != null) {
            switch (invalidAttempts) {
                case 0:
                    timeoutInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_3));
                    break;
                case 1:
                    timeoutInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_2));
                    break;
                case 2:
                    timeoutInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_INVALID_PAGE_INSTR_1));
                    break;
                default:
                    break;
            }
        }
        Button timeoutRecap = dialog.findViewById(R.id.tlk_timeout_recap);

        timeoutRecap.setText(MessageResolver.resolve(PromptId.UI_BTN_RETRY));
        timeoutRecap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                cardConfirmDialog.listener.onProceedConfirm();
                dialog.dismiss();
                ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_VALIDATION_EEP_1));
                ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_VALIDATION_EEP_2));
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public final void proceedDialog(final Dialog dialog, final ConfirmDialog confirmDialog) {
        // Loading page shown while the NFC read runs.
        dialog.setContentView(R.layout.tlk_cards_nfc_loading);
        if (ttsHelper != null) {
            ttsHelper.stop();
        }
        RelativeLayout nfcClose = dialog.findViewById(R.id.tlk_close);

        // The close control is hidden rather than wired, so this page offers no way to cancel.
        nfcClose.setVisibility(View.INVISIBLE);

        TextView txtHeader = dialog.findViewById(R.id.tlk_header_txt);

        txtHeader.setText(MessageResolver.resolve(PromptId.UI_COMMON_HEADER));

        TextView txtNfcLoadingTitle = dialog.findViewById(R.id.tlk_nfc_loading_title);

        txtNfcLoadingTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_LOADING_PAGE_TITLE));

        TextView txtNfcLoadingInstr = dialog.findViewById(R.id.tlk_nfc_loading_instr);

        txtNfcLoadingInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_LOADING_PAGE_INSTR));

        TextView txtNfcLoadingWarn = dialog.findViewById(R.id.tlk_nfc_loading_warn);

        // Html.fromHtml renders any markup in the localized warning text.
        txtNfcLoadingWarn.setText(Html.fromHtml(
                MessageResolver.resolve(PromptId.UI_CARD_NFC_LOADING_PAGE_WARN)));

        dialog.show();
    }

    @Override
    public final void createDialog(final Context context, final ViewGroup viewGroup, final ConfirmOptions options) {
        // With a null root LayoutInflater ignores attachToRoot, so the view is returned unattached
        // and added to viewGroup further down.
        View nextView = LayoutInflater.from(context).inflate(R.layout.tlk_cards_nfc_tutorial, null, true);

        // Outside full-screen mode the header is pushed below the status bar. The same margin is
        // applied again after the view has been added.
        if (!IntegrateHKIDApi.isFullScreen()) {
            final ConstraintLayout header = nextView.findViewById(R.id.tlk_header);

            setTopMargin(header, getStatusBarHeight());
        }
        // Queues the NFC instruction voice prompts when the tutorial opens; each retry button
        // queues them again.
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_VALIDATION_EEP_1));
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_VALIDATION_EEP_2));

        TextView txtHeader = nextView.findViewById(R.id.tlk_header_txt);
        txtHeader.setText(MessageResolver.resolve(PromptId.UI_COMMON_HEADER));

        TextView txtNfcTitle = nextView.findViewById(R.id.tlk_nfc_title);
        txtNfcTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_TITLE));

        TextView txtNfcInstr = nextView.findViewById(R.id.tlk_nfc_instr);
        txtNfcInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_NFC_INSTR));

        TextView txtNfcWarn = nextView.findViewById(R.id.tlk_nfc_warn);
        txtNfcWarn.setText(Html.fromHtml(MessageResolver.resolve(PromptId.UI_CARD_PASSPORT_NFC_INSTR_WARN)));

        viewGroup.addView(nextView);

        if (!IntegrateHKIDApi.isFullScreen()) {
            final ConstraintLayout header = nextView.findViewById(R.id.tlk_header);

            setTopMargin(header, getStatusBarHeight());
        }

        RelativeLayout btnClose = nextView.findViewById(R.id.tlk_close);

        // The close control opens a full-screen confirmation page instead of cancelling at once.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (ttsHelper != null) {
                    ttsHelper.stop();
                }

                final Dialog dialog2 = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);

                dialog2.setContentView(R.layout.tlk_custom_cancel_page);
                TextView instruction = dialog2.findViewById(R.id.tlk_cancel_instr);

                if (instruction != null) {
                    // getCancelInstruction in this class resolves UI_CANCEL_INSTR_18, so the
                    // fallback gives the same text if it ever returns null.
                    instruction.setText(getCancelInstruction() != null
                            ? getCancelInstruction()
                            : MessageResolver.resolve(PromptId.UI_CANCEL_INSTR_18));
                }

                Button confirmButton = dialog2.findViewById(R.id.tlk_cancel_confirm);
                confirmButton.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // This cast requires options.listener to be a NfcReaderV2.ReaderCallback.
                        // Confirming ends the reader with result 0 and no data.
                        NfcReaderV2.finishWithResult(
                                ((NfcReaderV2.ReaderCallback) options.listener).reader, CardIOConstants.RESULT_CANCELED, null);
                        dialog2.dismiss();
                    }
                });
                Button cancelButton = dialog2.findViewById(R.id.tlk_cancel_cancel);
                cancelButton.setText(MessageResolver.resolve(PromptId.UI_BTN_CANCEL));
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Denying only closes the confirmation and leaves the NFC tutorial as it
                        // was.
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
            }
        });
    }

    /**
     * Custom OnActivityResult function for CN review
     *
     * @param newData activity returned intent.
     */
    public final void storeCnidResult(final Intent newData) throws SystemErrorException {
        // Check result data
        if (!newData.hasExtra("com.telletro.card.previewImage")) {
            // Each required extra is checked and stored in turn, so a failure can leave earlier
            // fields updated. Example: a result with a front image but no back image replaces
            // CARD_FRONT in rawDataCache and then throws.
            throw new SystemErrorException(CaptureErrors.captureDataError);
        } else {
            SessionState.rawDataCache.remove(RawDataAttribute.CARD_FRONT);
            SessionState.rawDataCache.put(RawDataAttribute.CARD_FRONT,
                    newData.getByteArrayExtra("com.telletro.card.previewImage"));
        }

        if (!newData.hasExtra("com.telletro.card.previewImage.b")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        } else {
            SessionState.rawDataCache.remove(RawDataAttribute.CARD_BACK);
            SessionState.rawDataCache.put(RawDataAttribute.CARD_BACK,
                    newData.getByteArrayExtra("com.telletro.card.previewImage.b"));
        }

        if (!newData.hasExtra("tlk.card.paths")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        } else {
            // SessionState.messages holds the CNID paths. The minimum of 3 matches the check
            // putResultExtras makes later.
            SessionState.messages = newData.getStringArrayListExtra("tlk.card.paths");
            if (SessionState.messages.size() < 3) {
                throw new SystemErrorException(CaptureErrors.captureDataError);
            }
        }

        if (!newData.hasExtra("com.tlk.card.info")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        } else {
            // The final result takes its CNID info from here.
            SessionState.cnGen2Info = newData.getParcelableExtra("com.tlk.card.info");
        }
    }

    /**
     * Custom OnActivityResult function for EEP review
     *
     * @param newData activity returned intent.
     */
    public final void storeEepResult(final Intent newData)
            throws SystemErrorException {

        // Check result data
        if (!newData.hasExtra("com.telletro.card.previewImage")) {
            // The EEP front image goes into rawDataBackup, which is kept apart from the CNID
            // images in rawDataCache.
            throw new SystemErrorException(CaptureErrors.captureDataError);
        } else {
            SessionState.rawDataBackup.remove(RawDataAttribute.CARD_FRONT);
            SessionState.rawDataBackup.put(RawDataAttribute.CARD_FRONT,
                    newData.getByteArrayExtra("com.telletro.card.previewImage"));
        }

        if (!newData.hasExtra("tlk.card.paths")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        } else {
            // SessionState.warnings holds the EEP paths. The minimum of 2 matches the check in
            // putResultExtras.
            SessionState.warnings = newData.getStringArrayListExtra("tlk.card.paths");
            if (SessionState.warnings.size() < 2) {
                throw new SystemErrorException(CaptureErrors.captureDataError);
            }
        }

        if (!newData.hasExtra("com.tlk.card.info")) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        } else {
            // The final result takes its EEP info from here, not from the eepInfo field.
            SessionState.eepInfo = newData.getParcelableExtra("com.tlk.card.info");
        }
    }


    /**
     * Start EEP capture.
     */
    public void onScan(final View v) {
        // Each new EEP capture restarts the NFC attempt count used by the NFC dialogs.
        invalidAttempts = 0;
        // Request code 0 sends the result to the EEP branch. The capture type is whatever
        // captureType holds now; onCNIDScan changes it to CARDCN, and nothing in this class sets
        // it back.
        IntegrateHKIDApi.capture(
                this, cardPath, -1, language,
                captureType, this, 0);
    }

    public final void showCnidReview(final HashMap<RawDataAttribute, byte[]> cacheMap)
            throws SystemErrorException {
        setContentView(R.layout.tlk_cards_cnid_review);

        // Header
        TextView txtHeader = findViewById(R.id.tlk_header_txt);
        txtHeader.setText(MessageResolver.resolve(PromptId.UI_COMMON_HEADER));

        // Title
        TextView txtCnidTitle = findViewById(R.id.tlk_review_cnid_title);
        txtCnidTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_CNID_TITLE));

        // Instruction
        TextView txtCnidInstr = findViewById(R.id.tlk_review_cnid_instr);
        txtCnidInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_CNID_REVIEW_INSTR));

        // Guideline
        TextView guideline = findViewById(R.id.tlk_review_cnid_guideline);

        guideline.setText(MessageResolver.resolve(PromptId.UI_CARD_CNID_REVIEW_GUIDELINE));
        guideline.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        guideline.setTypeface(null, Typeface.BOLD);
        // Tapping the guideline group opens the CNID guideline layout with its own title.
        setGuidelineClickListener(findViewById(R.id.tlk_review_cnid_guideline_gp),
                R.layout.tlk_cards_cnid_guideline, MessageResolver.resolve(PromptId.UI_CARD_CNID_REVIEW_GUIDELINE_TITLE));

        // Front
        TextView imgTxt1 = findViewById(R.id.tlk_review_cnid_img1_txt);

        imgTxt1.setText(MessageResolver.resolve(PromptId.UI_CARD_REVIEW_FRONT));
        imgTxt1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Back
        TextView imgTxt2 = findViewById(R.id.tlk_review_cnid_img2_txt);

        imgTxt2.setText(MessageResolver.resolve(PromptId.UI_CARD_REVIEW_BACK));
        imgTxt2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Footer
        final Button yesButton = findViewById(R.id.tlk_yes_btn);

        yesButton.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));
        Button noButton = findViewById(R.id.tlk_no_btn);

        noButton.setText(MessageResolver.resolve(PromptId.UI_BTN_RECAPTURE));
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_PREVIEW_CNID));

        final ImageView cnidImage1 = findViewById(R.id.tlk_review_cnid_img1);
        final ImageView cnidImage2 = findViewById(R.id.tlk_review_cnid_img2);
        // Decoded locally and reachable only through these two buttons, which recycle both bitmaps
        // before leaving the page.
        final Bitmap[] cnidPreviewBitmaps = new Bitmap[2];

        yesButton.setEnabled(true);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button is disabled first so a second tap cannot run the cleanup and
                // showLivenessTutorial twice.
                yesButton.setEnabled(false);

                if (ttsHelper != null) {
                    ttsHelper.stop();
                }

                for (Bitmap bitmap : cnidPreviewBitmaps) {
                    AbstractCardCaptureActivity.recycleBitmap(bitmap);
                }
                // The image views are cleared so they no longer show the recycled bitmaps.
                cnidImage1.setImageBitmap(null);
                cnidImage2.setImageBitmap(null);

                showLivenessTutorial();
            }
        });

        noButton.setEnabled(true);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                noButton.setEnabled(false);
                ttsHelper.stop();
                for (Bitmap bitmap : cnidPreviewBitmaps) {
                    AbstractCardCaptureActivity.recycleBitmap(bitmap);
                }
                cnidImage1.setImageBitmap(null);
                cnidImage2.setImageBitmap(null);
                // Recapture launches CNID capture again with request code 3; its result rebuilds
                // this page.
                onCNIDScan(view);
            }
        });
        // A missing side makes get return null, and the .length call then throws a
        // NullPointerException, which is reported as a capture data error. The buttons are already
        // wired by then.
        try {
            cnidPreviewBitmaps[0] = BitmapFactory.decodeByteArray(
                    cacheMap.get(RawDataAttribute.CARD_FRONT), 0, cacheMap.get(RawDataAttribute.CARD_FRONT).length);
            cnidPreviewBitmaps[1] = BitmapFactory.decodeByteArray(
                    cacheMap.get(RawDataAttribute.CARD_BACK), 0, cacheMap.get(RawDataAttribute.CARD_BACK).length);
        } catch (NullPointerException e) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }

        // decodeByteArray returns null for bytes it cannot decode, in which case that image view
        // stays empty.
        if (cnidPreviewBitmaps[0] != null && !cnidPreviewBitmaps[0].isRecycled()) {
            cnidImage1.setImageBitmap(cnidPreviewBitmaps[0]);
        }
        if (cnidPreviewBitmaps[1] != null && !cnidPreviewBitmaps[1].isRecycled()) {
            cnidImage2.setImageBitmap(cnidPreviewBitmaps[1]);
        }

        RelativeLayout cnidClose = findViewById(R.id.tlk_close);

        setCancelClickListener(cnidClose);
    }

    /**
     * The map is raw, so its values are cast to byte[]. The caller passes rawDataBackup, which
     * holds the EEP front image under CARD_FRONT.
     */
    public final void showEepReview(final HashMap eepPreviewBitmapsCache,
                                    final EepInfo eepInfo) throws SystemErrorException {
        setContentView(R.layout.tlk_cards_eep_review);

        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_PREVIEW_EEP));

        TextView txtHeader = findViewById(R.id.tlk_header_txt);
        txtHeader.setText(MessageResolver.resolve(PromptId.UI_COMMON_HEADER));

        TextView txtEepTitle = findViewById(R.id.tlk_review_eep_title);

        txtEepTitle.setText(MessageResolver.resolve(PromptId.UI_CARD_EEP_TITLE));

        TextView txtEepInstr = findViewById(R.id.tlk_review_eep_instr);

        txtEepInstr.setText(MessageResolver.resolve(PromptId.UI_CARD_EEP_REVIEW_INSTR));
        TextView guideline = findViewById(R.id.tlk_review_eep_guideline);

        guideline.setText(MessageResolver.resolve(PromptId.UI_CARD_EEP_REVIEW_GUIDELINE));
        guideline.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        guideline.setTypeface(null, Typeface.BOLD);
        setGuidelineClickListener(findViewById(R.id.tlk_reviewEep_guideline_gp),
                R.layout.tlk_cards_eep_guideline, MessageResolver.resolve(PromptId.UI_CARD_EEP_REVIEW_GUIDELINE));

        TextView txtEepData = findViewById(R.id.tlk_eep_review_data_title);

        txtEepData.setText(MessageResolver.resolve(PromptId.UI_CARD_EEP_REVIEW_DATE_TITLE));
        TextView txtEepNo = findViewById(R.id.tlk_eep_review_data_number);

        txtEepNo.setText(MessageResolver.resolve(PromptId.UI_CARD_EEP_REVIEW_DATE_EEP_NUMBER));
        TextView txtEepBirth = findViewById(R.id.tlk_eep_review_data_birth);

        txtEepBirth.setText(MessageResolver.resolve(PromptId.UI_CARD_EEP_REVIEW_DATE_DATE_BIRTH));
        TextView txtEepExpiry = findViewById(R.id.tlk_eep_review_data_expiry);

        txtEepExpiry.setText(MessageResolver.resolve(PromptId.UI_CARD_EEP_REVIEW_DATE_EXPIRY_DATE));
        TextView txtEepNoData = findViewById(R.id.tlk_eep_review_data_number_value);

        // Permit number, birth date and expiry date are shown exactly as EepInfo returns them.
        txtEepNoData.setText(eepInfo.getPermitNo());
        TextView txtEepBirthData = findViewById(R.id.tlk_eep_review_data_birth_value);

        txtEepBirthData.setText(eepInfo.getDateOfBirth());
        TextView txtEepExpiryData = findViewById(R.id.tlk_eep_review_data_expiry_value);

        txtEepExpiryData.setText(eepInfo.getExpirationDate());
        // Footer
        final Button yesButton = findViewById(R.id.tlk_yes_btn);

        yesButton.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));
        Button noButton = findViewById(R.id.tlk_no_btn);

        noButton.setText(MessageResolver.resolve(PromptId.UI_BTN_RECAPTURE));

        final ImageView eepImage = findViewById(R.id.tlk_reviewEep_img);
        // Only index 0 is filled. The array goes to the confirm listener so it can release the
        // decoded image.
        final Bitmap[] eepPreviewBitmaps = new Bitmap[2];

        yesButton.setEnabled(true);
        // What confirming and recapturing do next is decided by EepCnidNfcScanClickListener and
        // EepCnidRescanClickListener, which receive this activity, the button and the image view.
        yesButton.setOnClickListener(
                new EepCnidNfcScanClickListener(
                        CaptureEepCnidActivity.this, yesButton, eepPreviewBitmaps, eepImage));

        noButton.setEnabled(true);
        noButton.setOnClickListener(new EepCnidRescanClickListener(
                CaptureEepCnidActivity.this, noButton, eepImage));

        // As on the CNID page, a missing CARD_FRONT entry surfaces as a NullPointerException and
        // is reported as a capture data error.
        try {
            eepPreviewBitmaps[0] = BitmapFactory.decodeByteArray(
                    (byte[]) eepPreviewBitmapsCache.get(RawDataAttribute.CARD_FRONT),
                    0,
                    ((byte[]) eepPreviewBitmapsCache.get(RawDataAttribute.CARD_FRONT)).length);
        } catch (NullPointerException e) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }
        if (eepPreviewBitmaps[0] != null && !eepPreviewBitmaps[0].isRecycled()) {
            eepImage.setImageBitmap(eepPreviewBitmaps[0]);
        }

        RelativeLayout eepClose = findViewById(R.id.tlk_close);
        setCancelClickListener(eepClose);
    }

    public final void showLivenessReview(final Intent newData) throws SystemErrorException {
        setContentView(R.layout.tlk_liveness_review);

        ConstraintLayout tlkHeader = findViewById(R.id.tlk_header);
        // The header is made transparent on this page only.
        tlkHeader.setBackgroundColor(Color.TRANSPARENT);
        TextView txtHeader = findViewById(R.id.tlk_header_txt);

        txtHeader.setText(LocalizedManager.getString(StringKey.UI_LIVENESS_HEADER));

        TextView txtLiveness = findViewById(R.id.tlk_review_liveness_instr);

        txtLiveness.setText(MessageResolver.resolve(PromptId.UI_REVIEW_LIVENESS_INSTR));

        final Button livenessConfirm = findViewById(R.id.tlk_yes_btn);

        livenessConfirm.setText(MessageResolver.resolve(PromptId.UI_BTN_CONFIRM));
        Button livenessRecapture = findViewById(R.id.tlk_no_btn);

        livenessRecapture.setText(MessageResolver.resolve(PromptId.UI_BTN_RECAPTURE));

        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_PREVIEW_LIVENESS_A));
        ttsHelper.addToSpeakQueue(MessageResolver.resolve(PromptId.VOICE_OVER_PREVIEW_LIVENESS_B));

        livenessConfirm.setEnabled(true);
        livenessConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                livenessConfirm.setEnabled(false);
                ttsHelper.stop();
                // End liveness session
                livenessSession.end();

                try {
                    // Results are added to the liveness step's own intent, so the caller gets the
                    // liveness data and every earlier step's data in one intent.
                    putResultExtras(
                            CaptureEepCnidActivity.this,
                            SessionState.warnings,
                            SessionState.messages,
                            SessionState.eepInfo,
                            SessionState.cnGen2Info,
                            SessionState.rawDataCache,
                            SessionState.rawDataBackup,
                            SessionState.nfcCapturedFile,
                            newData);
                } catch (SystemErrorException e) {
                    ErrorIntents.putError(e, newData, "tlk.card.error");
                    setResult(CardIOConstants.RESULT_SYSTEM_ERROR, newData);
                    finish();
                    return;
                }

                // Destroy liveness session
                livenessSession.destroy();

                // Success is returned only after every check in putResultExtras has passed and the
                // session has been destroyed.
                setResult(CardIOConstants.RESULT_OK, newData);
                finish();
            }
        });

        final ImageView livenessImage = findViewById(R.id.tlk_review_liveness_img);

        livenessRecapture.setEnabled(true);
        livenessRecapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                livenessRecapture.setEnabled(false);
                ttsHelper.stop();
                // The current frame is recycled and the view cleared before startCapture launches
                // liveness again with request code 1.
                AbstractCardCaptureActivity.recycleBitmap(previewBitmaps[0]);
                livenessImage.setImageBitmap(null);
                startCapture();
            }
        });

        // The liveness preview is required; without it the page cannot be built and the error goes
        // back through onActivityResult.
        byte[] previewImage = newData.hasExtra("com.telletro.card.previewImage")
                ? newData.getByteArrayExtra("com.telletro.card.previewImage") : null;

        if (previewImage == null) {
            throw new SystemErrorException(CaptureErrors.captureDataError);
        }

        // Kept in the field so that recapture and onDestroy can recycle it.
        previewBitmaps[0] = BitmapFactory.decodeByteArray(
                previewImage, 0, previewImage.length);

        if (previewBitmaps[0] != null && !previewBitmaps[0].isRecycled()) {
            livenessImage.setImageBitmap(previewBitmaps[0]);
        }

        RelativeLayout livenessClose = findViewById(R.id.tlk_close);

        setCancelClickListener(livenessClose);
    }

    /**
     * Start CNID capture.
     */
    public void onCNIDScan(final View v) {
        // Changes the shared captureType. onScan also reads it, so an EEP capture started after
        // this one would use CARDCN.
        captureType = CaptureType.CARDCN;
        // Checking is turned off or on according to AppUtils.isTestEnvironment each time CNID
        // capture starts.
        IntegrateHKIDApi.setDisableChecking(app.util.AppUtils.isTestEnvironment);
        if (!voiceOverEnabled) {
            IntegrateHKIDApi.enableVoiceOver = false;
        }
        // Request code 3 sends the result to the CNID branch of onActivityResult.
        IntegrateHKIDApi.capture(
                CaptureEepCnidActivity.this,
                cardPath,
                -1,
                language,
                captureType,
                CaptureEepCnidActivity.this,
                3);
    }
}
