/*
 * Drives a two-sided capture of a Macau identity card: capture the front, capture the back, run
 * OCR on each image, then validate and return a result to the caller. scanFirstCard launches the
 * capture screen with request code 200. That result saves the front image, starts OCR on it and
 * launches the back capture with code 400, whose result saves the back image and starts OCR again.
 * OCR results arrive either in onRecognizeSuccess, which tells the sides apart with
 * firstSideScanned, or as activity results 500 and 501. Both paths copy the back side's MRZ lines
 * into the front's MacauIDInfo, run the preliminary checks, write a metadata file, and either
 * finish or show the invalid-card dialog. CardContentCache and savedInstance hold images, file
 * paths, the current request code and the invalid count across these steps, and setResultAndFinish
 * clears both.
 */
package com.telletro.card.scan.macauID2013;

import com.telletro.card.utils.CardIOConstants;
import com.telletro.utils.SdkHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.callback.InvalidCardAction;
import com.telletro.card.CardType;
import com.telletro.card.R;
import com.telletro.card.model.MacauIDInfo;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.scan.AbstractMainActivity;
import com.telletro.card.utils.CardPrelimChecks;
import com.telletro.card.utils.Logger;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.DeviceProfileHelper;
import com.telletro.utils.IntegrateHKIDApi;

import com.google.gson.Gson;
import app.card.scan.CardContentCache;
import app.model.CardResult;
import app.model.ScanState;
import app.ocr.OcrEngine;

/**
 * Keeps the front-side MacauIDInfo between the two OCR results, plus the image paths handed to
 * OCR; the brightness bounds go into every ScanState it builds.
 */
public class MacauID2013Activity extends AbstractMainActivity {
    // Variables
    public float minBrightness = 110.0f;
    /**
     * Both bounds are copied into the scaleX and scaleY fields of each capture config; onCreate
     * may replace the lower one from preferences, while this class never reassigns the upper one.
     */
    public float maxBrightness = 200.0f;
    public static final int DEFAULT_VALUE = 0;

    /**
     * False means the next onRecognizeSuccess call is taken as the front result; it turns true
     * after that call and goes back to false when the invalid-card dialog is shown, so a retake
     * starts again at the front.
     */
    public boolean firstSideScanned = false;

    // OCR
    public MacauIDInfo cardInfo;
    /**
     * Paths from writeImageToFile; a null path ends the flow with MISSING_CAPTURED_DATA before OCR
     * is requested.
     */
    public String frontImagePath, backImagePath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        final Window window = this.getWindow();
        // FLAG_SECURE keeps the card images shown in this window out of screenshots and off
        // non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // The preference falls back to 110 when the key is absent, so minBrightness keeps its
        // usual value unless the preference is set.
        SharedPreferences sp = getSharedPreferences("tlk.config.prefs", MODE_PRIVATE);
        // Debug property for the minimum brightness
        minBrightness = sp.getFloat("tlk.debug.brightness.min", 110.0f);
          
