/*
 * Runs a two-sided capture of a CNID card. scanFirstCard fills a ScanState for the front, and
 * startCardScan launches CnCardIOActivity with request code 200, recording that code in
 * savedInstance. onActivityResult writes the captured image from CardContentCache to files, starts
 * OcrEngine recognition and shows a flip page. The flip page's proceed action calls scanBackCard,
 * which repeats the launch with code 400. onRecognizeSuccess treats its first CardResult as the
 * front and the next as the back, merges them into cardInfo, writes a metadata file and then
 * either asks for a retake or returns paths, info and previews. Every exit goes through
 * setResultAndFinish, which empties the shared cache and resets savedInstance.
 */
package com.telletro.card.scan.cnGen2;

import com.telletro.card.utils.CardIOConstants;
import com.telletro.utils.SdkHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.callback.FlipAction;
import com.telletro.callback.InvalidCardAction;
import com.telletro.card.CardType;
import com.telletro.card.R;
import com.telletro.card.model.CardContent;
import com.telletro.card.model.CnGen2Info;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.scan.AbstractMainActivity;
import com.telletro.card.utils.CardPrelimChecks;
import com.telletro.card.utils.Logger;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.DeviceProfileHelper;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import app.model.CardResult;
import app.model.ScanState;
import app.ocr.OcrEngine;
import app.cardscan.ui.CancelScanListener;
import app.cardscan.ui.CardContentCache;
import app.cardscan.ui.DialogCancelListener;
import app.cardscan.ui.DismissButtonListener;
import app.cardscan.ui.RecaptureConfirmListener;
import app.cardscan.ui.RetakeButtonListener;
import app.cardscan.ui.RetakeDialogListener;

import java.util.HashMap;

import com.google.gson.Gson;

public class CnActivity extends AbstractMainActivity {
    /**
     * Request code for the front side of the card
     */
    private static final int REQUEST_CODE_FRONT = 200;
    /**
     * Request code and ScanState orientation for the back side; onActivityResult matches it to
     * write the back image and start its OCR.
     */
    private static final int REQUEST_CODE_BACK = 400;
    /**
     * Public so FlipListener can report a user cancel; it equals Activity.RESULT_CANCELED, which
     * is 0.
     */
    public static final int RESULT_CODE_CANCELED = Activity.RESULT_CANCELED;
    /**
     * CnGen2Info when scan is returned
     */
    public CnGen2Info cardInfo;

    /**
     * Path returned by writeImageToFile for the side just captured; it is handed to OcrEngine, and
     * a null value ends the scan with MISSING_CAPTURED_DATA.
     */
    public String lastImagePath;
    /**
     * Lower and upper brightness bounds sent to both captures as ScanState.scaleX and scaleY;
     * onCreate replaces the minimum from shared preferences with 110 as default, while the maximum
     * stays 200.
     */
    public float minBrightness = 110f;
    public float maxBrightness = 200f;
    /**
     * check if front side scanned, the first scan of front side
     */
    public boolean frontSideScanned = false;

