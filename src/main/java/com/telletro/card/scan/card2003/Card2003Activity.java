/*
 * Runs a three-step capture of an HKID2003 card, then recognition, and returns the outcome to the
 * caller. scanFirstCard launches Card2003CardIOActivity with request code 700. Each
 * onActivityResult for 700 and 800 saves that capture as an encrypted, scaled JPEG and launches
 * the next step (800, then 900). Step 900 writes the front image to a file and hands it to
 * OcrEngine. onRecognizeSuccess takes the recognized CardResult, corrects and checks it, and
 * either prompts a recapture (up to a retry limit) or packs card data, saved file paths and
 * preview images into the result intent. Captures live in the static
 * CardContentRegistry.contentMap and file paths in savedInstance; both are shared across steps and
 * cleared by setResultAndFinish.
 */
package com.telletro.card.scan.card2003;

import com.telletro.card.utils.CardIOConstants;
import com.telletro.utils.SdkHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.telletro.utils.CapturedDataHelper;
import com.telletro.utils.DeviceProfileHelper;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;


import app.model.CardResult;
import app.model.ScanState;

import card.overlay.CardContentRegistry;
import overlay.InvalidCardDismissListener;
import overlay.InvalidCardConfirmListener;
import overlay.RecaptureClickListener;

import app.ocr.OcrEngine;

public class Card2003Activity extends AbstractMainActivity {
    /**
     * Set from the recognition result in onRecognizeSuccess. The liveness branch (600) of
     * onActivityResult reads it, and skips the card info extra and the metadata file while it is
     * still null.
     */
    public CardInfo cardInfo;
    public static final int RESULT_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Logger.debug(Card2003Activity.class,"onCreate");

        // Inherited fields set before any scan starts; step 700 later switches wintoneCardSubType
        // to 2 when the capture reports "2018".
        wintoneCardMainType = 1001;
        wintoneCardSubType = 1;

        // Appends a subfolder to the inherited base path; every file this class writes sits under
        // the app files directory joined with this path.
        filePath = filePath+ "/card2003";

