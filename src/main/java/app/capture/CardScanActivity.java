/*
 * Runs a single-sided card scan from capture through OCR to a result for the caller. scanFirstCard
 * turns the single-capture configuration into a ScanState and startCaptureActivity launches
 * CardCaptureActivity with request code 200. When that returns, onActivityResult takes the front
 * image from the static CardContentStore map, writes it to files and passes the plain path to
 * OcrEngine. onRecognizeSuccess then corrects and checks the recognised fields and writes a
 * metadata file. It then either shows an invalid-card page, whose listeners call retakeCard, or
 * returns the paths, card info and preview images. Each result this class sets goes through its
 * setResultAndFinish override, which empties the shared map and resets savedInstance, so anything
 * needed from the map must be read before that call.
 */
package app.capture;

import android.graphics.Bitmap;
import com.telletro.card.utils.CardIOConstants;
import com.telletro.utils.SdkHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.callback.InvalidCardAction;
import com.telletro.card.CardType;
import com.telletro.card.R;
import com.telletro.card.model.CardInfo;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.model.SingleCaptureConfiguration;
import com.telletro.card.scan.AbstractMainActivity;
import com.telletro.card.utils.CardPrelimChecks;
import com.telletro.card.utils.Logger;
import com.telletro.card.utils.OCRCorrectionRule;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.CaptureType;
import com.telletro.utils.DeviceProfileHelper;
import com.telletro.utils.IntegrateHKIDApi;

import app.model.CardResult;
import app.model.ScanState;
import app.ocr.OcrEngine;

public final class CardScanActivity extends AbstractMainActivity
{
    /**
     * Holds the path returned by writeImageToFile for the front image; when it is null, the
     * request ends with a missing-captured-data error instead of OCR.
     */
    public String frontImagePath;
    /**
     * Holds the OCR result cast from CardResult; the success path returns it under the extra
     * com.tlk.card.info.
     */
    public CardInfo cardInfo;