    /**
     * Sets up the secure window, the card type fields and the storage folder before any capture is
     * requested.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(CnActivity.class, "Cnid onCreate");
        // FLAG_SECURE keeps the activity window's content out of screenshots and off non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.wintoneCardMainType = 2;
        wintoneCardSubType = 0;
        // A stored preference overrides the lower brightness bound, for example 95f gives scaleX
        // 95 for both sides; with no entry it stays 110.
        SharedPreferences sharedPref = getSharedPreferences("tlk.config.prefs", Context.MODE_PRIVATE);
        minBrightness = sharedPref.getFloat("tlk.debug.brightness.min", 110f);
        // Appends the card folder before preparing it, so every image and metadata write later in
        // this class goes under filePath/cardCn.
        super.filePath = filePath + "/cardCn";
        Logger.debug(CnActivity.class, "onCreate");
        // The folder is prepared only while the stored request code is -1; startCardScan stores
        // 200 or 400, so once a capture has begun a recreated activity skips this step.
        if ((savedInstance.getCurrentRequestCode()) == -1)
            SdkHelper.prepareDirectory(this, filePath);

    }

    /**
     * Builds the front capture settings: confidence from the device profile's front value,
     * brightness range from the fields above, background threshold from the profile and bubble
     * level from the integration API.
     */
    @Override
    public final void scanFirstCard() {
        Logger.debug(CnActivity.class, "start to capture first card");
        Logger.debug(CnActivity.class, "scanFirstCard");
        auditLogManager.setCardFrontStartTime(this);
        ScanState scanState = new ScanState();
        scanState.enabled = false;
        scanState.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.front);
        scanState.scaleX = minBrightness;
        scanState.scaleY = maxBrightness;
        scanState.threshold = deviceProfileHelper.getBackgroundBrightnessCnidValue();
        scanState.visible = false;
        scanState.locked = false;
        scanState.selected = true;
        scanState.flipped = true;
        scanState.cropped = false;
        scanState.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
        scanState.quality = 4;
        scanState.mirrored = false;
        // Both attributes are CARD_FRONT; onActivityResult later reads the front image from
        // CardContentCache under that same key.
        scanState.backAttribute = scanState.frontAttribute = RawDataAttribute.CARD_FRONT;
        // The orientation field carries the request code, 200 here, just as scanBackCard puts 400
        // there.
        scanState.orientation = REQUEST_CODE_FRONT;
        Logger.debug(CnActivity.class, "CaptureConfiguration");
        startCardScan(scanState, REQUEST_CODE_FRONT);
    }

    /**
     * Fills the ScanState passed in, which onActivityResult created empty for the front result,
     * with back settings and launches the back capture. It is static so the default alert's
     * button, FlipListener and ProceedClickListener can all start it with the activity as an
     * argument.
     */
    public static void scanBackCard(CnActivity activity, ScanState scanState) {
        Logger.debug(activity.getClass(), "scan Back Card");
        scanState.enabled = false;
        // Unlike the front, confidence comes from the degA profile value, rotation is set to 10,
        // locked is true and both attributes become CARD_BACK.
        scanState.confidence = activity.deviceProfileHelper.getFValue(DeviceProfileHelper.CType.degA);
        scanState.rotation = 10;
        scanState.scaleX = activity.minBrightness;
        scanState.scaleY = activity.maxBrightness;
        scanState.threshold = activity.deviceProfileHelper.getBackgroundBrightnessCnidValue();
        scanState.visible = false;
        scanState.mirrored = false;
        scanState.locked = true;
        scanState.selected = true;
        scanState.flipped = true;
        scanState.cropped = false;
        scanState.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
        scanState.quality = 4;
        scanState.backAttribute = scanState.frontAttribute = RawDataAttribute.CARD_BACK;
        scanState.orientation = REQUEST_CODE_BACK;
        activity.startCardScan(scanState, REQUEST_CODE_BACK);
    }

    /**
     * Shows the step between front and back. With defaultDialog it is an AlertDialog, otherwise a
     * full flip page, and each is either handed to verificationCallback with a FlipAction or built
     * here. Only the callback paths use the dialog created first and the FlipListener bound to it.
     * Throws SystemErrorException when the built-in page has no proceed button, which
     * onActivityResult turns into RESULT_SYSTEM_ERROR.
     */
    public final void showFlipDialog(final ScanState scanState) throws SystemErrorException {
        Logger.debug(CnActivity.class, "flip dialog");

        final Dialog dialog;
        if (IntegrateHKIDApi.isFullScreen()) {
            dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        } else {
            dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        }
        dialog.setCancelable(false);
        // layoutInDisplayCutoutMode exists only from API 28, so only newer devices let the
        // full-screen page extend into the cutout area.
        if (IntegrateHKIDApi.isFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            android.view.WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
            attr.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        FlipAction flipAction = new FlipAction();
        flipAction.setCardType(CardType.CNID);
        // The listener keeps the dialog and the shared ScanState so an integrator's proceed event
        // calls scanBackCard with the same object.
        flipAction.setOnFlipActionListener(new FlipListener(dialog, scanState, this));
        if (defaultDialog) {
            if (verificationCallback != null) {
                verificationCallback.onDefaultDialogFlip(new AlertDialog.Builder(this), flipAction);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_FLIP_DIALOG_INSTR));
                builder.setCancelable(false);
                builder.setPositiveButton(LocalizedManager.getString(StringKey.UI_CARD_FLIP_PAGE_BTN), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the back capture first, then cancels the alert.
                        CnActivity.scanBackCard(CnActivity.this, scanState);
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            if (verificationCallback != null) {
                verificationCallback.onCustomViewFlip(dialog, flipAction);
            } else {
                // Built-in flip page; the header and instruction views are optional, but a missing
                // proceed button aborts with an exception.
                Dialog dialogFlip = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
                dialogFlip.setContentView(R.layout.tlk_flip_card);
                dialogFlip.setCancelable(false);

                TextView headerTextView = dialogFlip.findViewById(R.id.tlk_review_2018_guidelines_title);
                if (headerTextView != null) {
                    headerTextView.setText(LocalizedManager.getString(StringKey.UI_CARD_CNID_FLIP_PAGE_HEADER));
                }

                TextView instructionTextView = dialogFlip.findViewById(R.id.tlk_flip_page_instr);
                if (instructionTextView != null) {
                    instructionTextView.setText(LocalizedManager.getString(StringKey.UI_CARD_CNID_FLIP_PAGE_INSTR));
                }

                Button continueButton = dialogFlip.findViewById(R.id.tlk_flip_proceed_btn);
                if (continueButton != null) {
                    continueButton.setText(LocalizedManager.getString(StringKey.UI_CARD_FLIP_PAGE_BTN));
                } else {
                    throw new SystemErrorException(com.telletro.utils.Error.MISSING_VIEW_COMPONENT);
                }

                continueButton.setOnClickListener(new ProceedClickListener(dialogFlip, scanState, this));

                // The close control opens a second page asking for confirmation: yes goes to
                // CancelScanListener, no to DismissButtonListener, and cancelling the dialog goes
                // to DialogCancelListener.
                LinearLayout cancel = dialogFlip.findViewById(R.id.tlk_close_btn);
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final Dialog dialog;
                        dialog = new Dialog(CnActivity.this, android.R.style.Theme_Black_NoTitleBar);
                        dialog.setContentView(R.layout.tlk_cancel_page);
                        dialog.setCancelable(false);

                        TextView cancelInstr = dialog.findViewById(R.id.tlk_cancel_instr);
                        if (cancelInstr != null) {
                            cancelInstr.setText(LocalizedManager.getString(StringKey.UI_CANCEL_INSTR));
                        }

                        // Dialog windows are separate from the activity window, so FLAG_SECURE set
                        // in onCreate does not cover this confirmation page.
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }

                        Button cancelConfirm = dialog.findViewById(R.id.tlk_cancel_confirm);
                        cancelConfirm.setText(LocalizedManager.getString(StringKey.UI_BTN_MSG_YES));
                        cancelConfirm.setOnClickListener(new CancelScanListener(CnActivity.this, cancelConfirm, dialog));

                        Button cancelDenied = dialog.findViewById(R.id.tlk_cancel_denied);
                        cancelDenied.setText(LocalizedManager.getString(StringKey.UI_BTN_MSG_NO));
                        cancelDenied.setOnClickListener(new DismissButtonListener(cancelDenied, dialog));

                        dialog.setOnCancelListener(new DialogCancelListener(CnActivity.this, dialog));

                        dialog.show();
                    }
                });

                dialogFlip.show();
            }
            // The voice-over of the flip instruction is queued only on the custom page paths, not
            // for the default alert.
            setVoLanguage();
            languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_CNID_FLIP_CARD));
        }
    }

    /**
     * Starts the capture activity for one side of the card.
     */
    public final void startCardScan(ScanState config, int requestCode) {
        Logger.debug(CnActivity.class, "startScan:::requestCode:::" + requestCode + ":::CaptureConfiguration:::" + config);
        // Storing the code here is what makes onCreate skip folder preparation for the rest of the
        // session.
        savedInstance.setCurrentRequestCode(requestCode);
        Logger.debug(CnActivity.class, "startScan:::config:" + config + " requestCode:" + requestCode);
        // The config travels inside a Bundle that is itself put under the same key, so the capture
        // activity must unwrap two levels.
        final Bundle capture = new Bundle();
        capture.putParcelable("com.tlk.card.capture.config", config);

        // Fixed capture options: camera on, expiry scanned but not required, confirmation shown,
        // card image returned, plus the locale and the guide color from the integration settings.
        Intent scanActivity = new Intent(this, CnCardIOActivity.class)
                .putExtra("com.telletro.card.noCamera", false)
                .putExtra("com.telletro.card.requireExpiry", false)
                .putExtra("com.telletro.card.scanExpiry", true)
                .putExtra("com.telletro.card.languageOrLocale", locale)
                .putExtra("com.telletro.card.keepApplicationTheme", false)
                .putExtra("com.telletro.card.guideColor", IntegrateHKIDApi.getGuideColor())
                .putExtra("com.telletro.card.suppressConfirmation", false)
                .putExtra("com.telletro.card.returnCardImage", true)
                .putExtra("com.tlk.card.capture.config", capture);
        // The result comes back to onActivityResult with this same request code.
        startActivityForResult(scanActivity, requestCode);
        Logger.debug(CnActivity.class, "startScan:::startActivityForResult:::" + scanActivity);
    }

    /**
     * Handles both capture results. Only result code 1 counts as a completed capture; any other
     * code, including RESULT_CANCELED, is forwarded unchanged through setResultAndFinish together
     * with the capture's data.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(CnActivity.class, "onActivityResult:::requestCode:::" + requestCode + ":::resultCode:::" + resultCode);
        if (resultCode == 1) {
            if (data != null) {
                // A fresh empty ScanState is used only by the front branch, where the flip page
                // passes it on to scanBackCard.
                ScanState scanState = new ScanState();
                switch (requestCode) {
                    case REQUEST_CODE_FRONT:
                        Logger.debug(CnActivity.class, "REQUEST_CODE_FRONT:::requestCode:::" + requestCode);
                        Logger.debug(CnActivity.class, "REQUEST_CODE_FRONT");
                        // The front image is written twice: writeImageToFile gives the path for
                        // OCR, and the checksummed copy is the one recorded by addFilePath for the
                        // final result.
                        lastImagePath = writeImageToFile(CardContentCache.cache.get(RawDataAttribute.CARD_FRONT).getImage(), "front");
                        addFilePath(writeToFileWithCheckSum(CardContentCache.cache.get(RawDataAttribute.CARD_FRONT).getImage(),
                                filePath, RawDataAttribute.CARD_FRONT, "cnFront", "CNID_CARD_IMG"));
                        auditLogManager.logEndTimeOfCardFront(this);
                        auditLogManager.setCardFrontScanCount(this);
                        // A null path means the image could not be written; the scan ends with
                        // RESULT_SYSTEM_ERROR, and break skips OCR and the flip page.
                        if (lastImagePath == null) {
                            Intent i = new Intent();
                            i.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);
                            break;
                        }
                        // Recognition needs pelrofenOcrTask to be set; without it the scan ends
                        // with RESULT_OCR_ENGINE_ERROR and no flip page is shown.
                        if (pelrofenOcrTask != null) {
                            OcrEngine.recognizeCard(lastImagePath, CardType.CNID);
                        } else {
                            Intent i = new Intent();
                            Logger.debug(CnActivity.class, com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            i.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_OCR_ENGINE_ERROR, i);
                            break;
                        }
                        try {
                            Logger.debug(getClass(), "setupFlipDialog");
                            // The flip page is shown right after recognition is started, without
                            // waiting for a front result.
                            showFlipDialog(scanState);
                        } catch (SystemErrorException e) {
                            Intent i = new Intent();
                            Logger.debug(CnActivity.class, "setupFlipDialog:RESULT_SYSTEM_ERROR");
                            Logger.debug(CnActivity.class, " flip dialog:SystemErrorException:" + e);
                            i.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);
                        }
                        break;
                    case REQUEST_CODE_BACK:
                        Logger.debug(CnActivity.class, "REQUEST_CODE_BACK:::requestCode:::" + requestCode);
                        Logger.debug(CnActivity.class, "REQUEST_CODE_BACK");
                        // The back capture's audit end time and count, then the OCR start time,
                        // are recorded before the image checks.
                        auditLogManager.logEndTimeOfCardBackFlash(this);
                        auditLogManager.setCardBackFlashScanCount(this);
                        lastImagePath = writeImageToFile(CardContentCache.cache.get(RawDataAttribute.CARD_BACK).getImage(), "back");
                        auditLogManager.setOcrStartTime(this);
                        addFilePath(writeToFileWithCheckSum(CardContentCache.cache.get(RawDataAttribute.CARD_BACK).getImage(), filePath, RawDataAttribute.CARD_BACK, "cnBack", "CNID_CARD_IMG"));
                        // Same null-path and OCR checks as the front side, but chained with else
                        // instead of break, and no dialog follows.
                        if (lastImagePath == null) {
                            Intent i = new Intent();
                            i.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);
                        } else if (pelrofenOcrTask != null) {
                            OcrEngine.recognizeCard(lastImagePath, CardType.CNID);
                        } else {
                            Intent i = new Intent();
                            Logger.debug(CnActivity.class, com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            i.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_OCR_ENGINE_ERROR, i);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // A success code with no data still finishes with code 1, carrying
                // MISSING_CAPTURED_DATA as the error.
                Intent i = new Intent();
                Logger.debug(CnActivity.class, "MISSING_CAPTURED_DATA:::error:" + i);
                i.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                setResultAndFinish(resultCode, i);
            }
        } else {
            setResultAndFinish(resultCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        Logger.debug(CnActivity.class, " onDestroy()");
        super.onDestroy();
    }

    /**
     * Pairs recognition results by order: the first is kept as the front, and the second completes
     * the session. Each result must be a CnGen2Info, or the cast fails.
     */
    @Override
    public final void onRecognizeSuccess(final CardResult cardResult) {

        if (!frontSideScanned) {
            Logger.debug(CnActivity.class, "ScanCardFirstSide");
            frontSideScanned = true;
            cardInfo = (CnGen2Info) cardResult;
        } else {
            // Second result: the back info supplies the six personal fields below, overwriting
            // those in the front object, while issuing authority, validity and dates stay as read
            // from the front.
            CnGen2Info frontCardInfo = cardInfo;
            CnGen2Info backCardInfo = (CnGen2Info) cardResult;
            Logger.debug(CnActivity.class, "Front side CardInfo:::" + new Gson().toJson(frontCardInfo));
            Logger.debug(CnActivity.class, "Back side CardInfo::::" + new Gson().toJson(backCardInfo));

            frontCardInfo.setChineseName(backCardInfo.getChineseName());
            frontCardInfo.setSex(backCardInfo.getSex());
            frontCardInfo.setEthnicity(backCardInfo.getEthnicity());
            frontCardInfo.setDateOfBirth(backCardInfo.getDateOfBirth());
            frontCardInfo.setAddress(backCardInfo.getAddress());
            frontCardInfo.setCnNumber(backCardInfo.getCnNumber());
            Logger.debug(CnActivity.class, "after Front side CardInfo:::" + new Gson().toJson(frontCardInfo));
            cardInfo = frontCardInfo;
            Logger.debug(CnActivity.class, "result:::" + new Gson().toJson(cardInfo));

            CnGen2Info cnGen2Info = cardInfo;
            if (cnGen2Info != null) {
                // Writes one metadata record of KEY:::value pairs, each ended by ;;;, so a sex of
                // F gives SEX:::F;;;. A null field becomes the text null through String.format,
                // and the file path joins the result list.
                addFilePath(writeMetadataToFile(String.format("IDVS-METADATA;;;NAME:::%s;;;SEX:::%s;;;ETHNICITY:::%s;;;DATEOFBIRTH:::%s;;;DOMICILE:::%s;;;IDENTIFICATIONNUMBER:::%s;;;ISSUINGAUTHORITY:::%s;;;VALIDITY:::%s;;;DATEOFISSUE:::%s;;;DATEOFEXPIRY:::%s;;;",
                        cnGen2Info.getChineseName(),
                        cnGen2Info.getSex(),
                        cnGen2Info.getEthnicity(),
                        cnGen2Info.getDateOfBirth(),
                        cnGen2Info.getAddress(),
                        cnGen2Info.getCnNumber(),
                        cnGen2Info.getIssuingAuthority(),
                        cnGen2Info.getExpirationPeriod(),
                        cnGen2Info.getIssueDate(),
                        cnGen2Info.getExpirationDate()), this.filePath, RawDataAttribute.METADATA, "metadata", "CNID_OCR"));
                if (!TextUtils.isEmpty(cnGen2Info.getChineseName())) {
                    cnGen2Info.getChineseName();
                }
                if (!TextUtils.isEmpty(cnGen2Info.getSex())) {
                    cnGen2Info.getSex();
                }
                if (!TextUtils.isEmpty(cnGen2Info.getEthnicity())) {
                    cnGen2Info.getEthnicity();
                }
                if (!TextUtils.isEmpty(cnGen2Info.getDateOfBirth())) {
                    cnGen2Info.getDateOfBirth();
                }
                if (!TextUtils.isEmpty(cnGen2Info.getAddress())) {
                    cnGen2Info.getAddress();
                }
                if (!TextUtils.isEmpty(cnGen2Info.getCnNumber())) {
                    cnGen2Info.getCnNumber();
                }
                if (!TextUtils.isEmpty(cnGen2Info.getIssuingAuthority())) {
                    cnGen2Info.getIssuingAuthority();
                }
                if (!TextUtils.isEmpty(cnGen2Info.getExpirationPeriod())) {
                    cnGen2Info.getExpirationPeriod();
                }
                if (!TextUtils.isEmpty(cnGen2Info.getIssueDate())) {
                    cnGen2Info.getIssueDate();
                }
                if (!TextUtils.isEmpty(cnGen2Info.getExpirationDate())) {
                    cnGen2Info.getExpirationDate();
                }
            }

            // The invalid count in savedInstance grows by one for each failed check and is kept
            // across retakes, so it caps attempts over the whole session.
            boolean failedPrelimCheck = CardPrelimChecks.isInvalidCnCard(cardInfo);
            Logger.debug(CnActivity.class, "failedPrelimCheck:::" + failedPrelimCheck);
            savedInstance.setInvalidCount(savedInstance.getInvalidCount() + (failedPrelimCheck ? 1 : 0));
            Logger.debug(CnActivity.class, "getInvalidCount:::" + savedInstance.getInvalidCount() + ":::" + (failedPrelimCheck ? 1 : 0));
            // When checking is disabled, a card that failed the check still goes to the success
            // branch.
            if (!IntegrateHKIDApi.isDisableChecking() && failedPrelimCheck) {
                auditLogManager.setInvalidCardCount(this);
                // If the maximum is 3, the first and second failures show the retake page, and the
                // third, with the count at 3, ends with RESULT_INVALID_ID_CARD.
                if (savedInstance.getInvalidCount() < IntegrateHKIDApi.getMaxCardTotalCaptureCount()) {
                    auditLogManager.setInvalidCardPageStartTime(this);
                    Logger.debug(CnActivity.class, "failed_fast_id_check");
                    // invalidDialog reaches only the integrator callbacks through
                    // RecaptureConfirmListener; the built-in pages create their own dialogs.
                    Dialog invalidDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
                    final InvalidCardAction invalidCardAction = new InvalidCardAction();
                    invalidCardAction.setOrientation(InvalidCardAction.Orientation.portrait);
                    invalidCardAction.setCardType(CardType.CNID);
                    invalidCardAction.setOnInvalidCardActionListener(new RecaptureConfirmListener(this, invalidDialog));
                    if (defaultDialog) {
                        if (verificationCallback != null) {
                            verificationCallback.onDefaultInvalidDialog(new AlertDialog.Builder(this), invalidCardAction);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_CNID_INVALID_PAGE_INSTR));
                            builder.setCancelable(false);
                            builder.setPositiveButton(LocalizedManager.getString(StringKey.UI_CARD_CNID_INVALID_PAGE_BTN), new RetakeDialogListener(this));
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        if (verificationCallback != null) {
                            verificationCallback.onCustomInvalidPage(invalidDialog, invalidCardAction);
                        } else {
                            Dialog invalidPage = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
                            invalidPage.setContentView(R.layout.tlk_invalid_card);
                            invalidPage.setCancelable(false);

                            TextView invalidInstr = invalidPage.findViewById(R.id.tlk_invalid_instr);
                            if (invalidInstr != null) {
                                invalidInstr.setText(LocalizedManager.getString(StringKey.UI_CARD_CNID_INVALID_PAGE_INSTR));
                            }

                            Button retake = invalidPage.findViewById(R.id.tlk_recapture_card);
                            retake.setText(LocalizedManager.getString(StringKey.UI_CARD_CNID_INVALID_PAGE_BTN));
                            retake.setOnClickListener(new RetakeButtonListener(this, invalidPage));
                            invalidPage.show();
                        }
                    }
                    // Resets the pairing so the next recognition result is taken as a new front,
                    // replacing cardInfo.
                    frontSideScanned = false;
                } else {
                    Logger.debug(CnActivity.class, "RESULT_INVALID_ID_CARD");
                    setResultAndFinish(CardIOConstants.RESULT_INVALID_ID_CARD, null);
                }
            } else {
                Logger.debug(CnActivity.class, "setResultAndFinish:::");
                Intent intent = new Intent();
                // Preview images are read from CardContentCache here, before setResultAndFinish
                // clears it; a side missing from the cache gets no preview extra.
                intent.putExtra("tlk.card.paths", savedInstance.getFilePaths());
                intent.putExtra("com.tlk.card.info", cardInfo);
                HashMap<RawDataAttribute, CardContent> cacheMap = CardContentCache.cache;
                if(cacheMap.get(RawDataAttribute.CARD_FRONT) != null) {
                    intent.putExtra("com.telletro.card.previewImage", extractPreviewImg(cacheMap.get(RawDataAttribute.CARD_FRONT).getImage()));
                }
                if(cacheMap.get(RawDataAttribute.CARD_BACK) != null) {
                    intent.putExtra("com.telletro.card.previewImage.b", extractPreviewImg(cacheMap.get(RawDataAttribute.CARD_BACK).getImage()));
                }
                setResultAndFinish(CardIOConstants.RESULT_OK, intent);
            }
        }
    }

    /**
     * Single exit point: clears the static CardContentCache shared with the capture screens and
     * resets savedInstance before the base class sets the result and finishes.
     */
    @Override
    public final void setResultAndFinish(int resultCode, Intent data) {
        Logger.debug(CnActivity.class, "setResultAndFinish:::resultCode:" + resultCode);
        CardContentCache.cache.clear();
        savedInstance.resetInstance();
        super.setResultAndFinish(resultCode, data);
    }
}
