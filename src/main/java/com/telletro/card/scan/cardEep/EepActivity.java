/*
 * Runs capture and recognition of an EEP card in an activity built on AbstractMainActivity.
 * scanFirstCard launches EepCardIOActivity with request code 200. onActivityResult writes the
 * captured front image to files and passes it to OcrEngine. Recognition comes back either through
 * onRecognizeSuccess or as a request-code-500 activity result. Both paths correct the EepInfo,
 * write an OCR metadata file through buildOcrSummary, and then finish with the result, finish with
 * an invalid-card code, or show a dialog whose button calls retakeCard. Each finishing call goes
 * through the overridden setResultAndFinish, which empties CardDataCache.cache and resets
 * savedInstance, so everything read from them must happen before that call.
 */
package com.telletro.card.scan.cardEep;

import com.telletro.card.utils.CardIOConstants;
import com.telletro.utils.SdkHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.callback.InvalidCardAction;
import com.telletro.card.CardType;
import com.telletro.card.R;
import com.telletro.card.model.EepInfo;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.scan.AbstractMainActivity;
import com.telletro.card.utils.CardPrelimChecks;
import com.telletro.card.utils.Logger;
import com.telletro.card.utils.OCRCorrectionRule;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.DeviceProfileHelper;
import com.telletro.utils.IntegrateHKIDApi;

import app.cardcapture.CardDataCache;
import com.google.gson.Gson;
import app.model.CardResult;
import app.model.ScanState;
import app.ocr.OcrEngine;

public class EepActivity extends AbstractMainActivity {

    public static final int ZERO_INDEX = 0;
    /**
     * Tag passed with the checksummed front-image file so it can be told apart from the OCR
     * metadata file tagged EEP_OCR.
     */
    private static final String EEP_CARD_IMG = "EEP_CARD_IMG";
    private static final String EEP_OCR = "EEP_OCR";

    /**
     * Last recognition result, set by either OCR path and placed in the result intent by
     * buildResultIntent under "com.tlk.card.info".
     */
    public EepInfo eepInfo;
    /**
     * Path returned by writeImageToFile for the front image; OCR starts only when it is non-null.
     */
    public String frontImagePath;

    /**
     * Copied into the ScanState's scaleX and scaleY when the capture activity is launched.
     */
    public float frameWidth = 120;
    public float frameHeight = 200;