    /**
     * Copied into scanState.scaleX and scaleY in scanFirstCard. onCreate replaces the minimum with
     * a stored preference that falls back to 130, so 120 applies only before onCreate runs; the
     * maximum stays 200.
     */
    public float brightnessMin = 120;
    public float brightnessMax = 200;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger.debug(CardScanActivity.class, "onCreate");

        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays
        // while card images are on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        wintoneCardMainType = 1001;
        // Switching on a null card type, or calling it on a null singleConf, throws
        // NullPointerException, which the catch turns into a system-error result; types other than
        // the two single-card ones leave the sub type unchanged.
        try {
            switch(singleConf.getCardType())
            {
                case SINGLECARD2003:
                    wintoneCardSubType = 1;
                    break;

                case SINGLECARD2018:
                    wintoneCardSubType = 2;
                    break;
            }
        } catch (NullPointerException ex) {
            Intent cardInterfaceIntent = new Intent();
            Logger.debug(CardScanActivity.class,
                    "setupSingleConfiguration:" + "SystemErrorException" + cardInterfaceIntent);
            cardInterfaceIntent.putExtra("tlk.card.error", "Setup Card type ERROR");
            CardScanActivity.this
                    .setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, cardInterfaceIntent);
        }

        // Reads the float preference tlk.debug.brightness.min from private preferences; with no
        // stored value the minimum becomes 130.
        SharedPreferences prefs = getSharedPreferences("tlk.config.prefs", Context.MODE_PRIVATE);
        brightnessMin = prefs.getFloat("tlk.debug.brightness.min", 130);

        // Appending /card here means the directory prepared below, and the checksum and metadata
        // files written later under filePath, all sit in the card subfolder.
        filePath = filePath + "/card";

        // Prepares the directory only while the saved request code is -1; startCaptureActivity
        // sets it to 200 before launching capture.
        if(savedInstance.getCurrentRequestCode() == -1){
            SdkHelper.prepareDirectory(this, filePath);
        }
    }

    @Override
    public final void onDestroy()
    {
        Logger.debug(CardScanActivity.class, " onDestroy()");
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug(CardScanActivity.class, "onActivityResult:::"
                + "requestCode:" + requestCode
                + " resultCode:" + resultCode);

        // Only result code 1 with data carries a capture. Any other result code is passed straight
        // to setResultAndFinish with the original data, and result code 1 without data ends with a
        // missing-captured-data error under that same code.
        if (resultCode == 1)
        {
            if (data != null)
            {
                Intent cardInterfaceIntent;
                // Only request code 200 is handled; with result 1 and data, any other request code
                // falls through without finishing the activity.
                switch (requestCode)
                {
                    case 200:
                        Logger.debug(CardScanActivity.class, "REQUEST_CODE_FRONT");
                        // The capture flow must have stored a CARD_FRONT entry in
                        // CardContentStore.contents before returning, because getImage is called
                        // on it directly here and again just below.
                        frontImagePath = writeImageToFile(
                                CardContentStore.contents.get(RawDataAttribute.CARD_FRONT).getImage(),
                                "front");

                        // A second copy, named image1 and tagged with the card type string, is
                        // written with a checksum under filePath, and its returned path is
                        // registered through addFilePath.
                        addFilePath(writeToFileWithCheckSum(
                                CardContentStore.contents.get(RawDataAttribute.CARD_FRONT).getImage(),
                                filePath,
                                RawDataAttribute.CARD_FRONT,
                                "image1",
                                singleConf.getCardType().toString()));

                        // Audit steps in order: close the front-capture timer, count the front
                        // scan, then start the flash timer.
                        auditLogManager.logEndTimeOfCardFront(this);
                        auditLogManager.setCardFrontScanCount(this);
                        auditLogManager.setCardFrontFlashStartTime(this);

                        // OCR runs only when its task exists; otherwise the activity ends with
                        // result code 9. The type defaults to HKID2003FV; CARD2003 maps to
                        // HKID2003, CARD2018 and SINGLECARD2018 to HKID2018.
                        if (frontImagePath == null)
                        {
                            cardInterfaceIntent = new Intent();
                            cardInterfaceIntent.putExtra("tlk.card.error",
                                    com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, cardInterfaceIntent);
                        }
                        else if (pelrofenOcrTask != null)
                        {
                            CardType type = CardType.HKID2003FV;
                            switch (singleConf.getCardType())
                            {
                                case CARD2003:
                                    type = CardType.HKID2003;
                                    break;
                                case CARD2018:
                                case SINGLECARD2018:
                                    type = CardType.HKID2018;
                                    break;
                            }

                            // The OCR engine receives the plain front image path from
                            // writeImageToFile, not the checksummed copy.
                            OcrEngine.recognizeCard(frontImagePath, type);
                        }
                        else
                        {
                            cardInterfaceIntent = new Intent();
                            Logger.debug(CardScanActivity.class,
                                    com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            cardInterfaceIntent.putExtra("tlk.card.error",
                                    com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            setResultAndFinish(
                                    CardIOConstants.RESULT_OCR_ENGINE_ERROR,
                                    cardInterfaceIntent);
                        }
                        break;
                }
            }
            else
            {
                /** intent data is null */
                Intent cardInterfaceIntent = new Intent();
                Logger.debug(CardScanActivity.class,
                        "MISSING_CAPTURED_DATA:::"
                              + "error:" + cardInterfaceIntent);
                cardInterfaceIntent.putExtra("tlk.card.error",
                        com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                setResultAndFinish(resultCode, cardInterfaceIntent);
            }
        }
        else
        {
            setResultAndFinish(resultCode, data);
        }
    }

    @Override
    public final void onRecognizeSuccess(CardResult result)
    {
        // Casts the result to CardInfo, so the OCR engine must deliver a CardInfo; a null result
        // stays null and is caught by the empty-result check further down.
        cardInfo = (CardInfo) result;

        auditLogManager.logEndTimeOfOcr(this);
        auditLogManager.setOcrCount(this);

        // Correction rules run before the prelim checks and before the metadata is built, so both
        // see the corrected values.
        OCRCorrectionRule.correction(this, cardInfo);

        boolean failedPrelimCheck = false;
        // Used only in the debug log below; the decision on the invalid page calls
        // IntegrateHKIDApi.isDisableChecking() again directly.
        boolean isDisableChecking = !IntegrateHKIDApi.isDisableChecking();
        // Prelim checks run only for SINGLECARD2003 and SINGLECARD2018; for any other card type
        // failedPrelimCheck stays false and the flow goes to the success branch.
        if (singleConf.getCardType() == CaptureType.SINGLECARD2003)
        {
            failedPrelimCheck = CardPrelimChecks
                    .isInvalidSingle03FvCard(getApplicationContext(), CardContentStore.contents, cardInfo);
        }
        else if (singleConf.getCardType() == CaptureType.SINGLECARD2018)
        {
            failedPrelimCheck = CardPrelimChecks
                    .isInvalidSingle18Card(getApplicationContext(), CardContentStore.contents, cardInfo);
        }

        Logger.debug(CardScanActivity.class,
                       "failedPrelimCheck:" + failedPrelimCheck
                     + ":isDisableChecking:" + isDisableChecking);

        String ocrResult = null;
        if (cardInfo != null)
        {
            // For single-card captures, the card type on the result is overwritten with the fixed
            // type; other capture types keep whatever type cardInfo already had.
            switch (singleConf.getCardType())
            {
                case SINGLECARD2003:
                    cardInfo.setCardType(CardType.HKID2003FV);
                    break;
                case SINGLECARD2018:
                    cardInfo.setCardType(CardType.HKID2018);
                    break;
            }

            // Builds a record that starts with IDVS-METADATA;;; followed by KEY:::value pairs,
            // each ended by ;;;. A null field is concatenated as the text null, so a card with sex
            // M and no symbol yields ;;;SYMBOL:::null;;;SEX:::M;;; in the record.
            String metaData = "IDVS-METADATA;;;"
                    + "CARDHOLDERNAME:::" + cardInfo.getCardHolderName()
                    + ";;;PERMANENTRESIDENT:::" + cardInfo.getPermanentResident()
                    + ";;;CARDHOLDERCHINESENAME:::" + cardInfo.getChineseName()
                    + ";;;DATEOFBIRTH:::" + cardInfo.getDateOfBirth()
                    + ";;;FIRSTREGDATE:::" + cardInfo.getFirstRegDate()
                    + ";;;REGDATE:::" + cardInfo.getRegDate()
                    + ";;;SYMBOL:::" + cardInfo.getSymbol()
                    + ";;;SEX:::" + cardInfo.getSex()
                    + ";;;CHINESECOMMERCIALCODE:::" + cardInfo.getChineseCommercialCode()
                    + ";;;HKIDCARDNUMBER:::" + cardInfo.getHkidCardNumber()
                    + ";;;";

            // writeMetadataToFile returns the written file's path, which replaces the record text
            // in metaData and is registered with addFilePath like the image path.
            metaData = writeMetadataToFile(metaData, filePath,
                    RawDataAttribute.METADATA, "metadata", singleConf.getCardType().toString());
            addFilePath(metaData);

            // Unlike the metadata, empty or null fields appear here as blanks. Because the labels
            // are always appended, the result is never empty once cardInfo is non-null.
            StringBuilder sb = new StringBuilder();
            sb.append("Permanent: ");
            sb.append(TextUtils.isEmpty(cardInfo.getPermanentResident()) ? ""
                           : cardInfo.getPermanentResident());
            sb.append("\nChinese name: ");
            sb.append(TextUtils.isEmpty(cardInfo.getChineseName()) ? ""
                           : cardInfo.getChineseName());
            sb.append("\nEnglish name: ");
            sb.append(TextUtils.isEmpty(cardInfo.getCardHolderName()) ? ""
                           : cardInfo.getCardHolderName());
            sb.append("\nChinese commercial code: ");
            sb.append(TextUtils.isEmpty(cardInfo.getChineseCommercialCode()) ? ""
                           : cardInfo.getChineseCommercialCode());
            sb.append("\nData of birthday: ");
            sb.append(TextUtils.isEmpty(cardInfo.getDateOfBirth()) ? ""
                           : cardInfo.getDateOfBirth());
            sb.append("\nSymbol: ");
            sb.append(TextUtils.isEmpty(cardInfo.getSymbol()) ? ""
                           : cardInfo.getSymbol());
            sb.append("\nIssue Date: ");
            sb.append(TextUtils.isEmpty(cardInfo.getFirstRegDate()) ? ""
                           : cardInfo.getFirstRegDate());
            sb.append("\nReg Date: ");
            sb.append(TextUtils.isEmpty(cardInfo.getRegDate()) ? ""
                           : cardInfo.getRegDate());
            sb.append("\nGender: ");
            sb.append(TextUtils.isEmpty(cardInfo.getSex()) ? ""
                           : cardInfo.getSex());
            sb.append("\nHKID: ");
            sb.append(TextUtils.isEmpty(cardInfo.getHkidCardNumber()) ? ""
                           : cardInfo.getHkidCardNumber());

            ocrResult =  sb.toString();
        }

        // Since the summary always contains its labels, this branch is taken only when cardInfo
        // was null, and it ends with an OCR-failed system error.
        if (TextUtils.isEmpty(ocrResult))
        {
            Intent cardInterfaceIntent = new Intent();
            Logger.debug(CardScanActivity.class,
                    "ocrResult is empty:" + cardInterfaceIntent);
            cardInterfaceIntent.putExtra("tlk.card.error",
                    com.telletro.utils.Error.OCR_FAILED.getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, cardInterfaceIntent);
            return;
        }

        // A failed check adds 1 to the invalid count even when checking is disabled. For example,
        // with a maximum capture count of 3, the first two failures show the invalid page (counts
        // 1 and 2), and the third makes the count 3, which is not below 3, so the activity
        // finishes with RESULT_INVALID_ID_CARD. Within this class, only setResultAndFinish resets
        // savedInstance.
        savedInstance.setInvalidCount(savedInstance.getInvalidCount() + (failedPrelimCheck ? 1 : 0));

        // With checking disabled, a failed check still increments the count above, but the flow
        // continues to the success branch.
        if (!IntegrateHKIDApi.isDisableChecking() && failedPrelimCheck)
        {
            auditLogManager.setInvalidCardCount(this);
            if (savedInstance.getInvalidCount() < IntegrateHKIDApi.getMaxCardTotalCaptureCount())
            {
                auditLogManager.setInvalidCardPageStartTime(this);

                Logger.debug(CardScanActivity.class, "failed_fast_id_check");
                Dialog dialog;

                int styleDialog = IntegrateHKIDApi.isFullScreen()
                        ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                        : android.R.style.Theme_Black_NoTitleBar;
                dialog = new Dialog(this, styleDialog);
                dialog.setCancelable(false);

                // The cutout mode field exists only from API 28 (P), hence the version check; on
                // those devices a fullscreen dialog gets a translucent status bar and may draw
                // into the short-edge cutout area.
                if (IntegrateHKIDApi.isFullScreen()
                        && Build.VERSION.SDK_INT
                        >= Build.VERSION_CODES.P)
                {
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    dialog.getWindow().getAttributes().layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }

                // Wraps a RecaptureConfirmListener around the dialog built above, so a host
                // callback that receives this action can trigger dismissal, audit logging and
                // retakeCard.
                InvalidCardAction invalidCardAction = new InvalidCardAction();
                invalidCardAction.setOrientation(InvalidCardAction.Orientation.portrait);
                invalidCardAction.setOnInvalidCardActionListener(new RecaptureConfirmListener(this, dialog));

                // In both branches, a non-null verificationCallback takes over and the method
                // returns, so this class shows nothing in that case.
                if (defaultDialog)
                {
                    if (verificationCallback != null)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        verificationCallback.onDefaultInvalidDialog(builder, invalidCardAction);
                        return;
                    }

                    // Default alert with a single non-cancelable button whose
                    // InvalidPageOkListener retakes the card.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR));
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN),
                            new InvalidPageOkListener(this));

                    dialog = builder.create();
                }
                else
                {
                    if (verificationCallback != null)
                    {
                        verificationCallback.onCustomInvalidPage(dialog, invalidCardAction);
                        return;
                    }

                    dialog = new Dialog(
                            this,
                            android.R.style.Theme_Black_NoTitleBar);
                    dialog.setContentView(R.layout.tlk_invalid_card);
                    dialog.setCancelable(false);

                    TextView tlk_invalid_instr = dialog.findViewById(R.id.tlk_invalid_instr);
                    // The instruction text view is optional in the layout, but the layout must
                    // contain tlk_recapture_card, since the button is used without a null check.
                    if (tlk_invalid_instr != null)
                    {
                        tlk_invalid_instr.setText(
                                LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR));
                    }
                    Button btn = dialog.findViewById(R.id.tlk_recapture_card);

                    btn.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
                    btn.setOnClickListener(new RecaptureClickListener(this, dialog));
                }

                dialog.show();
            }
            else
            {
                Logger.debug(CardScanActivity.class, "RESULT_INVALID_ID_CARD");
                // Reached once the invalid count reaches the maximum capture count; no data intent
                // is returned.
                setResultAndFinish(CardIOConstants.RESULT_INVALID_ID_CARD, null);
            }
        }
        else
        {
            Logger.debug(CardScanActivity.class, "setResultAndFinish:::resultCode: 1");
            Intent cardInterfaceIntent = new Intent();
            // File paths, card info and any preview images are packed before setResultAndFinish,
            // because that call clears CardContentStore.contents.
            cardInterfaceIntent.putExtra("tlk.card.paths", savedInstance.getFilePaths());
            cardInterfaceIntent.putExtra("com.tlk.card.info", cardInfo);
            Log.d("cardContent", "saveDataIntoIntent: " +
                          (CardContentStore.contents.get(RawDataAttribute.CARD_FRONT) != null));

            if (CardContentStore.contents.get(RawDataAttribute.CARD_FRONT) != null)
            {
                cardInterfaceIntent.putExtra(
                        "com.telletro.card.previewImage",
                        extractPreviewImg(CardContentStore.contents.get(RawDataAttribute.CARD_FRONT).getImage()));
            }
            // Nothing in this class stores CARD_BACK, so the back preview is added only when
            // another part of the flow has put it in the shared map.
            if (CardContentStore.contents.get(RawDataAttribute.CARD_BACK) != null)
            {
                cardInterfaceIntent.putExtra(
                        "com.telletro.card.previewImage.b",
                        extractPreviewImg(CardContentStore.contents.get(RawDataAttribute.CARD_BACK).getImage()));
            }

            setResultAndFinish(CardIOConstants.RESULT_OK, cardInterfaceIntent);
        }
    }

    @Override
    public final void setResultAndFinish(int resultCode, Intent data)
    {
        Logger.debug(CardScanActivity.class, "setResultAndFinish:::resultCode:" + resultCode);
        // Clearing the static map and resetting savedInstance before delegating means the next
        // scan starts without stale images or counts; because the map is shared, this also empties
        // it for every other reader.
        CardContentStore.contents.clear();

        savedInstance.resetInstance();
        super.setResultAndFinish(resultCode, data);
    }

    @Override
    public final void scanFirstCard()
    {
        Logger.debug(CardScanActivity.class, "scanFirstCard");
        auditLogManager.setCardFrontStartTime(this);

        // A null singleConf, card type or deviceProfileHelper throws NullPointerException in this
        // block, which is reported as a system error with the message Input Card type ERROR.
        try {
            int frontOrientation;
            switch(singleConf.getCardType())
            {
                case SINGLECARD2003:
                    // SINGLECARD2003 uses orientation value 700, and every other type uses 200;
                    // the value is stored in scanState.orientation.
                    frontOrientation = 700;
                    break;
                default:
                    frontOrientation = 200;
                    break;
            }

            ScanState scanState = new ScanState();
            scanState.enabled = false;
            scanState.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.front);
            // scaleX and scaleY receive the brightness bounds, threshold receives the background
            // brightness, both selected and flipped follow the glare/shadow flag, and the front
            // and back attributes both take the same raw attribute.
            scanState.scaleX = brightnessMin;
            scanState.scaleY = brightnessMax;
            scanState.threshold = singleConf.getBrightnessBackground();
            scanState.visible = singleConf.getTorchRequired();
            scanState.locked = true;
            scanState.selected = singleConf.isEnableGlareShadow();
            scanState.flipped = singleConf.isEnableGlareShadow();
            scanState.cropped = false;
            scanState.setActive(singleConf.isBubbleLevelUI());
            scanState.quality = 4;
            scanState.mirrored = false;
            scanState.frontAttribute = singleConf.getRawAttribute();
            scanState.backAttribute = singleConf.getRawAttribute();
            scanState.orientation = frontOrientation;

            /**
             * apply front scan state
             */
            startCaptureActivity(scanState, singleConf);
        }
        catch (NullPointerException ex)
        {
            Intent cardInterfaceIntent = new Intent();
            Logger.debug(CardScanActivity.class,
                    "setupSingleConfiguration:" + "SystemErrorException" + cardInterfaceIntent);
            cardInterfaceIntent.putExtra("tlk.card.error", "Input Card type ERROR");
            CardScanActivity.this.setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, cardInterfaceIntent);
        }
    }

    /**
     * Starts the capture activity that scans the front of the card.
     */
    public final void startCaptureActivity(ScanState scanState, SingleCaptureConfiguration singleConf)
    {
        // Stores 200 as the current request code before launching; onCreate compares this value
        // against -1 and onActivityResult matches it in case 200.
        savedInstance.setCurrentRequestCode(200);
        Logger.debug(CardScanActivity.class,
                  "startScan:::"
                + "config:" + scanState
                + " requestCode:" + 200);

        // This literal must stay equal to the value stored above and to the case 200 in
        // onActivityResult, or the capture result would be ignored.
        int requestCode = 200;
        Bundle captureConf = new Bundle();
        // Each configuration is wrapped in its own Bundle under the same key that is later used as
        // the intent extra name.
        captureConf.putParcelable("com.tlk.card.capture.config", scanState);

        Bundle singleConfig = new Bundle();
        singleConfig.putParcelable("com.tlk.card.single.capture.config", singleConf);

        // Asks the capture screen to return the card image and to scan expiry without requiring
        // it, and passes the locale, the guide color and both configuration bundles.
        Intent intent = new Intent(this, CardCaptureActivity.class)
                .putExtra("com.telletro.card.noCamera", false)
                .putExtra("com.telletro.card.requireExpiry", false)
                .putExtra("com.telletro.card.scanExpiry", true)
                .putExtra("com.telletro.card.languageOrLocale", locale)
                .putExtra("com.telletro.card.keepApplicationTheme", false)
                .putExtra("com.telletro.card.guideColor", IntegrateHKIDApi.getGuideColor())
                .putExtra("com.telletro.card.suppressConfirmation", false)
                .putExtra("com.telletro.card.returnCardImage", true)
                .putExtra("com.tlk.card.capture.config", captureConf)
                .putExtra("com.tlk.card.single.capture.config", singleConfig);

        startActivityForResult(intent, requestCode);
    }
}
