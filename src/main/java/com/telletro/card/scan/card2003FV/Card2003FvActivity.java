/*
 * Drives a two-step capture of one card type and then OCR on the result. scanFirstCard launches
 * the capture screen with request code 700 for the card front. onActivityResult saves that image
 * and launches a second capture with code 1000 for the flash image, then saves it and hands the
 * front image file to OcrEngine. onRecognizeSuccess corrects and checks the OCR data and writes it
 * as metadata, then returns it, offers a recapture through an invalid-card dialog, or gives up
 * once the invalid count reaches the limit. Each exit shown goes through setResultAndFinish, which
 * clears the shared CardContentCache and resets savedInstance.
 */
package com.telletro.card.scan.card2003FV;

import com.telletro.card.utils.CardIOConstants;
import com.telletro.utils.SdkHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.model.CardResult;
import app.model.ScanState;
import app.ocr.OcrEngine;

import card.capture.CardContentCache;
import capture.DefaultInvalidDialogListener;
import capture.InvalidCardActionListener;
import capture.RecaptureClickListener;

import com.telletro.callback.InvalidCardAction;
import com.telletro.card.CardType;
import com.telletro.card.R;
import com.telletro.card.model.CardInfo;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.scan.AbstractMainActivity;
import com.telletro.card.utils.CardPrelimChecks;
import com.telletro.card.utils.Logger;
import com.telletro.card.utils.OCRCorrectionRule;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.DeviceProfileHelper;
import com.telletro.utils.IntegrateHKIDApi;