    /**
     * Handles results from the capture activity (request 200) and from OCR (request 500). Only a
     * result code of 1 is processed further; any other code is forwarded unchanged with the
     * original intent through setResultAndFinish.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.debug(EepActivity.class, "onActivityResult:::requestCode:::" + requestCode + ":::" + "resultCode:::" + resultCode);
        if (resultCode == 1) {
            if (intent != null) {
                switch (requestCode) {
                    // Front capture finished; the image is read back from CardDataCache.cache
                    // under CARD_FRONT, where the capture config in scanFirstCard stores it.
                    case 200:
                        Logger.debug(EepActivity.class, "REQUEST_CODE_FRONT:::requestCode:::" + requestCode);
                        Logger.debug(EepActivity.class, "REQUEST_CODE_FRONT");
                        // The cached image is written twice: once as a plain file whose path feeds
                        // OCR, and once with a checksum, whose path joins the file list later
                        // returned in "tlk.card.paths".
                        if (CardDataCache.cache.get(RawDataAttribute.CARD_FRONT) != null) {
                            frontImagePath = writeImageToFile(CardDataCache.cache.get(RawDataAttribute.CARD_FRONT).getImage(), "front");
                            addFilePath(writeToFileWithCheckSum(CardDataCache.cache.get(RawDataAttribute.CARD_FRONT).getImage(), filePath, RawDataAttribute.CARD_FRONT, "image1", EEP_CARD_IMG));
                        }

                        // Closes front-capture timing and starts the OCR timer here, so
                        // logEndTimeOfOcr in either result path measures only recognition.
                        auditLogManager.logEndTimeOfCardFront(EepActivity.this);
                        auditLogManager.setCardFrontScanCount(this);
                        auditLogManager.setOcrStartTime(EepActivity.this);

                        // A missing cache entry or a failed image write ends the flow with
                        // MISSING_CAPTURED_DATA as a system error instead of attempting OCR.
                        if (CardDataCache.cache.containsKey(RawDataAttribute.CARD_FRONT) && frontImagePath != null) {
                            // A null pelrofenOcrTask ends the flow with OCR_INIT_ERROR and
                            // RESULT_OCR_ENGINE_ERROR.
                            if (pelrofenOcrTask != null) {
                                // Does not finish here; the activity stays open until the
                                // recognition result arrives.
                                OcrEngine.recognizeCard(frontImagePath, CardType.EEP);
                            } else {
                                intent = new Intent();
                                Logger.debug(EepActivity.class, com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                                intent.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                                setResultAndFinish(CardIOConstants.RESULT_OCR_ENGINE_ERROR, intent);
                            }
                        } else {
                            intent = new Intent();
                            intent.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
                        }
                        // Returns so the front-capture case cannot fall through into the OCR
                        // handling below.
                        return;
                    // OCR delivered as an activity result. Follows the same decision steps as
                    // onRecognizeSuccess, but success reuses the incoming intent and result code
                    // instead of a fresh intent with RESULT_OK.
                    case 500:
                        Logger.debug(EepActivity.class, "REQUEST_CODE_OCR:::requestCode:::" + requestCode);
                        Logger.debug(EepActivity.class, "REQUEST_CODE_OCR");
                        auditLogManager.logEndTimeOfOcr(EepActivity.this);
                        auditLogManager.setOcrCount(EepActivity.this);
                        eepInfo = intent.getParcelableExtra("com.tlk.card.info");
                        OCRCorrectionRule.correctionForEEP(eepInfo);
                        boolean failedPrelimCheck = CardPrelimChecks.isInvalidEep(eepInfo);
                        Logger.debug(EepActivity.class, "failedPrelimCheck:::" + failedPrelimCheck);
                        boolean isDisableChecking = !IntegrateHKIDApi.isDisableChecking();
                        Logger.debug(EepActivity.class, "failedPrelimCheck:" + failedPrelimCheck + ":isDisableChecking:" + isDisableChecking);
                        // Called before the empty check because it also writes the metadata file
                        // and adds its path, so the path is already in savedInstance when
                        // buildResultIntent copies the file list.
                        String ocrResult = buildOcrSummary(eepInfo);
                        Logger.debug(EepActivity.class, "REQUEST_CODE_OCR:::isEmpty:::" + TextUtils.isEmpty(ocrResult));
                        // With non-null info the summary always contains its labels, for example
                        // "Chinese name: ", so it is never empty. Only a null eepInfo, which makes
                        // buildOcrSummary return null, reaches the OCR_FAILED branch.
                        if (TextUtils.isEmpty(ocrResult)) {
                            intent = new Intent();
                            Logger.debug(EepActivity.class, "ocrResult is empty:" + intent);
                            intent.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_FAILED.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
                        } else {
                            Logger.debug(EepActivity.class, "getInvalidCount:::" + savedInstance.getInvalidCount() + ":::" + (failedPrelimCheck ? 1 : 0));
                            // Adds 1 only on a failed preliminary check. The count lives in
                            // savedInstance, so it accumulates across retakes until resetInstance
                            // runs in setResultAndFinish.
                            savedInstance.setInvalidCount(savedInstance.getInvalidCount() + (failedPrelimCheck ? 1 : 0));
                            // Either disabled checking or a passed check leads to success; the
                            // invalid-card handling runs only when checking is on and the check
                            // failed.
                            if (IntegrateHKIDApi.isDisableChecking() || !failedPrelimCheck) {
                                Logger.debug(EepActivity.class, "setResultAndFinish:::resultCode:" + resultCode);
                                intent = buildResultIntent(intent);
                                setResultAndFinish(resultCode, intent);
                            } else {
                                auditLogManager.setInvalidCardCount(EepActivity.this);

                                // With a maximum of 3, the first two failures show the retake
                                // dialog and the third finishes with RESULT_INVALID_ID_CARD and no
                                // intent.
                                if (savedInstance.getInvalidCount() >= IntegrateHKIDApi.getMaxCardTotalCaptureCount()) {
                                    Logger.debug(EepActivity.class, "RESULT_INVALID_ID_CARD");
                                    setResultAndFinish(CardIOConstants.RESULT_INVALID_ID_CARD, null);
                                } else {
                                    auditLogManager.setInvalidCardPageStartTime(EepActivity.this);
                                    showInvalidCardDialog();
                                }
                            }
                        }
                }
            } else {
                // A success code without an intent still finishes with that same code, carrying
                // only the MISSING_CAPTURED_DATA error extra.
                intent = new Intent();
                Logger.debug(EepActivity.class, "MISSING_CAPTURED_DATA:::error:" + intent);
                intent.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                setResultAndFinish(resultCode, intent);
            }
        } else {
            setResultAndFinish(resultCode, intent);
        }
    }

    /**
     * OCR engine callback. A null result is ignored and leaves the activity open. Otherwise the
     * result is cast to EepInfo and run through the same correction, summary and invalid-count
     * steps as request 500.
     */
    @Override
    public final void onRecognizeSuccess(CardResult cardResult) {
        if (cardResult == null) {
            return;
        }
        eepInfo = (EepInfo) cardResult;
        Logger.debug(EepActivity.class, new Gson().toJson(eepInfo));
        auditLogManager.logEndTimeOfOcr(EepActivity.this);
        auditLogManager.setOcrCount(EepActivity.this);
        OCRCorrectionRule.correctionForEEP(eepInfo);
        boolean failedPrelimCheck = CardPrelimChecks.isInvalidEep(eepInfo);
        Logger.debug(EepActivity.class, "failedPrelimCheck:::" + failedPrelimCheck);
        boolean isDisableChecking = !IntegrateHKIDApi.isDisableChecking();
        Logger.debug(EepActivity.class, "failedPrelimCheck:" + failedPrelimCheck + ":isDisableChecking:" + isDisableChecking);
        String ocrResult = buildOcrSummary(eepInfo);
        Logger.debug(EepActivity.class, "REQUEST_CODE_OCR:::isEmpty:::" + TextUtils.isEmpty(ocrResult));
        if (TextUtils.isEmpty(ocrResult)) {
            Intent intent = new Intent();
            Logger.debug(EepActivity.class, "ocrResult is empty:" + intent);
            intent.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_FAILED.getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
        } else {
            Logger.debug(EepActivity.class, "getInvalidCount:::" + savedInstance.getInvalidCount() + ":::" + (failedPrelimCheck ? 1 : 0));
            savedInstance.setInvalidCount(savedInstance.getInvalidCount() + (failedPrelimCheck ? 1 : 0));
            if (IntegrateHKIDApi.isDisableChecking() || !failedPrelimCheck) {
                // A fresh intent is built here because this path has no incoming intent to reuse.
                Intent resultIntent = buildResultIntent(null);
                setResultAndFinish(CardIOConstants.RESULT_OK, resultIntent);
            } else {
                auditLogManager.setInvalidCardCount(EepActivity.this);
                if (savedInstance.getInvalidCount() >= IntegrateHKIDApi.getMaxCardTotalCaptureCount()) {
                    Logger.debug(EepActivity.class, "RESULT_INVALID_ID_CARD");
                    setResultAndFinish(CardIOConstants.RESULT_INVALID_ID_CARD, null);
                } else {
                    auditLogManager.setInvalidCardPageStartTime(EepActivity.this);
                    showInvalidCardDialog();
                }
            }
        }
    }

