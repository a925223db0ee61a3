/*
 * Runs a chain of camera captures for one card type and turns them into an activity result.
 * scanFirstCard launches the capture screen with request 200. Each successful return in
 * onActivityResult saves the captured bitmap from the shared CardContentCache to a checksummed
 * file and records audit timings. It then either launches the next capture (200 leads to 100, 400
 * leads to 300) or starts OCR on the front image (after 100 or 300). onRecognizeSuccess corrects
 * and pre-checks the OCR result, writes a metadata file, then finishes with file paths, card info
 * and a preview, or shows a retake page until the invalid count reaches the configured maximum.
 * savedInstance carries the pending request code, file paths and invalid count between steps, and
 * every finishing path here goes through setResultAndFinish, which clears it and the cache.
 */
package com.telletro.card.scan.card2018;

import android.graphics.Bitmap;
import com.telletro.card.utils.CardIOConstants;
import com.telletro.utils.SdkHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.callback.InvalidCardAction;
import com.telletro.card.CardType;
import com.telletro.card.R;
import com.telletro.card.model.CardContent;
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

import app.model.CardResult;
import app.model.ScanState;
import app.ocr.OcrEngine;
import card.scan.capture.CardContentCache;
import card.scan.capture.RecaptureConfirmListener;
import card.scan.capture.RetakeClickListener;
import card.scan.capture.RetakeDialogClickListener;

import java.util.HashMap;

public class Card2018Activity extends AbstractMainActivity {
    public static final int DEFAULT_CODE = 0;
    public String frontImagePath;

    /**
     * Passed as scaleX and scaleY into every ScanState built here; frameWidth is replaced in
     * onCreate by a stored preference, so 120 only lasts until then.
     */
    public float frameWidth = 120f;
    public float frameHeight = 200f;