public class Card2003FvActivity extends AbstractMainActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * Path returned by writeImageToFile for the front capture; the OCR step reads this file and
     * ends with a system error if it stays null.
     */
    public String frontImagePath;

    /**
     * Result of the last OCR, cast from CardResult in onRecognizeSuccess and returned to the
     * caller on success.
     */
    public CardInfo cardInfo;
    /**
     * Brightness floor sent to the capture screen as scaleX in both capture steps; onCreate
     * overwrites it from preferences.
     */
    public float minBrightness = 110;
    /**
     * Size limit sent to the capture screen as scaleY in both capture steps.
     */
    public float sizeLimit = 200f;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the card images out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        Logger.debug(Card2003FvActivity.class, "onCreate");
        // Card main and sub type fields inherited from AbstractMainActivity, fixed for this card
        // type to 1001 and 1.
        wintoneCardMainType = 1001;
        wintoneCardSubType = 1;
        // The brightness floor falls back to 110 when the key is absent.
        SharedPreferences settings = getSharedPreferences ("tlk.config.prefs", Context.MODE_PRIVATE);
        minBrightness = settings.getFloat	("tlk.debug.brightness.min", 110);

        // Each session writes into a card2003fv subfolder under the inherited filePath; the
        // directory is prepared only while the stored request code is -1, so it is not prepared
        // again once a capture has been launched.
        filePath = filePath + "/card2003fv";
        if (savedInstance.getCurrentRequestCode() == -1) {
            SdkHelper.prepareDirectory(this, filePath);
        }
    }

    @Override
    public final void onDestroy() {
        Logger.debug(Card2003FvActivity.class, " onDestroy()");
        super.onDestroy();
    }

    @Override
    public final void setResultAndFinish(int resultCode, Intent data) {
        Logger.debug(Card2003FvActivity.class, "setResultAndFinish:::resultCode: " + resultCode);
        // Clearing the shared image cache and resetting savedInstance before the base class
        // finishes means a new session starts without this session's cached images, file paths or
        // invalid count.
        CardContentCache.contentCache.clear();
        savedInstance.resetInstance();
        super.setResultAndFinish(resultCode, data);
    }

    @Override
    public final void scanFirstCard() {
        Logger.debug(Card2003FvActivity.class, "scanFirstCard");
        // Starts the audit timing for the front capture; logEndTimeOfCardFront closes it when
        // request 700 returns.
        auditLogManager.setCardFrontStartTime(this);

        // Plain front capture: visible, selected, flipped, cropped, closed and mirrored stay false
        // and locked is true; both attributes are CARD_FRONT, and onActivityResult later reads the
        // image from the cache under CARD_FRONT.
        ScanState config = new ScanState();
        config.enabled = false;
        // confidence and threshold come from the device profile, so they vary per device;
        // setActive follows the bubble-level setting.
        config.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.front);
        config.scaleX = minBrightness;
        config.scaleY = sizeLimit;
        config.threshold = deviceProfileHelper.getBackgroundBrightness03FvValue();
        config.visible = false;
        config.locked = true;
        config.selected = false;
        config.flipped = false;
        config.cropped = false;
        config.closed = false;
        config.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
        config.quality = 4;
        config.mirrored = false;
        config.backAttribute = config.frontAttribute = RawDataAttribute.CARD_FRONT;

        // The request code is also stored in orientation, so the capture screen receives it inside
        // the config.
        int requestCode = 700;
        config.orientation = requestCode;
        startCaptureScan(config, requestCode);
    }

    /**
     * Start scan part
     *
     * config object to carry different initial plugin configuration
     */
    public final void startCaptureScan(ScanState config, int requestCode) {
        // Sends config as a Parcelable inside a Bundle under the same key as the Intent extra,
        // together with fixed flags for the capture screen: camera on, expiry scanned but not
        // required, card image returned, confirmation shown, application theme not kept.
        String debugConfig = String.valueOf(config);
        Logger.debug(Card2003FvActivity.class, "startScan:::config:" + debugConfig + " requestCode:" + requestCode);
        // Stored before launch; onCreate compares it with -1 before preparing the directory, and
        // setResultAndFinish resets it with the rest of savedInstance.
        savedInstance.setCurrentRequestCode(requestCode);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tlk.card.capture.config", config);
        final Intent scanIntent = new Intent(this, Card2003FvCardIOActivity.class)
                .putExtra("com.telletro.card.noCamera", false)
                .putExtra("com.telletro.card.requireExpiry", false)
                .putExtra("com.telletro.card.scanExpiry", true)
                .putExtra("com.telletro.card.languageOrLocale", locale)
                .putExtra("com.telletro.card.keepApplicationTheme", false)
                .putExtra("com.telletro.card.guideColor", IntegrateHKIDApi.getGuideColor())
                .putExtra("com.telletro.card.suppressConfirmation", false)
                .putExtra("com.telletro.card.returnCardImage", true)
                .putExtra("com.tlk.card.capture.config", bundle);
        // The result comes back to onActivityResult with this same request code.
        startActivityForResult(scanIntent, requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(Card2003FvActivity.class, "onActivityResult:::requestCode:" + requestCode + " resultCode:" + resultCode );
        // Only resultCode 1 counts as a finished capture; any other code is passed straight to
        // setResultAndFinish with the returned data.
        if (resultCode == 1) {
            // If return data is null, send error to activity
            if (data != null) {
                // Fresh config for the next capture; only the 700 branch fills and uses it, and
                // request codes other than 700 and 1000 fall through doing nothing.
                ScanState config = new ScanState();
                switch (requestCode) {
                    case 700:
                        Logger.debug(Card2003FvActivity.class, "REQUEST_CODE_DEGREE0");

                        // The front image is written twice: writeImageToFile gives the path OCR
                        // reads later, and writeToFileWithCheckSum stores a checksummed copy under
                        // filePath named portrait03, whose path is added with addFilePath.
                        frontImagePath = writeImageToFile(CardContentCache.contentCache.get(RawDataAttribute.CARD_FRONT).getImage(), "front");
                        addFilePath(writeToFileWithCheckSum(CardContentCache.contentCache.get(RawDataAttribute.CARD_FRONT).getImage(), filePath, RawDataAttribute.CARD_FRONT, "portrait03", null));

                        // Closes the front audit timing and count, then opens the flash timing
                        // before the second capture is launched.
                        auditLogManager.logEndTimeOfCardFront(this);
                        auditLogManager.setCardFrontScanCount(this);

                        auditLogManager.setCardFrontFlashStartTime(this);

                        // set card front flash scan configuration
                        config.enabled = false;
                        config.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.front);

                        config.rotation = 10;
                        config.scaleX = minBrightness;
                        config.scaleY = sizeLimit;
                        config.threshold = deviceProfileHelper.getBackgroundBrightness03FvValue();
                        config.visible = true;
                        config.mirrored = false;
                        config.locked = true;
                        config.selected = true;
                        config.flipped = true;
                        config.cropped = IntegrateHKIDApi.isDetectSpotlightInFrame();
                        config.closed = IntegrateHKIDApi.isDetectSpotlightInRoi();
                        config.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
                        config.quality = 4;
                        config.frontAttribute = RawDataAttribute.CARD_FRONT_FLASH;
                        config.backAttribute = RawDataAttribute.CARD_BACK;
                        config.orientation = 1000;
                        startCaptureScan(config, 1000);
                        break;
                    case 1000:
                        Logger.debug(Card2003FvActivity.class, "REQUEST_CODE_DEGREE0_FLASH");
                        // The flash step is logged with the back-flash audit calls, then OCR
                        // timing starts.
                        auditLogManager.logEndTimeOfCardBackFlash(this);
                        auditLogManager.setCardBackFlashScanCount(this);

                        auditLogManager.setOcrStartTime(this);

                        // store card front flash
                        addFilePath(writeToFileWithCheckSum(CardContentCache.contentCache.get(RawDataAttribute.CARD_FRONT_FLASH).getImage(), filePath, RawDataAttribute.CARD_FRONT_FLASH, "portrait03f", null));

                        // OCR here
                        if (frontImagePath == null) {
                            // If the front path was never set in this instance, the front image is
                            // written again from the cache before OCR.
                            frontImagePath = writeImageToFile(CardContentCache.contentCache.get(RawDataAttribute.CARD_FRONT).getImage(), "front");
                        }
                        // If writing still gave no path, the session ends with RESULT_SYSTEM_ERROR
                        // and MISSING_CAPTURED_DATA.
                        if (frontImagePath == null) {
                            Intent errorData = new Intent();
                            errorData.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, errorData);
                        } else if (pelrofenOcrTask != null) {
                            // OCR runs only when pelrofenOcrTask is set; recognizeCard gets the
                            // front image path and the card type.
                            OcrEngine.recognizeCard(frontImagePath, CardType.HKID2003FV);
                        } else {
                            // Without pelrofenOcrTask the session ends with
                            // RESULT_OCR_ENGINE_ERROR.
                            Intent errorData = new Intent();
                            Logger.debug(Card2003FvActivity.class, com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            errorData.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_OCR_ENGINE_ERROR, errorData);
                        }
                        break;
                }
            } else {
                // A success code without data still passes code 1 on, with MISSING_CAPTURED_DATA
                // attached as the error.
                Intent errorData = new Intent();
                Logger.debug(Card2003FvActivity.class, "MISSING_CAPTURED_DATA:::error: " + com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                errorData.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                setResultAndFinish(resultCode, errorData);
            }
        } else {
            setResultAndFinish(resultCode, data);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onRecognizeSuccess(CardResult result) {
        // A null result stays null here, and with a null cardInfo ocrResult stays empty.
        cardInfo = (CardInfo) result;
        auditLogManager.logEndTimeOfOcr(this);
        auditLogManager.setOcrCount(this);

        Context ctx = getApplicationContext();
        // Correction rules run on cardInfo before the preliminary check, so the check sees the
        // corrected fields.
        OCRCorrectionRule.correction(ctx, cardInfo);

        // isInvalid03FvCard also receives the cached images; a true result counts as one invalid
        // attempt below.
        boolean failedPrelimCheck = CardPrelimChecks.isInvalid03FvCard(ctx, CardContentCache.contentCache, cardInfo);
        boolean isDisableChecking = !IntegrateHKIDApi.isDisableChecking();

        Logger.debug(Card2003FvActivity.class, "failedPrelimCheck:" + failedPrelimCheck + ":isDisableChecking:" + isDisableChecking);

        String ocrResult = "";
        if (cardInfo != null) {
            cardInfo.setCardType(CardType.HKID2003FV);
            // Metadata is a flat string: the IDVS-METADATA header, then KEY:::value pairs each
            // ended by ;;;. A null field is written as the text null by string concatenation, e.g.
            // SEX:::null;;;.
            String metadata = "IDVS-METADATA;;;" +
                    "CARDHOLDERNAME:::" + cardInfo.getCardHolderName() + ";;;" +
                    "PERMANENTRESIDENT:::" + cardInfo.getPermanentResident() + ";;;" +
                    "CARDHOLDERCHINESENAME:::" + cardInfo.getChineseName() + ";;;" +
                    "DATEOFBIRTH:::" + cardInfo.getDateOfBirth() + ";;;" +
                    "FIRSTREGDATE:::" + cardInfo.getFirstRegDate() + ";;;" +
                    "REGDATE:::" + cardInfo.getRegDate() + ";;;" +
                    "SYMBOL:::" + cardInfo.getSymbol() + ";;;" +
                    "SEX:::" + cardInfo.getSex() + ";;;" +
                    "CHINESECOMMERCIALCODE:::" + cardInfo.getChineseCommercialCode() + ";;;" +
                    "HKIDCARDNUMBER:::" + cardInfo.getHkidCardNumber() + ";;;";
            addFilePath(writeMetadataToFile(metadata, filePath, RawDataAttribute.METADATA, "metadata", null));
            // Display summary in which TextUtils.isEmpty turns null or empty fields into empty
            // text; the labels are always present, so ocrResult is non-empty whenever cardInfo is
            // not null.
            ocrResult = "Permanent: " + (TextUtils.isEmpty(cardInfo.getPermanentResident()) ? "" : cardInfo.getPermanentResident())
                    + "\nChinese name: " + (TextUtils.isEmpty(cardInfo.getChineseName()) ? "" : cardInfo.getChineseName())
                    + "\nEnglish name: " + (TextUtils.isEmpty(cardInfo.getCardHolderName()) ? "" : cardInfo.getCardHolderName())
                    + "\nChinese commercial code: " + (TextUtils.isEmpty(cardInfo.getChineseCommercialCode()) ? "" : cardInfo.getChineseCommercialCode())
                    + "\nData of birthday: " + (TextUtils.isEmpty(cardInfo.getDateOfBirth()) ? "" : cardInfo.getDateOfBirth())
                    + "\nSymbol: " + (TextUtils.isEmpty(cardInfo.getSymbol()) ? "" : cardInfo.getSymbol())
                    + "\nIssue Date: " + (TextUtils.isEmpty(cardInfo.getFirstRegDate()) ? "" : cardInfo.getFirstRegDate())
                    + "\nReg Date: " + (TextUtils.isEmpty(cardInfo.getRegDate()) ? "" : cardInfo.getRegDate())
                    + "\nGender: " + (TextUtils.isEmpty(cardInfo.getSex()) ? "" : cardInfo.getSex())
                    + "\nHKID: " + (TextUtils.isEmpty(cardInfo.getHkidCardNumber()) ? "" : cardInfo.getHkidCardNumber());
        }

        // ocrResult is empty only when cardInfo was null, so this reports an OCR failure as
        // RESULT_SYSTEM_ERROR.
        if (TextUtils.isEmpty(ocrResult)) {
            Logger.debug(Card2003FvActivity.class, "ocrResult is empty");
            Intent errorData = new Intent();
            errorData.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_FAILED.getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, errorData);
        } else {
            // The invalid count grows by one for each failed preliminary check, even when checking
            // is disabled, and is cleared only when setResultAndFinish resets savedInstance.
            savedInstance.setInvalidCount(savedInstance.getInvalidCount() + (failedPrelimCheck ? 1 : 0));
            // With checking disabled the card is accepted even if the preliminary check failed.
            if (IntegrateHKIDApi.isDisableChecking() || !failedPrelimCheck) {
                // OCR success
                Intent validData = new Intent();
                // Returns the saved file paths and the card info, plus preview images of the front
                // and back when they are cached.
                validData.putExtra("tlk.card.paths", savedInstance.getFilePaths());
                validData.putExtra("com.tlk.card.info", cardInfo);
                if (CardContentCache.contentCache.get(RawDataAttribute.CARD_FRONT) != null) {
                    validData.putExtra("com.telletro.card.previewImage", extractPreviewImg(CardContentCache.contentCache.get(RawDataAttribute.CARD_FRONT).getImage()));
                }
                if (CardContentCache.contentCache.get(RawDataAttribute.CARD_BACK) != null) {
                    validData.putExtra("com.telletro.card.previewImage.b", extractPreviewImg(CardContentCache.contentCache.get(RawDataAttribute.CARD_BACK).getImage()));
                }
                setResultAndFinish(CardIOConstants.RESULT_OK, validData);
            } else {
                auditLogManager.setInvalidCardCount(this);
                int invalidCount = savedInstance.getInvalidCount();
                Logger.debug(Card2003FvActivity.class, "Invalid count: "+ invalidCount);
                // Recapture is offered only while the count is below the maximum; e.g. with a
                // maximum of 3, the first and second failures show a dialog and the third returns
                // RESULT_INVALID_ID_CARD with no data.
                if (savedInstance.getInvalidCount() < IntegrateHKIDApi.getMaxCardTotalCaptureCount()) {
                    auditLogManager.setInvalidCardPageStartTime(this);
                    Logger.debug(Card2003FvActivity.class, "failed_fast_id_check");

                    // invalidDialog is the full-screen dialog handed to the listener and to a
                    // custom page callback; the built-in paths below create and show their own
                    // dialog instead.
                    final Dialog invalidDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
                    InvalidCardAction invalidCardAction = new InvalidCardAction();
                    invalidCardAction.setOrientation(InvalidCardAction.Orientation.portrait);
                    invalidCardAction.setCardType(CardType.HKID2003FV);
                    invalidCardAction.setOnInvalidCardActionListener(new InvalidCardActionListener(this, invalidDialog));

                    // Four cases. A default dialog with a callback hands an AlertDialog.Builder to
                    // the callback, and a default without one builds a non-cancelable localized
                    // alert. A custom page with a callback passes invalidDialog to
                    // onCustomInvalidPage, and a custom page without one inflates
                    // tlk_invalid_card.
                    Dialog dialog = null;
                    if (defaultDialog) {
                        if (verificationCallback != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            verificationCallback.onDefaultInvalidDialog(builder, invalidCardAction);
                            // Returning here leaves showing the dialog to the callback;
                            // dialog.show below runs only for the two built-in dialogs.
                            return;
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Card2003FvActivity.this);
                            builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR));
                            builder.setCancelable(false);
                            builder.setPositiveButton(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN), new DefaultInvalidDialogListener(this));
                            dialog = builder.create();
                        }
                    } else {
                        if (verificationCallback != null) {
                            verificationCallback.onCustomInvalidPage(invalidDialog, invalidCardAction);
                            return;
                        } else {
                            // Show invalid id card layout
                            dialog = new Dialog(Card2003FvActivity.this, android.R.style.Theme_Black_NoTitleBar);
                            dialog.setContentView(R.layout.tlk_invalid_card);
                            TextView textView = (TextView) dialog.findViewById(R.id.tlk_invalid_instr);
                            // The instruction text is set only if the layout has that view.
                            if (textView != null) {
                                textView.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR));
                            }
                            Button button = (Button) dialog.findViewById(R.id.tlk_recapture_card);
                            button.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
                            // RecaptureClickListener receives this dialog, the one that is
                            // actually shown.
                            button.setOnClickListener(new RecaptureClickListener(this, dialog));
                        }
                    }
                    dialog.show();
                } else {
                    Logger.debug(Card2003FvActivity.class, "RESULT_INVALID_ID_CARD");
                    // Limit reached: the session ends with RESULT_INVALID_ID_CARD and no result
                    // data.
                    setResultAndFinish(CardIOConstants.RESULT_INVALID_ID_CARD, null);
                }
            }
        }
    }
}