    /**
     * Builds the capture configuration and starts EepCardIOActivity for request 200, whose result
     * returns through onActivityResult.
     */
    @Override
    public final void scanFirstCard() {
        Logger.debug(EepActivity.class, "start to capture first card");

        auditLogManager.setCardFrontStartTime(EepActivity.this);

        ScanState cc = new ScanState();
        cc.enabled = false;
        // Confidence and brightness threshold come from the device profile for the front side of
        // an EEP card.
        cc.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.front);
        cc.scaleX = frameWidth;
        cc.scaleY = frameHeight;
        cc.threshold = deviceProfileHelper.getBackgroundBrightnessEepValue();
        cc.visible = false;
        cc.locked = true;
        cc.selected = false;
        cc.flipped = false;
        cc.cropped = false;
        cc.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
        cc.quality = 4;
        cc.mirrored = false;
        // Both attributes are CARD_FRONT, so the single captured side is cached under the key that
        // onActivityResult reads.
        cc.backAttribute = cc.frontAttribute = RawDataAttribute.CARD_FRONT;
        cc.orientation = 200;

        Logger.debug(EepActivity.class, "CaptureConfiguration");
        Logger.debug(EepActivity.class, "startScan:::requestCode:::" + 200 + ":::" + "CaptureConfiguration:::" + cc);

        // Recording 200 in savedInstance means a later onCreate that sees this value no longer
        // equals -1 and skips directory preparation.
        savedInstance.setCurrentRequestCode(200);
        Logger.debug(EepActivity.class, "startScan:::config:" + cc + " requestCode:" + 200);
        // The ScanState is wrapped in a Bundle and also stored under the same key,
        // "com.tlk.card.capture.config".
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tlk.card.capture.config", cc);