        // Every file this flow writes, images and metadata alike, goes under this card-specific
        // subfolder.
        filePath = filePath + "/macauID2013";  
        // Only on a fresh start, not when restoring a running capture
        if (savedInstance.getCurrentRequestCode() == -1) {  
              // startCardCapture stores each launched request code in savedInstance, so -1 means
              // no capture has been launched yet in this session.
              SdkHelper.prepareDirectory(this, filePath);            
        }

    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data); 
        Logger.debug(MacauID2013Activity.class, String.format("ResultCode::: %s, RequestCode::: %s", resultCode, requestCode));
        
        // 1 is the success code checked for every request here; any other code, such as a
        // cancelled capture, is passed straight to setResultAndFinish with the data unchanged.
        if (resultCode == 1) {
            if (data != null) {
                ScanState captureConfig = new ScanState();                
                switch (requestCode) {
                case 200:
                    // The cached front image is written twice: once as a plain file whose path
                    // goes to OCR, and once as checksummed raw data named image1 whose path joins
                    // the returned file list.
                    frontImagePath = writeImageToFile(CardContentCache.cache.get(RawDataAttribute.CARD_FRONT).getImage(), "front");
                    
                    // Saving raw data for CARD_FRONT            
                    addFilePath(writeToFileWithCheckSum(CardContentCache.cache.get(RawDataAttribute.CARD_FRONT).getImage(), filePath, RawDataAttribute.CARD_FRONT, "image1", null));
                    
                    // Front timing and count are closed and the back timer started before the
                    // checks below, so they are recorded even when the flow then ends with an
                    // error.
                    auditLogManager.logEndTimeOfCardFront(this);                    
                    auditLogManager.setCardFrontScanCount(this);
                    auditLogManager.setCardBackStartTime(this);
                    
                    // The break skips both OCR and the back capture, so the flow ends here.
                    if (frontImagePath == null) {
                        Intent i = new Intent();
                        i.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                        setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);
                        break;
                    }
                    // OCR runs only when the OCR task exists; without it the flow finishes with
                    // RESULT_OCR_ENGINE_ERROR and the back side is never captured.
                    if (pelrofenOcrTask != null) { 
                        OcrEngine.recognizeCard(frontImagePath, CardType.MACAUID2013);
                    }
                    else {
                        Intent i = new Intent();
                        Logger.debug(MacauID2013Activity.class, com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                        i.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                        setResultAndFinish(CardIOConstants.RESULT_OCR_ENGINE_ERROR, i);
                        break;
                    }
                    
                    // The back config matches scanFirstCard's except for the back confidence
                    // profile and the CARD_BACK attributes.
                    captureConfig.enabled = false;            
                    captureConfig.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.back);
                    captureConfig.scaleX = minBrightness;
                    captureConfig.scaleY = maxBrightness;
                    
                    captureConfig.visible = false;                    
                    captureConfig.mirrored = false;            
                    captureConfig.locked = false;
                    captureConfig.selected = true;
                    captureConfig.flipped = true;
                    captureConfig.cropped = false;                    
                    
                    boolean isBubbleLevelEnabled = IntegrateHKIDApi.isEnableBubbleLevel();
                    captureConfig.setActive(isBubbleLevelEnabled);
                    
                    captureConfig.quality = 4;
                    // Case 400 reads the back image from the cache under CARD_BACK, the attribute
                    // set here for both sides.
                    captureConfig.frontAttribute = captureConfig.backAttribute = RawDataAttribute.CARD_BACK;
                    
                    // The orientation field carries the same value as the request code, here 400;
                    // scanFirstCard sets 200 the same way.
                    captureConfig.orientation = 400;
                    // Request code 400 sends the back capture's result to the next case.
                    startCardCapture(captureConfig, 400);      

                    break;
                    
                case 400:
                    // Mirrors case 200 for the back side, saving the raw data under the name
                    // image2.
                    backImagePath = writeImageToFile(CardContentCache.cache.get(RawDataAttribute.CARD_BACK).getImage(), "back");
                    
                    // Saving raw data for CARD_BACK            
                    addFilePath(writeToFileWithCheckSum(CardContentCache.cache.get(RawDataAttribute.CARD_BACK).getImage(), filePath, RawDataAttribute.CARD_BACK, "image2", null));
                    
                    // Starts the OCR timer, which case 501 closes with logEndTimeOfOcr.
                    auditLogManager.logEndTimeOfCardBack(this);                
                    auditLogManager.setCardBackScanCount(this);
                    auditLogManager.setOcrStartTime(this);
                    
                    // An else-if chain replaces case 200's breaks; the outcomes are the same: a
                    // system error for a missing path, an engine error without OCR, otherwise OCR
                    // on the back image.
                    if (backImagePath == null) {
                        Intent i = new Intent();
                        i.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                        setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);
                    } else if (pelrofenOcrTask != null) {
                        OcrEngine.recognizeCard(backImagePath, CardType.MACAUID2013);    
                    }                    
                    else {
                        Intent i = new Intent();
                        Logger.debug(MacauID2013Activity.class, com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                        i.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                        setResultAndFinish(CardIOConstants.RESULT_OCR_ENGINE_ERROR, i);
                    }

                    break;
                    
                case 500:
                    // Case 500 carries the front-side OCR result; case 501 relies on it having
                    // been stored in cardInfo first.
                    cardInfo = (MacauIDInfo) data.getParcelableExtra("com.tlk.card.info");   
                    wintoneCardMainType = 2009;
                    wintoneCardSubType = 1;
                    break;
                    
                case 501:
                    auditLogManager.logEndTimeOfOcr(this);
                    auditLogManager.setOcrCount(this);

                    // Get the MacauIDInfo of back side
                    MacauIDInfo backInfo = (MacauIDInfo) data.getParcelableExtra("com.tlk.card.info");
                    
                    // Only the three MRZ lines are taken from the back result; every other field
                    // keeps its front-side value.
                    MacauIDInfo savedMacauIDInfo = cardInfo;

                    // Set MRZ string
                    savedMacauIDInfo.setMrz1(backInfo.getMrz1());
                    savedMacauIDInfo.setMrz2(backInfo.getMrz2());
                    savedMacauIDInfo.setMrz3(backInfo.getMrz3());
                    
                    cardInfo = savedMacauIDInfo;
                                        
                    // Call Prelim Checks
                    boolean failedPrelimChecking = CardPrelimChecks.isInvalidMacauIDCard(getApplicationContext(), CardContentCache.cache, cardInfo);
                    boolean failedMrzIdCardNoChecking = CardPrelimChecks.isInvalidMacauIDMrzIdNo(cardInfo);
                    // Worked example: prelim fails but the MRZ number passes gives caseValid 0,
                    // metadata "Pass" and a successful finish; both failing gives caseValid 1 and
                    // metadata "Fail".
                    int caseValid = 0;
                    
                    // Counted as invalid only if both prelim checking and MRZ id no. checking failed
                    if (failedPrelimChecking && failedMrzIdCardNoChecking) {
                        caseValid = 1;
                    }
                    
                    // Build Metadata string and validate.
                    String resultString = buildMetadata(cardInfo, !failedMrzIdCardNoChecking);                    
                    
                    // buildMetadata returns null only for a null card; otherwise its output starts
                    // with a fixed prefix and is never empty. It has already written the metadata
                    // file, even if the card is judged invalid below.
                    if (TextUtils.isEmpty(resultString)) {
                        Intent i = new Intent();
                        i.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_FAILED.getCodeAndMessage());
                        setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);
                        return;
                    }
                                       
                    // Add to the invalid count
                    savedInstance.setInvalidCount(savedInstance.getInvalidCount() + caseValid);                    
                    // Show the invalid card page unless checking is disabled
                    if (!IntegrateHKIDApi.isDisableChecking() && caseValid != 0) {
                        // The count lives in savedInstance until setResultAndFinish resets it, so
                        // it grows across retakes. With a maximum of 3, counts 1 and 2 show the
                        // dialog and count 3 finishes with RESULT_INVALID_ID_CARD. When checking
                        // is disabled, the count still grows but the flow succeeds.
                        auditLogManager.setInvalidCardCount(this);
                        // Check for invalid total card capture count
                        if (savedInstance.getInvalidCount() < IntegrateHKIDApi.getMaxCardTotalCaptureCount()) {
                            auditLogManager.setInvalidCardPageStartTime(this);
                            showInvalidCardDialog();
                        } 
                        else {
                            setResultAndFinish(CardIOConstants.RESULT_INVALID_ID_CARD, null);
                        }
                    } else {
                        // The result intent is built as an argument, so it reads the cached images
                        // before setResultAndFinish clears the cache.
                        setResultAndFinish(resultCode, buildResultIntent(data));
                    }
                    
                    break;

                default:
                    break;

                }
            } else {
                // Reports MISSING_CAPTURED_DATA but passes on the received result code rather than
                // an error code.
                Intent i = new Intent();
                i.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                setResultAndFinish(resultCode, i);
            }
        } else {
            setResultAndFinish(resultCode, data);
        }
    }
    
    @Override
    public final void onRecognizeSuccess(CardResult result) {
        // The first call is taken as the front side and the second as the back side, so this
        // relies on the front result arriving first; the front OCR is requested before the back
        // capture is launched.
        String log = this.firstSideScanned ? "scan back side" : "scan first side";
        Logger.debug(MacauID2013Activity.class, log);
        if (!this.firstSideScanned) {
            this.firstSideScanned = true;
            // The result must be a MacauIDInfo, or the cast throws.
            this.cardInfo = (MacauIDInfo) result;
            return;
        }
        
        // Same MRZ merge as case 501: only the back side's MRZ lines overwrite the stored front
        // data.
        MacauIDInfo savedMacauIDInfo = this.cardInfo;
        MacauIDInfo backInfo = (MacauIDInfo) result;
        savedMacauIDInfo.setMrz1(backInfo.getMrz1());
        savedMacauIDInfo.setMrz2(backInfo.getMrz2());
        savedMacauIDInfo.setMrz3(backInfo.getMrz3());
        
        this.cardInfo = savedMacauIDInfo;
        Logger.debug(MacauID2013Activity.class, new Gson().toJson(this.cardInfo));
        
        // Call Prelim Checks
        boolean failedPrelimChecking = CardPrelimChecks.isInvalidMacauIDCard(getApplicationContext(), CardContentCache.cache, cardInfo);
        boolean failedMrzIdCardNoChecking = CardPrelimChecks.isInvalidMacauIDMrzIdNo(cardInfo);
        Logger.debug(MacauID2013Activity.class, String.format("failed Prelim Checking::: %b, failed mrz id no checking::: %b.", failedPrelimChecking, failedMrzIdCardNoChecking));
        // Same invalidity rule as case 501: only a failure of both checks counts.
        int caseValid = 0;
       
        // Counted as invalid only if both prelim checking and MRZ id no. checking failed
        if (failedPrelimChecking && failedMrzIdCardNoChecking) {
          caseValid = 1;
        }
        
        // Build Metadata string and validate.
        String resultString = buildMetadata(cardInfo, !failedMrzIdCardNoChecking);                    
        Logger.debug(MacauID2013Activity.class, String.format("Processed OCR Result::%s", resultString));
        
        if (TextUtils.isEmpty(resultString)) {
            Intent i = new Intent();
            i.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_FAILED.getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);
            return;
        }
        
        // Add to the invalid count
        savedInstance.setInvalidCount(savedInstance.getInvalidCount() + caseValid);
        
        // Show the invalid card page unless checking is disabled
        if (!IntegrateHKIDApi.isDisableChecking() && caseValid != 0) {
            auditLogManager.setInvalidCardCount(this);
            // Check for invalid total card capture count
            if (savedInstance.getInvalidCount() < IntegrateHKIDApi.getMaxCardTotalCaptureCount()) {
                auditLogManager.setInvalidCardPageStartTime(this);
                showInvalidCardDialog();
                // Resetting here makes the retake's first OCR result be treated as the front side
                // again.
                this.firstSideScanned = false;
            } 
            else {
                setResultAndFinish(CardIOConstants.RESULT_INVALID_ID_CARD, null);
            }
        } else {
            // Unlike case 501, this path has no result intent, so extras are added to the intent
            // that launched this activity, and RESULT_OK is returned.
            setResultAndFinish(CardIOConstants.RESULT_OK, buildResultIntent(getIntent()));
        }
    }
    
    @Override
    public final void scanFirstCard() {
        // Starts the front timer that case 200 closes.
        auditLogManager.setCardFrontStartTime(this);
        ScanState captureConfig = new ScanState();
        captureConfig.enabled = false;
        captureConfig.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.front);
        captureConfig.scaleX = minBrightness;
        captureConfig.scaleY = maxBrightness;
        captureConfig.visible = false;
        captureConfig.locked = false;
        captureConfig.selected = true;
        captureConfig.flipped = true;
        captureConfig.cropped = false;
        boolean isBubbleLevelEnabled = IntegrateHKIDApi.isEnableBubbleLevel();
        captureConfig.setActive(isBubbleLevelEnabled);
        captureConfig.quality = 4;
        captureConfig.mirrored = false;  
        // Case 200 reads the front image from the cache under CARD_FRONT.
        captureConfig.frontAttribute = captureConfig.backAttribute = RawDataAttribute.CARD_FRONT;
        captureConfig.orientation = 200;
        // Request code 200 sends this capture's result to case 200 of onActivityResult.
        startCardCapture(captureConfig, 200);
    }

    @Override
    public final void setResultAndFinish(int result, Intent intent) {
        // Clearing the cache and resetting savedInstance before finishing keeps images, paths and
        // the invalid count from reaching a later session; callers build their result intent
        // first.
        CardContentCache.cache.clear();
        savedInstance.resetInstance(); 
        super.setResultAndFinish(result, intent);
    }
    
    /**
     * Adds extras to the given intent itself, or to a new one when null. A preview is added only
     * for each side still in the cache, so this must run before the cache is cleared.
     */
    public final Intent buildResultIntent(Intent data) {  
      if (data == null) {
        data = new Intent();
      }
        data.putExtra("tlk.card.paths", savedInstance.getFilePaths());
        data.putExtra("com.tlk.card.info", cardInfo);
        
        if (CardContentCache.cache.get(RawDataAttribute.CARD_FRONT) != null) {
            data.putExtra("com.telletro.card.previewImage", extractPreviewImg(CardContentCache.cache.get(RawDataAttribute.CARD_FRONT).getImage()));
        }
        if (CardContentCache.cache.get(RawDataAttribute.CARD_BACK) != null) {
            data.putExtra("com.telletro.card.previewImage.b", extractPreviewImg(CardContentCache.cache.get(RawDataAttribute.CARD_BACK).getImage()));
        }
        return data;
    }
    
    /**
     * Builds "IDVS-METADATA;;;" followed by KEY:::value;;; pairs, for example "SEX:::M;;;". A null
     * field appears as the literal text "null". The card type is set on the passed object itself.
     */
    public final String buildMetadata(MacauIDInfo cardResult, boolean mrzIdNoChecking) {
        if (cardResult == null) {
          return null;
        }
        
        cardResult.setCardType(CardType.MACAUID2013);
        StringBuilder buff = new StringBuilder();
        
        buff.append("IDVS-METADATA;;;").append("CHINESENAME").append(":::").append(cardResult.getChineseName()).append(";;;")
             .append("ENGLISHNAME").append(":::").append(cardResult.getEnglishName()).append(";;;")            
             .append("CHINESECOMMERCIALCODE").append(":::").append(cardResult.getChineseCommercialCode()).append(";;;")
             .append("CHINESECOMMERCIALCODETOCHINESE").append(":::").append(cardResult.getChineseCommercialCodeToChinese()).append(";;;")            
             .append("DATEOFBIRTH").append(":::").append(cardResult.getDateOfBirth()).append(";;;")
             .append("MACAUIDCARDNUMBER").append(":::").append(cardResult.getMacauIdCardNumber()).append(";;;")
             .append("SEX").append(":::").append(cardResult.getSex()).append(";;;")
             .append("DATEOFFIRSTISSUE").append(":::").append(cardResult.getDateOfFirstIssue()).append(";;;")
             .append("DATEOFISSUE").append(":::").append(cardResult.getDateOfIssue()).append(";;;")
             .append("DATEOFEXPIRY").append(":::").append(cardResult.getDateOfExpiry()).append(";;;")
             .append("MRZ1").append(":::").append(cardResult.getMrz1()).append(";;;")
             .append("MRZ2").append(":::").append(cardResult.getMrz2()).append(";;;")
             .append("MRZ3").append(":::").append(cardResult.getMrz3()).append(";;;")
             .append("MRZIDCARDNUMBERRESULT").append(":::").append((mrzIdNoChecking) ? "Pass" : "Fail").append(";;;");
        
        // Each call writes a metadata file and adds its path, so each completed recognition adds
        // one entry to the returned paths.
        String metadata = buff.toString();
        addFilePath(writeMetadataToFile(metadata, filePath, RawDataAttribute.METADATA, "metadata", null));
        return metadata;
    }
    
    public final void startCardCapture(ScanState captureConfig, int cardIoScanRequestCode) {
        // The request code is saved before launching so onCreate can tell a restored capture from
        // a fresh start.
        savedInstance.setCurrentRequestCode(cardIoScanRequestCode);
        Intent scanIntent = new Intent(this, MacauID2013CardIOActivity.class);
        // Besides these display options, the capture screen is asked to return the card image,
        // which the result handling reads from CardContentCache.
        scanIntent.putExtra("com.telletro.card.noCamera", false).putExtra("com.telletro.card.requireExpiry", false)
        .putExtra("com.telletro.card.scanExpiry", true).putExtra("com.telletro.card.languageOrLocale", locale)
        .putExtra("com.telletro.card.keepApplicationTheme", false)
        .putExtra("com.telletro.card.guideColor", IntegrateHKIDApi.getGuideColor())
        .putExtra("com.telletro.card.suppressConfirmation", false)
        .putExtra("com.telletro.card.returnCardImage", true);
        // The capture config travels as a Parcelable inside a Bundle stored under the same key as
        // the extra.
        Bundle b = new Bundle();
        b.putParcelable("com.tlk.card.capture.config", captureConfig);
        scanIntent.putExtra("com.tlk.card.capture.config", b);
        startActivityForResult(scanIntent, cardIoScanRequestCode);
    }
    
    public final void showInvalidCardDialog() {
        SdkHelper.logEvent(this, "failed_fast_id_check");
        // recaptureDialog is dismissed only through the InvalidCardAction listener, and only the
        // custom-page callback receives it; the fallback dialogs below are separate objects.
        final Dialog recaptureDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        
        InvalidCardAction invalidCardAction = new InvalidCardAction();
        invalidCardAction.setOrientation(InvalidCardAction.Orientation.portrait);
        
        // Host callbacks drive the recapture through this action: confirming dismisses
        // recaptureDialog, closes the invalid-page timer and retakes the card.
        invalidCardAction.setOnInvalidCardActionListener(new InvalidCardAction.OnInvalidCardActionListener() {
            @Override
            public void onRecaptureConfirm() {
                recaptureDialog.dismiss();
                auditLogManager.logEndTimeOfInvalidCardPage(MacauID2013Activity.this);
                retakeCard();
            }
        });

        Dialog customDialog;

        if (defaultDialog) {
            // When the host supplies a callback, it gets a builder and the action and takes over
            // display; the return skips the show at the end.
            if (verificationCallback != null) {
                verificationCallback.onDefaultInvalidDialog(new AlertDialog.Builder(this), invalidCardAction);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID));
            // Not cancelable, so the recapture button is the only way to leave the dialog.
            builder.setCancelable(false);
            builder.setPositiveButton(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN_MACAUID), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Go back to recapture page
                    retakeCard();
                    // Add in audit log
                    auditLogManager.logEndTimeOfInvalidCardPage(MacauID2013Activity.this);
                    dialog.dismiss();
                }
            });
            customDialog = builder.create();
        } else {
            if (verificationCallback != null) {
                // The callback receives recaptureDialog, which the action's listener dismisses
                // when the recapture is confirmed.
                verificationCallback.onCustomInvalidPage(recaptureDialog, invalidCardAction);
                return;
            }
            customDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
            customDialog.setContentView(R.layout.tlk_invalid_card);
            TextView txtInvalidCard = (TextView) customDialog.findViewById(R.id.tlk_invalid_instr);
            // The instruction text is set only when the layout contains that view.
            if (txtInvalidCard != null) {
                txtInvalidCard.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID));
            }
            Button btnRecapture = (Button) customDialog.findViewById(R.id.tlk_recapture_card);
            btnRecapture.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN_MACAUID));
            // A final reference lets the anonymous click listener dismiss this dialog.
            final Dialog dialogRef = customDialog;
            btnRecapture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Go back to recapture page
                    retakeCard();
                    // Add in audit log
                    auditLogManager.logEndTimeOfInvalidCardPage(MacauID2013Activity.this);
                    dialogRef.dismiss();
                }
            });
        }

        // Reached only when no verificationCallback took over display.
        customDialog.show();
    }
}