        // The stored request code is compared with -1, and startCardScan replaces it with the
        // launched step's code, so the directory is prepared only before a step has been recorded.
        if (savedInstance.getCurrentRequestCode() == -1){
            SdkHelper.prepareDirectory(this,filePath);
        }
    }

    @Override
    public final void onDestroy() {
        Logger.debug(Card2003Activity.class, " onDestroy()");
        super.onDestroy();
    }

    @Override
    public final void onRecognizeSuccess(CardResult result) {
        // The cast assumes the recognizer delivers a CardInfo; any other CardResult throws
        // ClassCastException here.
        cardInfo = (CardInfo) result;
        auditLogManager.logEndTimeOfOcr(this);
        auditLogManager.setOcrCount(this);
        // Correction runs before the preliminary check, so the check sees the corrected fields.
        OCRCorrectionRule.correction(getApplicationContext(), cardInfo);
        boolean failedPrelimCheck =
                CardPrelimChecks.isInvalid03Card(getApplicationContext(), CardContentRegistry.contentMap, cardInfo);

        boolean disableInvalidCard = !IntegrateHKIDApi.isDisableChecking();

        Logger.debug(Card2003Activity.class, "failedPrelimCheck:" + failedPrelimCheck + ":isDisableChecking:" + disableInvalidCard);
        // Every failed check is counted, even when checking is disabled. The count stays in
        // savedInstance across recaptures until setResultAndFinish resets the saved state.
        savedInstance.setInvalidCount((failedPrelimCheck) ? savedInstance.getInvalidCount() + 1 : savedInstance.getInvalidCount());

        // A card is rejected only when checking is enabled and the check failed; in every other
        // case the result is accepted in the else branch below.
        if (!IntegrateHKIDApi.isDisableChecking() && failedPrelimCheck) {
            auditLogManager.setInvalidCardCount(this);

            // With the limit of 3, the first and second failures (count 1 and 2) show a recapture
            // prompt. The third failure makes the count 3 and ends the flow with
            // RESULT_INVALID_ID_CARD and no data.
            if (savedInstance.getInvalidCount() < 3) {
                auditLogManager.setInvalidCardPageStartTime(this);
                // The theme follows the full-screen setting. On Android P and later, full screen
                // also gives the dialog a translucent status bar and lets it draw into the
                // short-edge display cutout.
                int theme = android.R.style.Theme_Black_NoTitleBar;
                if (IntegrateHKIDApi.isFullScreen()) {
                    theme = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
                }
                final Dialog dialog = new Dialog(this, theme);
                dialog.setCancelable(false);
                if (IntegrateHKIDApi.isFullScreen()) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        dialog.getWindow().getAttributes().layoutInDisplayCutoutMode =
                                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    }
                }

                // Describes the rejection for a callback: landscape orientation, card type
                // HKID2003, and a dismiss listener bound to the themed dialog built above.
                final InvalidCardAction invalidCardAction = new InvalidCardAction();
                invalidCardAction.setOrientation(InvalidCardAction.Orientation.landscape);
                invalidCardAction.setCardType(CardType.HKID2003);
                invalidCardAction.setOnInvalidCardActionListener(new InvalidCardDismissListener(this, dialog));

                // Four outcomes. defaultDialog with a callback hands a fresh AlertDialog.Builder
                // to onDefaultInvalidDialog; defaultDialog without one shows a non-cancelable
                // AlertDialog. Otherwise a callback receives the themed dialog through
                // onCustomInvalidPage, and without one a page built from tlk_invalid_card is
                // shown.
                if (defaultDialog) {
                    if (verificationCallback != null) {
                        verificationCallback.onDefaultInvalidDialog(new AlertDialog.Builder(this), invalidCardAction);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR));
                        builder.setCancelable(false);
                        builder.setPositiveButton(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN), new InvalidCardConfirmListener(this));
                        builder.create().show();
                    }
                } else {
                    if (verificationCallback != null) {
                        verificationCallback.onCustomInvalidPage(dialog, invalidCardAction);
                    } else {
                        // The fallback page always uses the plain no-title theme, whatever the
                        // full-screen setting, and cannot be cancelled; only its recapture button
                        // leaves it.
                        Dialog invalidDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
                        invalidDialog.setContentView(R.layout.tlk_invalid_card);
                        invalidDialog.setCancelable(false);
                        TextView tvInstr = invalidDialog.findViewById(R.id.tlk_invalid_instr);
                        if (tvInstr != null) {
                            tvInstr.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR));
                        }

                        ConstraintLayout invalidContainer = (ConstraintLayout) invalidDialog.findViewById(R.id.tlk_invalid_dialog);
                        // The whole container is rotated 90 degrees, matching the landscape
                        // orientation reported to callbacks above.
                        invalidContainer.setRotation(90F);
                        Button btnConfirm = invalidDialog.findViewById(R.id.tlk_recapture_card);
                        btnConfirm.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN));
                        btnConfirm.setOnClickListener(new RecaptureClickListener(this,invalidDialog));
                        invalidDialog.show();
                    }
                }
            } else {
                Logger.debug(Card2003Activity.class, "RESULT_INVALID_ID_CARD");
                setResultAndFinish(CardIOConstants.RESULT_INVALID_ID_CARD, null);
            }

        } else {
            // Success path: the result intent carries the card info, the metadata file path, every
            // saved image path and up to three preview images, then the flow finishes with
            // RESULT_OK.
            final Intent intent = new Intent();
            intent.putExtra("com.tlk.card.info", cardInfo);

            // The metadata file is written and its path added before the loop, so the loop below
            // also exports it as the metadata extra.
            addFilePath(writeMetadataFile(cardInfo, filePath,IntegrateHKIDApi.isEnableBase64Encoding()));

            // Each saved path is mapped to an extra by a substring of its file name, first match
            // wins. When several paths match the same name, the later one replaces the earlier
            // extra. Example: ".../Card2.jpg" becomes "tlk.card.deg.335".
            for (String file : savedInstance.getFilePaths()) {
                if (file.contains("Live.jpg")) {
                    intent.putExtra("tlk.card.liveness", file);
                } else if (file.contains("Card1.jpg")) {
                    intent.putExtra("tlk.card.deg.0", file);
                } else if (file.contains("Card2.jpg")) {
                    intent.putExtra("tlk.card.deg.335", file);
                } else if (file.contains("Card3.jpg")) {
                    intent.putExtra("tlk.card.deg.320", file);
                } else  if (file.contains("metadata.jpg")) {
                    intent.putExtra("tlk.card.metadata", file);
                }
            }
            // A preview is added only for an angle whose capture is present in the shared map; a
            // missing angle simply leaves that extra out.
            if(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT)!=null) {
                intent.putExtra("com.telletro.card.previewImage",extractPreviewImg(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT).getImage()));
            }
            if(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT_DEGREE335)!=null) {
                intent.putExtra("com.telletro.card.previewImage.b",extractPreviewImg(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT_DEGREE335).getImage()));
            }
            if(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT_DEGREE320)!=null) {
                intent.putExtra("com.telletro.card.previewImage.c",extractPreviewImg(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT_DEGREE320).getImage()));
            }

            setResultAndFinish(CardIOConstants.RESULT_OK, intent);
        }
    }


    @Override
    public final void scanFirstCard() {
        Logger.debug(Card2003Activity.class, "scanFirstCard");

        // Starts timing for the degree-0 step before launching the capture.
        auditLogManager.setCard0StartTime(this);

        // Degree-0 step: all four offset values are zero, confidence comes from degA and the
        // bubble level follows the caller's setting. Both attributes point at CARD_FRONT, so this
        // capture is stored under that key.
        ScanState scanState = new ScanState();
        scanState.enabled = false;
        scanState.visible = false;
        scanState.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.degA);
        scanState.mirrored = false;
        scanState.locked = true;
        scanState.selected = false;
        scanState.flipped = false;
        scanState.cropped = false;
        scanState.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
        scanState.height = 0;
        scanState.width = 0;
        scanState.left = 0;
        scanState.top = 0;

        scanState.frontAttribute = RawDataAttribute.CARD_FRONT;
        scanState.backAttribute = RawDataAttribute.CARD_FRONT;
        // The orientation value equals the request code; onActivityResult dispatches on that code
        // when the capture returns.
        scanState.orientation = 700;

        startCardScan(scanState,700);
    }

    @Override
    public final void setResultAndFinish(int resultCode, Intent data) {
        Logger.debug(Card2003Activity.class,"setResultAndFinish:::resultCode:"+resultCode);
        // Clears the static map and the saved state before finishing, so the next run does not see
        // this run's images, paths or invalid count.
        CardContentRegistry.contentMap.clear();
        savedInstance.resetInstance();
        super.setResultAndFinish(resultCode,data);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code other than 1 skips the step handling and reaches setResultAndFinish at
        // the end with the same code and data.
        if (resultCode != 1) {
            Logger.debug(Card2003Activity.class, "resultCode not RESULT_OK");
        } else {
            // A missing intent on code 1 ends the flow with that code and no data.
            if (data == null) {
                Logger.debug(Card2003Activity.class, "intent is null");
                setResultAndFinish(resultCode,null);
                return;
            }

            // One ScanState is built here and filled only by steps 700 and 800, for the step they
            // launch next.
            final ScanState scanState = new ScanState();
            switch (requestCode) {
                // Liveness result: adds the card info and metadata file when a recognition has
                // happened, records the liveness path, then fills the same extras as the success
                // path. It breaks to the final setResultAndFinish with this intent.
                case 600:
                    Logger.debug(Card2003Activity.class, "REQUEST_CODE_LIVENESS");

                    if(cardInfo!=null){
                        data.putExtra("com.tlk.card.info", cardInfo);
                        addFilePath(writeMetadataFile(cardInfo, filePath,IntegrateHKIDApi.isEnableBase64Encoding()));
                    }
                    // The liveness path is added before the loop, so the loop below exports it as
                    // the liveness extra.
                    if(data.hasExtra("tlk.card.liveness")){
                        addFilePath(data.getStringExtra("tlk.card.liveness"));
                    }

                    for (String file : savedInstance.getFilePaths()) {
                        if (file.contains("Live.jpg")) {
                            data.putExtra("tlk.card.liveness", file);
                        } else if (file.contains("Card1.jpg")) {
                            data.putExtra("tlk.card.deg.0", file);
                        } else if (file.contains("Card2.jpg")) {
                            data.putExtra("tlk.card.deg.335", file);
                        } else if (file.contains("Card3.jpg")) {
                            data.putExtra("tlk.card.deg.320", file);
                        } else  if (file.contains("metadata.jpg")) {
                            data.putExtra("tlk.card.metadata", file);
                        }
                    }
                    if(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT)!=null) {
                        data.putExtra("com.telletro.card.previewImage",extractPreviewImg(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT).getImage()));
                    }
                    if(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT_DEGREE335)!=null) {
                        data.putExtra("com.telletro.card.previewImage.b",extractPreviewImg(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT_DEGREE335).getImage()));
                    }
                    if(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT_DEGREE320)!=null) {
                        data.putExtra("com.telletro.card.previewImage.c",extractPreviewImg(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT_DEGREE320).getImage()));
                    }
                    break;
                case 700:
                    // First step done: logs timing, saves the CARD_FRONT capture as Card1, and
                    // launches the 335 step with request code 800.
                    Logger.debug(Card2003Activity.class, "REQUEST_CODE_DEGREE0");

                    auditLogManager.logEndTimeOfCard0(this);
                    auditLogManager.setCard0ScanCount(this);
                    auditLogManager.setCard335StartTime(this);

                    // hasExtra is checked before the string compare. The subtype changes only when
                    // the capture reports exactly "2018"; otherwise it stays at 1 from onCreate.
                    if(data.hasExtra("com.tlk.wintone.card.type") && data.getStringExtra("com.tlk.wintone.card.type").equals("2018")){
                        wintoneCardSubType = 2;
                    }

                    addFilePath(saveScaledJpeg(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT).getImage(), filePath,"Card1"));
                    scanState.enabled = false;
                    scanState.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.degB);
                    scanState.visible = false;
                    scanState.mirrored = false;
                    scanState.locked = true;
                    scanState.selected = false;
                    scanState.flipped = false;
                    scanState.cropped = false;
                    scanState.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
                    // Step 800 uses height 25, width 10, left 5, top 1 with confidence degB. Step
                    // 900 raises these to 35, 18, 12, 2 with degC.
                    scanState.height = 25;
                    scanState.width = 10;
                    scanState.left = 5;
                    scanState.top = 1;
                    scanState.frontAttribute = RawDataAttribute.CARD_FRONT_DEGREE335;
                    scanState.backAttribute = RawDataAttribute.CARD_FRONT_DEGREE335;
                    scanState.orientation = 800;

                    startCardScan(scanState,800);
                    // Returns rather than breaks, so the flow does not finish while the next
                    // capture is running.
                    return;
                case 800:
                    // Second step done: saves the 335 capture as Card2 and launches the 320 step
                    // with request code 900.
                    Logger.debug(Card2003Activity.class, "REQUEST_CODE_DEGREE335");

                    auditLogManager.logEndTimeOfCard335(this);
                    auditLogManager.setCard335ScanCount(this);
                    auditLogManager.setCard320StartTime(this);

                    addFilePath(saveScaledJpeg(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT_DEGREE335).getImage(), filePath,"Card2"));

                    scanState.enabled = false;
                    scanState.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.degC);
                    scanState.visible = false;
                    scanState.mirrored = false;
                    scanState.locked = true;
                    scanState.selected = false;
                    scanState.flipped = false;
                    scanState.cropped = false;
                    scanState.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
                    scanState.height = 35;
                    scanState.width = 18;
                    scanState.left = 12;
                    scanState.top = 2;
                    scanState.frontAttribute = RawDataAttribute.CARD_FRONT_DEGREE320;
                    scanState.backAttribute = RawDataAttribute.CARD_FRONT_DEGREE320;
                    scanState.orientation = 900;

                    startCardScan(scanState,900);
                    return;
                case 900:
                    // Last step. OCR begins only if the CARD_FRONT capture is still in the shared
                    // map; otherwise the flow finishes with RESULT_SYSTEM_ERROR and
                    // MISSING_CAPTURED_DATA.
                    Logger.debug(Card2003Activity.class, "REQUEST_CODE_DEGREE320");

                    auditLogManager.logEndTimeOfCard320(this);
                    auditLogManager.setCard320ScanCount(this);

                    if(CardContentRegistry.contentMap.containsKey(RawDataAttribute.CARD_FRONT)){
                        auditLogManager.setOcrStartTime(this);
                        // The front image is written at full size as a plain JPEG for OCR. The 320
                        // capture is saved as Card3 before the null check, so it is stored even
                        // when the front write fails.
                        String filepath = writeImageToFile(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT).getImage(),"front");
                        addFilePath(saveScaledJpeg(CardContentRegistry.contentMap.get(RawDataAttribute.CARD_FRONT_DEGREE320).getImage(), filePath,"Card3"));

                        // A null path means the front JPEG could not be written, which ends the
                        // flow as missing captured data.
                        if(filepath==null){
                            data.putExtra("tlk.card.error",com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                            Logger.debug(Card2003Activity.class,com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR,data);
                        }else if(pelrofenOcrTask!=null){
                            OcrEngine.recognizeCard(filepath,CardType.HKID2003);
                        }else{
                            Intent resIntent = new Intent();
                            Logger.debug(Card2003Activity.class,com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            resIntent.putExtra("tlk.card.error",com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
                            setResultAndFinish(CardIOConstants.RESULT_OCR_ENGINE_ERROR,resIntent);
                        }
                    }
                    else{
                        data.putExtra("tlk.card.error",com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                        Logger.debug(Card2003Activity.class,com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
                        setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR,data);
                    }
                    return;
                // Unknown request codes return without finishing the activity.
                default:
                    return;
            }
        }
        // Reached for any result code other than 1, and after the liveness case.
        setResultAndFinish(resultCode, data);
    }

    public final void startCardScan(ScanState scanState,int requestCode){
        // Recorded before the launch, so onCreate's -1 check no longer prepares the directory once
        // a step has been recorded.
        savedInstance.setCurrentRequestCode(requestCode);
        Logger.debug(Card2003Activity.class,"startScan");
        Bundle scanConfig = new Bundle();
        // The ScanState travels as a Parcelable inside a Bundle, and that Bundle goes into the
        // intent under the same key.
        scanConfig.putParcelable("com.tlk.card.capture.config",scanState);

        // Fixed capture options: camera on, expiry scanned but not required, confirmation shown
        // and the card image returned. Locale and guide color come from the caller's settings.
        startActivityForResult(new Intent(Card2003Activity.this, Card2003CardIOActivity.class)
                .putExtra("com.telletro.card.noCamera", false)
                .putExtra("com.telletro.card.requireExpiry", false)
                .putExtra("com.telletro.card.scanExpiry", true)
                .putExtra("com.telletro.card.languageOrLocale", locale)
                .putExtra("com.telletro.card.keepApplicationTheme", false)
                .putExtra("com.telletro.card.guideColor", IntegrateHKIDApi.getGuideColor())
                .putExtra("com.telletro.card.suppressConfirmation", false)
                .putExtra("com.telletro.card.returnCardImage", true)
                .putExtra("com.tlk.card.capture.config",scanConfig)
                , requestCode);
    }


    public final String writeMetadataFile(CardInfo jniHKIDModel, String path, boolean encrypt) {

        // The directory under the app files folder is created when missing; the output name is
        // always metadata.jpg inside it.
        File file = new File(this.getApplicationContext().getFilesDir().getAbsolutePath(), path);

        if (!file.exists()) {
            file.mkdirs();
        }

        String tsLong = file.getAbsolutePath() + "/" + "metadata" + ".jpg";
        try {
            char[] metadata = buildMetadataChars(jniHKIDModel);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            FileOutputStream fos = null;

            try {
                bos.write(Base64.encode(new String(metadata).getBytes("UTF-8"), Base64.NO_WRAP));
                fos = new FileOutputStream(tsLong);
                // The flag picks the file body. True writes the hybrid-encrypted bytes as Base64
                // without line breaks; false writes the raw encrypted bytes. Either way encryption
                // uses rsapublickey.der from the assets.
                if (encrypt) {
                    fos.write(Base64.encode(CapturedDataHelper.hybridEncrypt(getResources().getAssets(), new String(metadata).getBytes("UTF-8"), "rsapublickey.der"), Base64.NO_WRAP));
                } else {
                    fos.write(CapturedDataHelper.hybridEncrypt(getResources().getAssets(), new String(metadata).getBytes("UTF-8"), "rsapublickey.der"));
                }
                fos.close();
            } catch (SystemErrorException e) {
                Intent intent = new Intent();
                intent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
            } finally {
                bos.close();
                if (fos != null) {
                    fos.close();
                }

                // The finally block overwrites the character buffer with spaces whether or not the
                // write succeeded.
                Arrays.fill(metadata, ' ');
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.putExtra("tlk.card.error", e.getMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
        } catch (IOException e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.putExtra("tlk.card.error", e.getMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
        }
        // The path is returned in every case, so callers add it to the saved paths even when
        // writing failed.
        return tsLong;
    }

    // Key/value pairs of the recognized card fields, separated by ":::" and ";;;".
    public static char[] buildMetadataChars(CardInfo jniHKIDModel) {

        // The output starts with the header, then each field as KEY:::value;;; in fixed order; for
        // example, a sex value of M adds "SEX:::M;;;". A null model gives only the header, and a
        // null field appends the text "null".
        StringBuilder metadataBuilder = new StringBuilder("IDVS-METADATA;;;");
        if (jniHKIDModel != null) {
            metadataBuilder.append("CARDHOLDERCHINESENAME:::").append(jniHKIDModel.getChineseName()).append(";;;");
            metadataBuilder.append("CARDHOLDERNAME:::").append(jniHKIDModel.getCardHolderName()).append(";;;");
            metadataBuilder.append("CHINESECOMMERCIALCODE:::").append(jniHKIDModel.getChineseCommercialCode()).append(";;;");
            metadataBuilder.append("DATEOFBIRTH:::").append(jniHKIDModel.getDateOfBirth()).append(";;;");
            metadataBuilder.append("HKIDCARDNUMBER:::").append(jniHKIDModel.getHkidCardNumber()).append(";;;");
            metadataBuilder.append("SEX:::").append(jniHKIDModel.getSex()).append(";;;");
            metadataBuilder.append("SYMBOL:::").append(jniHKIDModel.getSymbol()).append(";;;");
            metadataBuilder.append("PERMANENTRESIDENT:::").append(jniHKIDModel.getPermanentResident()).append(";;;");
            metadataBuilder.append("FIRSTREGDATE:::").append(jniHKIDModel.getFirstRegDate()).append(";;;");
            metadataBuilder.append("REGDATE:::").append(jniHKIDModel.getRegDate()).append(";;;");
        }
        return metadataBuilder.toString().toCharArray();
    }

    public final String saveScaledJpeg(Bitmap bitmapInput,String path,String fName) {
        // The directory is created as in writeMetadataFile; the file name is fName plus ".jpg", so
        // "Card1" gives ".../Card1.jpg".
        File file = new File(this.getApplicationContext().getFilesDir().getAbsolutePath(), path);
        if (!file.exists()) {
            file.mkdirs();
        }

        String imagePath = file.getAbsolutePath() + "/" + fName + ".jpg";

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The bitmap is scaled to exactly 1712 by 1080 with filtering, whatever the input aspect
        // ratio, then compressed at JPEG quality 100 into memory.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmapInput, 1712, 1080,true);
        bitmapResized.compress(Bitmap.CompressFormat.JPEG,100,bos);

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(imagePath);
            // The average colour comes from the original bitmap, not the scaled one.
            // encryptWithMetadata receives the JPEG bytes, that colour string and the Base64
            // setting, and its output becomes the whole file.
            fos.write(CapturedDataHelper.encryptWithMetadata(getAssets(),bos.toByteArray(),computeAverageRgb(bitmapInput), IntegrateHKIDApi.isEnableBase64Encoding()));
            fos.close();
        } catch (SystemErrorException e) {
            // Encryption or write failures finish the activity with RESULT_SYSTEM_ERROR, but the
            // image path is still returned.
            Intent intent = new Intent();
            intent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
        } catch (IOException e) {
            Intent intent = new Intent();
            intent.putExtra("tlk.card.error", e.getMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Intent intent = new Intent();
                intent.putExtra("tlk.card.error", e.getMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
            }

        }
        return imagePath;
    }

    // Average red, green and blue as percentages, three digits each.
    public static String computeAverageRgb(Bitmap bitmap) {
        double redBucket = 0.0;
        double greenBucket = 0.0;
        double blueBucket = 0.0;
        int pixelCount = 0;

        // All pixels are read in one getPixels call into an array of width times height ints, with
        // the row stride equal to the width.
        int pixelCountEx = bitmap.getWidth()*bitmap.getHeight();

        int[] pixels = new int[pixelCountEx];
        bitmap.getPixels(pixels,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());

        for (int i = 0; i < pixelCountEx; ++i) {

            int color = pixels[i];
            redBucket += (double) Color.red(color);
            greenBucket += (double) Color.green(color);
            blueBucket += (double) Color.blue(color);
            pixelCount++;
        }

        // Each channel mean becomes a percentage of 255, rounded and zero-padded to three digits.
        // All pixels at (255,0,0) give "100000000"; a mean of 128 per channel is 50.2 percent,
        // giving "050050050".
        return String.format("%03.0f%03.0f%03.0f", redBucket/(double) pixelCount/255.0*100.0,greenBucket/(double)pixelCount/255.0*100.0,blueBucket/(double)pixelCount/255.0*100.0);
    }

    @Override
    public final String writeImageToFile(Bitmap bitmapInput, String fName) {
        String p = this.getApplicationContext().getFilesDir().getAbsolutePath();
        File file = new File(p,filePath);

        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is appended directly to the directory path without a separator: directory
        // ".../card2003" and name "front" give ".../card2003front.jpg".
        String newDir = file.getAbsolutePath() + fName + ".jpg";

        File newFile = new File(newDir);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(newFile);
            // Returns null when compression fails or any exception is thrown; step 900 treats null
            // as missing captured data.
            if (!bitmapInput.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newDir;
    }
}