        Intent intent = new Intent(this, EepCardIOActivity.class)
                .putExtra("com.telletro.card.noCamera", false)
                .putExtra("com.telletro.card.requireExpiry", false)
                .putExtra("com.telletro.card.scanExpiry", true)
                .putExtra("com.telletro.card.languageOrLocale", locale)
                .putExtra("com.telletro.card.keepApplicationTheme", false)
                .putExtra("com.telletro.card.guideColor", IntegrateHKIDApi.getGuideColor())
                .putExtra("com.telletro.card.suppressConfirmation", false)
                .putExtra("com.telletro.card.returnCardImage", true)
                .putExtra("com.tlk.card.capture.config", bundle);
        startActivityForResult(intent, 200);
        Logger.debug(EepActivity.class, "startScan:::startActivityForResult:::" + intent);
    }


    /**
     * Uses the given intent or a new one, then adds the file paths, eepInfo and preview images for
     * whichever of the front and back entries are cached. It must run before setResultAndFinish,
     * which clears the cache these previews come from.
     */
    public final Intent buildResultIntent(Intent passThroughIntent){
        Intent intent = passThroughIntent == null ? new Intent() : passThroughIntent;
        intent.putExtra("tlk.card.paths", savedInstance.getFilePaths());
        intent.putExtra("com.tlk.card.info", eepInfo);
        if (CardDataCache.cache.get(RawDataAttribute.CARD_FRONT) != null) {
            intent.putExtra("com.telletro.card.previewImage", extractPreviewImg(CardDataCache.cache.get(RawDataAttribute.CARD_FRONT).getImage()));
        }
        if (CardDataCache.cache.get(RawDataAttribute.CARD_BACK) != null) {
            intent.putExtra("com.telletro.card.previewImage.b", extractPreviewImg(CardDataCache.cache.get(RawDataAttribute.CARD_BACK).getImage()));
        }

        return intent;
    }

    /**
     * Returns a readable multi-line summary for non-null info and null otherwise. As a side
     * effect, it writes the OCR metadata file into filePath and records that file's path.
     */
    public final String buildOcrSummary(EepInfo info) {
        if (info != null) {
            // Key/value pairs are joined by ":::" and separated by ";;;". A null getter value is
            // formatted by String.format as the text "null".
            String ocrData = String.format("IDVS-METADATA;;;IDNUMBER:::%s;;;CHINESENAME:::%s;;;ENGLISHNAME:::%s;;;DATEOFBIRTH:::%s;;;SEX:::%s;;;DATEOFISSUE:::%s;;;DATEOFEXPIRY:::%s;;;PLACEOFISSUE:::%s;;;MRZ:::%s;;;ISSUINGAUTHORITY:::%s;;;",
                    info.getPermitNo(),
                    info.getChineseName(),
                    info.getCardHolderName(),
                    info.getDateOfBirth(),
                    info.getSex(),
                    info.getIssueDate(),
                    info.getExpirationDate(),
                    info.getIssuePlace(),
                    info.getMrz(),
                    info.getIssuingAuthority());
            addFilePath(writeMetadataToFile(ocrData, filePath, RawDataAttribute.METADATA, "metadata", EEP_OCR));

            // Empty or null fields become empty strings, so every label appears even when
            // recognition found nothing for it.
            String result = "Chinese name: " + (TextUtils.isEmpty(info.getChineseName()) ? "" : info.getChineseName()) +
                    "\nEnglish name: " + (TextUtils.isEmpty(info.getCardHolderName()) ? "" : info.getCardHolderName()) +
                    "\nData of birthday: " + (TextUtils.isEmpty(info.getDateOfBirth()) ? "" : info.getDateOfBirth()) +
                    "\nGender: " + (TextUtils.isEmpty(info.getSex()) ? "" : info.getSex()) +
                    "\nIssue date: " + (TextUtils.isEmpty(info.getIssueDate()) ? "" : info.getIssueDate()) +
                    "\nExpiration Date: " + (TextUtils.isEmpty(info.getExpirationDate()) ? "" : info.getExpirationDate()) +
                    "\nExpiration period: " + (TextUtils.isEmpty(info.getExpirationPeriod()) ? "" : info.getExpirationPeriod()) +
                    "\nIssue place: " + (TextUtils.isEmpty(info.getIssuePlace()) ? "" : info.getIssuePlace()) +
                    "\nIssuing authority: " + (TextUtils.isEmpty(info.getIssuingAuthority()) ? "" : info.getIssuingAuthority()) +
                    "\nMrz: " + (TextUtils.isEmpty(info.getMrz()) ? "" : info.getMrz()) +
                    "\nPermit number: " + (!TextUtils.isEmpty(info.getPermitNo()) ? info.getPermitNo() : "");

            return result;
        }
        return null;
    }

    /**
     * Offers a retake after a failed check. The defaultDialog flag picks an alert-style or a
     * full-page style, and a non-null verificationCallback takes over the display in either style.
     * Every branch calls retakeCard on confirmation and ends the invalid-page timer.
     */
    public final void showInvalidCardDialog() {

        Logger.debug(EepActivity.class, "failed_fast_id_check");

        // The full-screen setting picks the theme of the dialog handed to onCustomInvalidPage.
        int themeId = IntegrateHKIDApi.isFullScreen() ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar;

        final Dialog dialog = new Dialog(this, themeId);
        dialog.setCancelable(false);
        // On API 28 and later in full screen, the content may lay out into the display cutout area
        // along short edges.
        if(IntegrateHKIDApi.isFullScreen() && android.os.Build.VERSION.SDK_INT >= 28){
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Handed to the verification callback. Its listener dismisses the themed dialog, ends the
        // invalid-page timing and starts a retake, so a callback only needs to call
        // onRecaptureConfirm.
        InvalidCardAction invalidCardAction = new InvalidCardAction();
        invalidCardAction.setOrientation(InvalidCardAction.Orientation.portrait);
        invalidCardAction.setCardType(CardType.EEP);
        invalidCardAction.setOnInvalidCardActionListener(new InvalidCardAction.OnInvalidCardActionListener() {
            @Override
            public void onRecaptureConfirm() {
                dialog.dismiss();
                auditLogManager.logEndTimeOfInvalidCardPage(EepActivity.this);
                retakeCard();
            }
        });

        if (defaultDialog) {
            if (verificationCallback != null) {
                // The callback receives an unbuilt AlertDialog.Builder and is responsible for
                // showing it.
                verificationCallback.onDefaultInvalidDialog(new AlertDialog.Builder(this), invalidCardAction);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_EEP_INVALID_PAGE_INSTR));
                builder.setCancelable(false);
                builder.setPositiveButton(LocalizedManager.getString(StringKey.UI_CARD_EEP_INVALID_PAGE_BTN), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Retakes before dismissing; the invalid count in savedInstance is kept,
                        // so failures keep adding toward the maximum.
                        retakeCard();
                        auditLogManager.logEndTimeOfInvalidCardPage(EepActivity.this);
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        } else {
            if (verificationCallback != null) {
                verificationCallback.onCustomInvalidPage(dialog, invalidCardAction);
            } else {
                // Fallback page built from tlk_invalid_card. The instruction TextView is
                // null-checked, while the button lookup is used directly.
                final Dialog customDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
                customDialog.setContentView(R.layout.tlk_invalid_card);
                customDialog.setCancelable(false);
                TextView textView = customDialog.findViewById(R.id.tlk_invalid_instr);
                if (textView != null) {
                    textView.setText(LocalizedManager.getString(StringKey.UI_CARD_EEP_INVALID_PAGE_INSTR));
                }
                Button button = customDialog.findViewById(R.id.tlk_recapture_card);
                button.setText(LocalizedManager.getString(StringKey.UI_CARD_EEP_INVALID_PAGE_BTN));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retakeCard();
                        auditLogManager.logEndTimeOfInvalidCardPage(EepActivity.this);
                        customDialog.dismiss();
                    }
                });
                customDialog.show();
            }
        }
    }

    /**
     * FLAG_SECURE marks the window as secure, so Android blocks screenshots and display on
     * non-secure screens.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        Logger.debug(EepActivity.class, "EEP onCreate");

        // Values are stored in the inherited fields before any capture begins.
        wintoneCardMainType = 22;
        wintoneCardSubType = 1;
        // The suffix is appended on every onCreate, and all image and metadata files in this class
        // are written under the resulting path.
        filePath = filePath + "/cardEep";

        // -1 means no capture has been started for this savedInstance, so the output directory is
        // prepared only then.
        if (savedInstance.getCurrentRequestCode() == -1) {
            SdkHelper.prepareDirectory(this,filePath);
        }
    }

    @Override
    public final void onDestroy() {
        Logger.debug(EepActivity.class, " onDestroy()");
        super.onDestroy();
    }

    /**
     * Clears the shared capture cache and resets savedInstance, including the invalid count and
     * request code, before the base class finishes.
     */
    @Override
    public final void setResultAndFinish(int resultCode, Intent intent) {
        Logger.debug(EepActivity.class, "setResultAndFinish:::resultCode:" + resultCode);
        CardDataCache.cache.clear();
        savedInstance.resetInstance();
        super.setResultAndFinish(resultCode, intent);
    }
}