    /**
     * Holds the last OCR result from onRecognizeSuccess; it is corrected in place and then sent
     * back in the result intent.
     */
    public CardInfo cardInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content, which shows card images, out of screenshots and
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        Logger.debug(Card2018Activity.class, "onCreate");
        wintoneCardMainType = 1001;
        wintoneCardSubType = 2; //1:2003 2:2018
        // Reads a float from the private preferences file; with no stored value this gives 130, so
        // the default capture frame is 130 by 200.
        frameWidth = getSharedPreferences("tlk.config.prefs", MODE_PRIVATE).getFloat("tlk.debug.brightness.min", 130f);
        // Each launch appends the suffix once to the inherited path, and all image and metadata
        // files below are written under this folder.
        filePath = filePath + "/card2018";
        // -1 means no scan is in progress yet
        if (savedInstance.getCurrentRequestCode() == -1) {
            SdkHelper.prepareDirectory(this, filePath);
        }
    }

    @Override
    public final void onDestroy() {
        Logger.debug(Card2018Activity.class, " onDestroy()");
        super.onDestroy();
    }

    @Override
    public final void setResultAndFinish(int resultCode, Intent intent) {
        Logger.debug(Card2018Activity.class, "setResultAndFinish:::resultCode:" + resultCode);
        CardContentCache.contentMap.clear();
        savedInstance.resetInstance();
        super.setResultAndFinish(resultCode,intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.debug(Card2018Activity.class, "onActivityResult:::requestCode:" + requestCode + " resultCode:" + resultCode);
        // A completed capture with a null intent is reported as MISSING_CAPTURED_DATA, but still
        // with resultCode 1, the code it came back with.
        if (resultCode == 1) {
            if (intent != null) {
                ScanState captureConfig = new ScanState();
                switch (requestCode) {
                    // Front-with-flash capture finished: this is the last front step, so the flow
                    // goes straight to OCR from here.
                    case 100:
                        Logger.debug(Card2018Activity.class, "REQUEST_CODE_FRONT_FLASH");
                        auditLogManager.logEndTimeOfCardFrontFlash(this);
                        auditLogManager.setCardFrontFlashScanCount(this);
                        auditLogManager.setCardBackStartTime(this);
                        // The capture screen stores its bitmap in CardContentCache under the
                        // attribute set as frontAttribute in the ScanState, so this key must match
                        // the one used in case 200.
                        RawDataAttribute key = RawDataAttribute.CARD_FRONT_FLASH;
                        Bitmap rawDB64 = CardContentCache.contentMap.get(key).getImage();
                        // Saved as image2; image1 is the plain front, image3 the back and image4
                        // the back with flash.
                        addFilePath( writeToFileWithCheckSum(rawDB64,filePath,key,"image2",null) );

                        if (intent.hasExtra("com.tlk.wintone.card.type")) {
                            String type = intent.getStringExtra("com.tlk.wintone.card.type");
                            // The capture screen may report that it saw the older card layout;
                            // then the sub type switches to 1 for the rest of this session.
                            if (type.equals("2003") ) { //wintone detect 2003 card
                                wintoneCardSubType = 1;
                            }
                        }
                        // frontImagePath is a plain field that savedInstance does not keep, so if
                        // it is empty the front bitmap is written again from the cache.
                        if (frontImagePath == null) {
                            frontImagePath = writeImageToFile(CardContentCache.contentMap.get(RawDataAttribute.CARD_FRONT).getImage(), "front");
                        }
                        // A null path here means the front image could not be written, so the scan
                        // ends with a system error instead of running OCR on nothing.
                        if (frontImagePath == null) {
                            Intent data = new Intent();
                            data.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                            return;
                        }
                        if (pelrofenOcrTask == null) {
                            Intent data = new Intent();
                            Logger.debug(Card2018Activity.class, com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            data.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_OCR_ENGINE_ERROR, data);
                            return;
                        }
                        // Recognition runs on the plain front image, not the flash one; the result
                        // comes back through onRecognizeSuccess.
                        OcrEngine.recognizeCard(frontImagePath, CardType.HKID2018);
                        break;
                    // Plain front capture finished: the front is saved twice, once by
                    // writeImageToFile as the OCR input and once with a checksum as image1 for the
                    // returned path list.
                    case 200:
                        Logger.debug(Card2018Activity.class, "REQUEST_CODE_FRONT");

                        HashMap<RawDataAttribute, CardContent> enumMap = CardContentCache.contentMap;
                        RawDataAttribute card_front = RawDataAttribute.CARD_FRONT;
                        CardContent cardContent = enumMap.get(card_front);
                        Bitmap rawDB641 = cardContent.getImage();
                        frontImagePath = writeImageToFile(rawDB641, "front");

                        RawDataAttribute cardFront = RawDataAttribute.CARD_FRONT;
                        Bitmap cardFrontRawDB64 = CardContentCache.contentMap.get(cardFront).getImage();
                        addFilePath( writeToFileWithCheckSum(cardFrontRawDB64,filePath,cardFront,"image1",null) );

                        auditLogManager.logEndTimeOfCardFront(this);
                        auditLogManager.setCardFrontScanCount(this);
                        auditLogManager.setCardFrontFlashStartTime(this);

                        //create config for flashing
                        captureConfig.enabled = false;
                        captureConfig.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.front);
                        captureConfig.rotation = 10;
                        captureConfig.scaleX = frameWidth;
                        captureConfig.scaleY = frameHeight;
                        captureConfig.threshold = deviceProfileHelper.getBackgroundBrightness2018Value();
                        captureConfig.visible = true;
                        captureConfig.mirrored = false;
                        captureConfig.locked = true;
                        captureConfig.selected = true;
                        captureConfig.flipped = true;
                        captureConfig.cropped = IntegrateHKIDApi.isDetectSpotlightInFrame();
                        captureConfig.closed = IntegrateHKIDApi.isDetectSpotlightInRoi();
                        captureConfig.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
                        captureConfig.quality = 4;
                        // The next capture stores its bitmap under CARD_FRONT_FLASH, which case
                        // 100 reads back; orientation is set to the same number as the request
                        // code.
                        captureConfig.frontAttribute = RawDataAttribute.CARD_FRONT_FLASH;
                        captureConfig.backAttribute = RawDataAttribute.CARD_BACK;
                        captureConfig.orientation = 100;
                        startScan(captureConfig, 100);
                        break;

                    // Back capture finished: it is saved as image3, then the back-with-flash
                    // capture is launched with request 300.
                    case 400:
                        Logger.debug(Card2018Activity.class, "REQUEST_CODE_BACK");
                        auditLogManager.logEndTimeOfCardBack(this);
                        auditLogManager.setCardBackScanCount(this);
                        auditLogManager.setCardBackFlashStartTime(this);

                        RawDataAttribute key1 = RawDataAttribute.CARD_BACK;
                        Bitmap rawData = CardContentCache.contentMap.get(key1).getImage();
                        addFilePath( writeToFileWithCheckSum(rawData,filePath,key1,"image3",null) );

                        captureConfig.enabled = false;
                        captureConfig.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.back);
                        captureConfig.scaleX = frameWidth;
                        captureConfig.scaleY = frameHeight;
                        captureConfig.threshold = deviceProfileHelper.getBackgroundBrightness2018Value();
                        captureConfig.visible = true;
                        captureConfig.mirrored = false;
                        // Unlike the front flash step, this config leaves locked and cropped false
                        // and does not set closed, so those keep whatever defaults ScanState has.
                        captureConfig.locked = false;
                        captureConfig.selected = true;
                        captureConfig.flipped = true;
                        captureConfig.cropped = false;
                        captureConfig.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
                        captureConfig.quality = 4;
                        captureConfig.frontAttribute = RawDataAttribute.CARD_BACK_FLASH;
                        captureConfig.backAttribute = RawDataAttribute.CARD_BACK;
                        captureConfig.orientation = 300;
                        startScan(captureConfig, 300);
                        break;

                    // Back-with-flash capture finished: image4 is saved, then OCR runs on the
                    // front image through the same null checks as case 100.
                    case 300:
                        Logger.debug(Card2018Activity.class, "REQUEST_CODE_BACK_FLASH");
                        auditLogManager.logEndTimeOfCardBackFlash(this);
                        auditLogManager.setCardBackFlashScanCount(this);
                        auditLogManager.setOcrStartTime(this);

                        RawDataAttribute bas = RawDataAttribute.CARD_BACK_FLASH;
                        Bitmap backRaw = CardContentCache.contentMap.get(bas).getImage();
                        addFilePath( writeToFileWithCheckSum(backRaw,filePath,bas,"image4",null) );

                        if (frontImagePath == null) {
                            frontImagePath = writeImageToFile(CardContentCache.contentMap.get(RawDataAttribute.CARD_FRONT).getImage(), "front");
                        }
                        if (frontImagePath == null) {
                            Intent data = new Intent();
                            data.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                            return;
                        }
                        if (pelrofenOcrTask == null) {
                            Intent data = new Intent();
                            Logger.debug(Card2018Activity.class, com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            data.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_OCR_ENGINE_ERROR, data);
                            return;
                        }
                        OcrEngine.recognizeCard(frontImagePath, CardType.HKID2018);

                        break;

                    // Request codes other than 100, 200, 300 and 400 are ignored, and the activity
                    // stays open.
                    default:
                        break;
                }
            } else {
                Intent data = new Intent();
                String s = String.valueOf(data);
                Logger.debug(Card2018Activity.class, "MISSING_CAPTURED_DATA:::error:" + s);
                data.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                setResultAndFinish(resultCode, data);
            }
        } else {
            setResultAndFinish(resultCode, intent);
        }
    }

    @Override
    public final void onRecognizeSuccess(final CardResult result) {
        // The result is cast to CardInfo; a null result gives a null cardInfo, which is caught
        // below by the empty-text check.
        this.cardInfo = (CardInfo) result;
        auditLogManager.logEndTimeOfOcr(this);
        auditLogManager.setOcrCount(this);
        OCRCorrectionRule.correction(getApplicationContext(), this.cardInfo);
        // The pre-check uses the cached images and the corrected fields; its outcome only matters
        // when checking is not disabled in the integration settings.
        boolean failedPrelimCheck = CardPrelimChecks.isInvalid18Card(getApplicationContext(), CardContentCache.contentMap, this.cardInfo);
        final boolean isEnablePrelimCheck = !IntegrateHKIDApi.isDisableChecking();
        Logger.debug(Card2018Activity.class, "failedPrelimCheck:" + failedPrelimCheck + ":isDisableChecking:" + isEnablePrelimCheck);
        String ocrResult = "";
        CardInfo cardInfo = this.cardInfo;
        if (cardInfo != null) {

            cardInfo.setCardType(CardType.HKID2018); // wire 2018 card type here
            // Fields are joined as KEY:::value with ;;; between them; a null getter value appears
            // as the text null because of string concatenation.
            String metadata = "IDVS-METADATA;;;CARDHOLDERNAME:::"+cardInfo.getCardHolderName()
                    +";;;PERMANENTRESIDENT:::"+cardInfo.getPermanentResident()
                    +";;;CARDHOLDERCHINESENAME:::"+cardInfo.getChineseName()
                    +";;;DATEOFBIRTH:::"+cardInfo.getDateOfBirth()
                    +";;;FIRSTREGDATE:::"+cardInfo.getFirstRegDate()
                    +";;;REGDATE:::"+cardInfo.getRegDate()
                    +";;;SYMBOL:::"+cardInfo.getSymbol()
                    +";;;SEX:::"+ cardInfo.getSex()+";;;CHINESECOMMERCIALCODE:::"+ cardInfo.getChineseCommercialCode()
                    +";;;HKIDCARDNUMBER:::"+ cardInfo.getHkidCardNumber()
                    +";;;";

            addFilePath(writeMetadataToFile(metadata,filePath,RawDataAttribute.METADATA,"metadata",null));
            // Empty or null fields become empty strings, but the labels are always present, so
            // this text is non-empty whenever cardInfo is not null.
            ocrResult = "Permanent: " + (TextUtils.isEmpty(cardInfo.getPermanentResident()) ? "" : cardInfo.getPermanentResident()) +
                    "\nChinese name: " + (TextUtils.isEmpty(cardInfo.getChineseName()) ? "" : cardInfo.getChineseName()) +
                    "\nEnglish name: " + (TextUtils.isEmpty(cardInfo.getCardHolderName()) ? "" : cardInfo.getCardHolderName()) +
                    "\nChinese commercial code: " + (TextUtils.isEmpty(cardInfo.getChineseCommercialCode()) ? "" : cardInfo.getChineseCommercialCode()) +
                    "\nData of birthday: " + (TextUtils.isEmpty(cardInfo.getDateOfBirth()) ? "" : cardInfo.getDateOfBirth()) +
                    "\nSymbol: " + (TextUtils.isEmpty(cardInfo.getSymbol()) ? "" : cardInfo.getSymbol()) +
                    "\nIssue Date: " + (TextUtils.isEmpty(cardInfo.getFirstRegDate()) ? "" : cardInfo.getFirstRegDate()) +
                    "\nReg Date: " + (TextUtils.isEmpty(cardInfo.getRegDate()) ? "" : cardInfo.getRegDate()) +
                    "\nGender: " + (TextUtils.isEmpty(cardInfo.getSex()) ? "" : cardInfo.getSex()) +
                    "\nHKID: " + (TextUtils.isEmpty(cardInfo.getHkidCardNumber()) ? "" : cardInfo.getHkidCardNumber())
            ;
        }
        // Given the labels above, this fires only when no CardInfo came back, and the scan ends
        // with OCR_FAILED.
        if (TextUtils.isEmpty(ocrResult)) {
            Intent data = new Intent();
            String s = String.valueOf(data);
            Logger.debug(Card2018Activity.class, "ocrResult is empty:" + s);
            data.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_FAILED.getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, data);
            return;
        }

        // A failed pre-check adds one to the invalid count even when checking is disabled, but in
        // that case the next branch finishes with a success anyway.
        savedInstance.setInvalidCount( savedInstance.getInvalidCount() + (failedPrelimCheck?1:0)  );
        // Success is returned when checking is disabled or the card passed, with the saved file
        // paths, the corrected card info and, if the front is still cached, a preview made from
        // it.
        if (!isEnablePrelimCheck || !failedPrelimCheck) {
            Logger.debug(Card2018Activity.class, "setResultAndFinish:::resultCode: 1");
            Intent data = new Intent();
            data.putExtra("tlk.card.paths", savedInstance.getFilePaths());
            data.putExtra("com.tlk.card.info", this.cardInfo);

            RawDataAttribute cardfront = RawDataAttribute.CARD_FRONT;
            if( CardContentCache.contentMap.get(cardfront) != null) {
                Bitmap rawDataFront = CardContentCache.contentMap.get(cardfront).getImage();
                byte[] rawBytes = extractPreviewImg(rawDataFront);
                data.putExtra("com.telletro.card.previewImage", rawBytes);
            }
            setResultAndFinish(CardIOConstants.RESULT_OK, data);
        } else {
            auditLogManager.setInvalidCardCount(this);

            // With a maximum of 3, the first and second failures (count 1 and 2) show a retake
            // page, while the third (count 3) ends the scan with RESULT_INVALID_ID_CARD.
            if( savedInstance.getInvalidCount() < IntegrateHKIDApi.getMaxCardTotalCaptureCount() ) {
                auditLogManager.setInvalidCardPageStartTime(this);
                Logger.debug(Card2018Activity.class, "failed_fast_id_check");
                int fullScreenTransparentThemeId;
                if (IntegrateHKIDApi.isFullScreen()) {
                    fullScreenTransparentThemeId = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
                } else {
                    fullScreenTransparentThemeId = android.R.style.Theme_Black_NoTitleBar;
                }
                // This themed dialog is built in every retake case but is used only by the
                // recapture listener and the custom-page callback; the two built-in pages create
                // their own dialogs.
                Dialog invalidCardDialog = new Dialog(this, fullScreenTransparentThemeId);
                invalidCardDialog.setCancelable(false);
                if (IntegrateHKIDApi.isFullScreen()) {
                    // On Android 9 and later, a full-screen dialog is also laid out into the
                    // display cutout area.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        invalidCardDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        invalidCardDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    }
                }

                InvalidCardAction invalidCardAction = new InvalidCardAction();
                invalidCardAction.setOrientation(InvalidCardAction.Orientation.portrait);
                invalidCardAction.setCardType(CardType.HKID2018);
                invalidCardAction.setOnInvalidCardActionListener(new RecaptureConfirmListener(this, invalidCardDialog));
                // Four retake pages are possible: defaultDialog picks an alert-style or full-page
                // layout, and a registered verificationCallback replaces the built-in version of
                // either.
                if (defaultDialog) {
                    if (verificationCallback != null) {
                        verificationCallback.onDefaultInvalidDialog(new AlertDialog.Builder(this), invalidCardAction);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR));
                        builder.setCancelable(false);
                        // The retake button is handled by RetakeClickListener, which is given this
                        // activity.
                        builder.setPositiveButton(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN), new RetakeClickListener(this));
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    if (verificationCallback != null) {
                        verificationCallback.onCustomInvalidPage(invalidCardDialog, invalidCardAction);
                    } else {
                        // The built-in full page always uses the non-full-screen theme, whatever
                        // the full-screen setting.
                        Dialog invalidCardDialogX = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
                        invalidCardDialogX.setContentView(R.layout.tlk_invalid_card);
                        invalidCardDialogX.setCancelable(false);
                        TextView invalidInstrTxt = invalidCardDialogX.findViewById(R.id.tlk_invalid_instr);
                        if (invalidInstrTxt != null) {
                            invalidInstrTxt.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR));
                        }
                        Button button = invalidCardDialogX.findViewById(R.id.tlk_recapture_card);

                        button.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
                        button.setOnClickListener(new RetakeDialogClickListener(this, invalidCardDialogX));
                        invalidCardDialogX.show();
                    }
                }
            }else{
                Logger.debug(Card2018Activity.class, "RESULT_INVALID_ID_CARD");
                // No data intent is sent with the invalid-card result.
                Intent data =null;
                setResultAndFinish(CardIOConstants.RESULT_INVALID_ID_CARD, data);
            }
        }
    }

    @Override
    public final void scanFirstCard() {
        Logger.debug(Card2018Activity.class, "scanFirstCard");
        auditLogManager.setCardFrontStartTime(this);
        ScanState captureConfig = new ScanState();
        captureConfig.enabled = false;
        captureConfig.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.front);
        captureConfig.scaleX = frameWidth;
        captureConfig.scaleY = frameHeight;
        captureConfig.threshold = deviceProfileHelper.getBackgroundBrightness2018Value();
        captureConfig.visible = false;
        captureConfig.locked = true;
        captureConfig.selected = false;
        captureConfig.flipped = false;
        captureConfig.cropped = false;
        captureConfig.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
        captureConfig.quality = 4;
        captureConfig.mirrored = false;

        // Both attributes are CARD_FRONT, and case 200 reads the bitmap back under that key.
        captureConfig.frontAttribute = RawDataAttribute.CARD_FRONT;
        captureConfig.backAttribute = RawDataAttribute.CARD_FRONT;
        captureConfig.orientation = 200;
        startScan(captureConfig, 200);
    }

    public final void startScan(ScanState config, int requestCode) {
        // The request code is stored before launching, so a recreated activity sees in onCreate
        // that a capture is pending.
        savedInstance.setCurrentRequestCode(requestCode);
        String cs = String.valueOf(config);
        Logger.debug(Card2018Activity.class, "startScan:::config:" + cs + " requestCode:" + requestCode);
        Bundle bundle = new Bundle();
        // The config is put into a Bundle, and that Bundle is then sent under the same key as an
        // intent extra.
        bundle.putParcelable("com.tlk.card.capture.config", config);
        Intent intent = new Intent(this, Card2018CardIOActivity.class);
        intent.putExtra("com.telletro.card.noCamera", false);
        intent.putExtra("com.telletro.card.requireExpiry", false);
        intent.putExtra("com.telletro.card.scanExpiry", true);
        intent.putExtra("com.telletro.card.languageOrLocale", locale);
        intent.putExtra("com.telletro.card.keepApplicationTheme", false);
        intent.putExtra("com.telletro.card.guideColor",  IntegrateHKIDApi.getGuideColor() );
        intent.putExtra("com.telletro.card.suppressConfirmation", false);
        intent.putExtra("com.telletro.card.returnCardImage", true);
        intent.putExtra("com.tlk.card.capture.config", bundle);
        // The capture screen's result comes back to onActivityResult with this same request code.
        startActivityForResult(intent, requestCode);
    }
}
