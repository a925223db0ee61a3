/*
 * Runs a two-sided Macau ID (2002) card capture and returns the captured images, recognised fields
 * and a metadata file to the caller. scanFirstCard starts the front capture under request code
 * 200. onActivityResult saves the front image, starts OCR on it and launches the back capture
 * under code 400; the back result is then saved and OCR runs on it. onRecognizeSuccess takes the
 * first result as the card info and merges only the MRZ lines from the second, then checks the
 * card and either finishes or shows an invalid-card page. State shared across these steps lives in
 * the static CardContentStore.contents, in savedInstance (request code, invalid count, file
 * paths), and in cardInfo and frontScanned; setResultAndFinish clears the store and savedInstance
 * on every exit.
 */
package com.telletro.card.scan.macauID2002;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.callback.InvalidCardAction;
import com.telletro.card.CardType;
import com.telletro.card.R;
import com.telletro.card.model.MacauIDInfo;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.scan.AbstractMainActivity;
import com.telletro.card.scan.macauID2013.MacauID2013Activity;
import com.telletro.card.utils.CardPrelimChecks;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.DeviceProfileHelper;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.Logger;

import app.capture.CardContentStore;
import app.model.CardResult;
import app.model.ScanState;
import app.ocr.OcrEngine;
import com.google.gson.Gson;

/**
 * Activity that drives the capture activities by request code: 200 is the front, 400 the back, and
 * 500 and 501 deliver card info in the "com.tlk.card.info" extra.
 */
public class MacauID2002Activity extends AbstractMainActivity {
	/**
	 * Set from the first recognition result, or from the extra in case 500; MRZ lines are merged
	 * into it later, so it must be non-null before that merge.
	 */
	public MacauIDInfo cardInfo;
	public static final int defaultRequestCode = 0;
	/**
	 * Brightness bounds passed to the capture screen as scaleX and scaleY; onCreate may override
	 * the minimum from preferences, but not the maximum.
	 */
	public float minBrightness = 110.0F;
	public float maxBrightness = 200.0F;
	/**
	 * False while the next recognition result is for the front side; reset to false when the
	 * invalid-card page is shown, so the next pair starts again from the front.
	 */
	public boolean frontScanned = false;
	public String frontImagePath, backImagePath;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug(MacauID2002Activity.class, String.format("RequestCode::: %s, resultCode::: %s", requestCode, resultCode));
		// Only resultCode 1 is handled as a success; any other code is passed straight through to
		// setResultAndFinish with the original data.
		if (resultCode == 1) {
			if (data != null) {
				switch (requestCode) {
				case 200:
					// The image comes from the shared store under CARD_FRONT, where the front
					// capture config told the capture screen to put it; the path kept in
					// frontImagePath is the one OCR reads.
					frontImagePath = writeImageToFile(CardContentStore.contents.get(RawDataAttribute.CARD_FRONT).getImage(), "front");
					frontImagePath = writeImageToFile(CardContentStore.contents.get(RawDataAttribute.CARD_FRONT).getImage(), "front1");
					// The checksummed copy goes under filePath, and its path is recorded with
					// addFilePath; these paths are later returned in "tlk.card.paths".
					addFilePath(writeToFileWithCheckSum(CardContentStore.contents.get(RawDataAttribute.CARD_FRONT).getImage(), filePath, RawDataAttribute.CARD_FRONT, "image1", null));
					// Audit timing order: the front ends and the back start is stamped before the
					// back capture is launched.
					auditLogManager.logEndTimeOfCardFront(this);
					auditLogManager.setCardFrontScanCount(this);
					auditLogManager.setCardBackStartTime(this);
					if (frontImagePath == null) {
						Intent intent = new Intent();
						intent.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
						setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
						return;
					}
					// A null pelrofenOcrTask counts as an OCR engine that failed to start; the
					// activity then finishes with RESULT_OCR_ENGINE_ERROR, and the back capture
					// never starts.
					if (pelrofenOcrTask != null) {
						OcrEngine.recognizeCard(frontImagePath, CardType.MACAUID2002);
					} else {
						Intent intent = new Intent();
						com.telletro.card.utils.Logger.debug(MacauID2002Activity.class, com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
						intent.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
						setResultAndFinish(CardIOConstants.RESULT_OCR_ENGINE_ERROR, intent);
						return;
					}
					// Config for the back capture: its confidence comes from CType.back, and both
					// attributes are CARD_BACK, so case 400 finds the image under that key;
					// orientation and request code 400 send the result back to case 400.
					ScanState frontScanConfig = new ScanState();
					frontScanConfig.enabled = false;
					frontScanConfig.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.back);
					frontScanConfig.scaleY = maxBrightness;
					frontScanConfig.scaleX = minBrightness;
					frontScanConfig.visible = false;
					frontScanConfig.mirrored = false;
					frontScanConfig.locked = false;
					frontScanConfig.selected = true;
					frontScanConfig.flipped = true;
					frontScanConfig.cropped = false;
					frontScanConfig.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
					frontScanConfig.quality = 4;
					frontScanConfig.backAttribute = RawDataAttribute.CARD_BACK;
					frontScanConfig.frontAttribute = RawDataAttribute.CARD_BACK;
					frontScanConfig.orientation = 400;
					startCardCapture(frontScanConfig, 400);
					break;
				case 400:
					backImagePath = writeImageToFile(CardContentStore.contents.get(RawDataAttribute.CARD_BACK).getImage(), "back");
					addFilePath(writeToFileWithCheckSum(CardContentStore.contents.get(RawDataAttribute.CARD_BACK).getImage(), filePath, RawDataAttribute.CARD_BACK, "image2", null));
					auditLogManager.logEndTimeOfCardBack(this);
					auditLogManager.setCardBackScanCount(this);
					auditLogManager.setOcrStartTime(this);
					// Unlike case 200, these branches end with break rather than return, because
					// nothing follows them in this case.
					if (backImagePath == null) {
						Intent intent = new Intent();
						intent.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
						setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
					} else if (pelrofenOcrTask != null) {
						OcrEngine.recognizeCard(backImagePath, CardType.MACAUID2002);
					} else {
						Intent intent = new Intent();
						com.telletro.card.utils.Logger.debug(MacauID2002Activity.class, com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
						intent.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_INIT_ERROR.getCodeAndMessage());
						setResultAndFinish(CardIOConstants.RESULT_OCR_ENGINE_ERROR, intent);
					}
					break;
				// Replaces cardInfo with the delivered extra and sets the card type fields; the
				// activity does not finish here.
				case 500:
					cardInfo = data.getParcelableExtra("com.tlk.card.info");
					wintoneCardMainType = 2009;
					wintoneCardSubType = 1;
					break;
				// Merges the three MRZ lines from the delivered info into the existing cardInfo,
				// which must already be set by case 500 or by a recognition result.
				case 501:
					auditLogManager.logEndTimeOfOcr(this);
					auditLogManager.setOcrCount(this);
					MacauIDInfo recognizedInfo = data.getParcelableExtra("com.tlk.card.info");
					cardInfo.setMrz1(recognizedInfo.getMrz1());
					cardInfo.setMrz2(recognizedInfo.getMrz2());
					cardInfo.setMrz3(recognizedInfo.getMrz3());
					boolean failedPrelimChecking = CardPrelimChecks.isInvalidMacauIDCard(getApplicationContext(), CardContentStore.contents, cardInfo);
					boolean failedMrzIdNoChecking = CardPrelimChecks.isInvalidMacauIDMrzIdNo(cardInfo);
					// The card counts as invalid only when both checks fail. For example, a failed
					// preliminary check with a passing MRZ ID check gives 0, and the card is
					// accepted.
					int invalidCount = (failedPrelimChecking & failedMrzIdNoChecking) ? 1 : 0;
					// buildMetadataString returns null only when cardInfo is null; otherwise it
					// also writes the metadata file, so this check has that side effect.
					if (TextUtils.isEmpty(buildMetadataString(cardInfo, !failedMrzIdNoChecking))) {
						Intent intent = new Intent();
						intent.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_FAILED.getCodeAndMessage());
						setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
						return;
					}
					// The invalid count builds up across retakes in savedInstance. With a maximum
					// of 3, counts 1 and 2 show the invalid-card page, and reaching 3 finishes
					// with RESULT_INVALID_ID_CARD.
					savedInstance.setInvalidCount(savedInstance.getInvalidCount() + invalidCount);
					// When isDisableChecking is true, the card is accepted whatever the check
					// results.
					if (!IntegrateHKIDApi.isDisableChecking() && invalidCount != 0) {
						auditLogManager.setInvalidCardCount(this);
						if (savedInstance.getInvalidCount() < IntegrateHKIDApi.getMaxCardTotalCaptureCount()) {
							auditLogManager.setInvalidCardPageStartTime(this);
							showInvalidCardDialog();
						} else {
							setResultAndFinish(CardIOConstants.RESULT_INVALID_ID_CARD, null);
						}
					} else {
						// Returns the original resultCode and the delivered intent, with the
						// result extras added by buildResultIntent.
						setResultAndFinish(resultCode, buildResultIntent(data));
					}
					break;
				}
			} else {
				// A success code with no data still finishes with that code, but with a
				// MISSING_CAPTURED_DATA error extra.
				Intent intent = new Intent();
				intent.putExtra("tlk.card.error", com.telletro.utils.Error.MISSING_CAPTURED_DATA.getCodeAndMessage());
				setResultAndFinish(resultCode, intent);
			}
		} else {
			setResultAndFinish(resultCode, data);
		}
	}

	@Override
	public final void onRecognizeSuccess(CardResult result) {
		String orientation = frontScanned ? "scan first side" : "scan back side";
		Logger.debug(MacauID2013Activity.class, orientation);
		// The first result is kept whole as cardInfo; any later result adds only its MRZ lines to
		// it.
		if (!frontScanned) {
			frontScanned = true;
			cardInfo = (MacauIDInfo) result;
		} else {
			cardInfo.setMrz1(((MacauIDInfo) result).getMrz1());
			cardInfo.setMrz2(((MacauIDInfo) result).getMrz2());
			cardInfo.setMrz3(((MacauIDInfo) result).getMrz3());
			Logger.debug(MacauID2013Activity.class, new Gson().toJson(cardInfo));
			boolean failedPrelimChecking = CardPrelimChecks.isInvalidMacauIDCard(getApplicationContext(), CardContentStore.contents, cardInfo);
			boolean failedMrzIdNoChecking = CardPrelimChecks.isInvalidMacauIDMrzIdNo(cardInfo);

			Logger.debug(MacauID2013Activity.class, String.format("failed Prelim Checking::: %b, failed mrz id no checking::: %b.", failedPrelimChecking, failedMrzIdNoChecking));
			// Same rule as in case 501: the card is invalid only if both the preliminary check and
			// the MRZ ID number check fail.
			int invalidCount = (failedPrelimChecking & failedMrzIdNoChecking) ? 1 : 0;
			// The MRZ check result is written into the metadata as Pass or Fail, apart from the
			// invalid decision.
			String resultString = buildMetadataString(cardInfo, !failedMrzIdNoChecking);
			Logger.debug(MacauID2013Activity.class, String.format("Processed OCR Result::%s", resultString));
			if (!TextUtils.isEmpty(resultString)) {
				savedInstance.setInvalidCount(savedInstance.getInvalidCount() + invalidCount);
				if (IntegrateHKIDApi.isDisableChecking() || invalidCount == 0) {
					// The result extras are added to the intent that launched this activity, and
					// it is returned with RESULT_OK.
					setResultAndFinish(CardIOConstants.RESULT_OK, buildResultIntent(getIntent()));
				} else {
					auditLogManager.setInvalidCardCount(this);
					if (savedInstance.getInvalidCount() < IntegrateHKIDApi.getMaxCardTotalCaptureCount()) {
						auditLogManager.setInvalidCardPageStartTime(this);
						showInvalidCardDialog();
						// Resets the side flag so that, after the retake, the next recognition
						// result is treated as a new front; the return leaves the activity open
						// behind the page.
						frontScanned = false;
						return;
					} else {
						setResultAndFinish(CardIOConstants.RESULT_INVALID_ID_CARD, null);
					}
				}
			} else {
				Intent intent = new Intent();
				intent.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_FAILED.getCodeAndMessage());
				setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
			}
		}
	}

	@Override
	public final void scanFirstCard() {
		auditLogManager.setCardFrontStartTime(this);
		// Mirrors the back config, but uses CType.front for confidence, CARD_FRONT as the storage
		// key, and 200 as both orientation and request code.
		ScanState frontScanConfig = new ScanState();
		frontScanConfig.enabled = false;
		frontScanConfig.confidence = deviceProfileHelper.getFValue(DeviceProfileHelper.CType.front);
		frontScanConfig.scaleY = maxBrightness;
		frontScanConfig.scaleX = minBrightness;
		frontScanConfig.visible = false;
		frontScanConfig.locked = false;
		frontScanConfig.selected = true;
		frontScanConfig.flipped = true;
		frontScanConfig.cropped = false;
		frontScanConfig.setActive(IntegrateHKIDApi.isEnableBubbleLevel());
		frontScanConfig.quality = 4;
		frontScanConfig.mirrored = false;
		frontScanConfig.backAttribute = RawDataAttribute.CARD_FRONT;
		frontScanConfig.frontAttribute = RawDataAttribute.CARD_FRONT;
		frontScanConfig.orientation = 200;
		startCardCapture(frontScanConfig, 200);
	}

	/**
	 * Reuses the given intent, or creates one when it is null. It adds the file paths and card
	 * info, plus a preview image for each side found in the store; a side that is missing simply
	 * gets no preview extra.
	 */
	public final Intent buildResultIntent(Intent intent) {
		if (intent == null) {
			intent = new Intent();
		}
		intent.putExtra("tlk.card.paths", savedInstance.getFilePaths());
		intent.putExtra("com.tlk.card.info", cardInfo);
		if (CardContentStore.contents.get(RawDataAttribute.CARD_FRONT) != null) {
			intent.putExtra("com.telletro.card.previewImage", extractPreviewImg(CardContentStore.contents.get(RawDataAttribute.CARD_FRONT).getImage()));
		}
		if (CardContentStore.contents.get(RawDataAttribute.CARD_BACK) != null) {
			intent.putExtra("com.telletro.card.previewImage.b", extractPreviewImg(CardContentStore.contents.get(RawDataAttribute.CARD_BACK).getImage()));
		}
		return intent;
	}

	/**
	 * Stamps the card type, then joins the fields as KEY:::value pairs separated by ";;;", for
	 * example "IDVS-METADATA;;;CHINESENAME:::...;;;MRZIDCARDNUMBERRESULT:::Pass;;;". A null field
	 * is appended as the text "null" by StringBuilder. The string is also written as the metadata
	 * file and its path recorded.
	 */
	public final String buildMetadataString(MacauIDInfo cardInfo, boolean isValid) {
		String resultString = null;
		if (cardInfo != null) {
			cardInfo.setCardType(CardType.MACAUID2002);
			resultString = (new StringBuilder().append("IDVS-METADATA;;;CHINESENAME:::").append(cardInfo.getChineseName()).append(";;;ENGLISHNAME:::").append(cardInfo.getEnglishName())
					.append(";;;CHINESECOMMERCIALCODE:::").append(cardInfo.getChineseCommercialCode()).append(";;;CHINESECOMMERCIALCODETOCHINESE:::").append(cardInfo.getChineseCommercialCodeToChinese())
					.append(";;;DATEOFBIRTH:::").append(cardInfo.getDateOfBirth()).append(";;;MACAUIDCARDNUMBER:::").append(cardInfo.getMacauIdCardNumber()).append(";;;SEX:::")
					.append(cardInfo.getSex()).append(";;;DATEOFFIRSTISSUE:::").append(cardInfo.getDateOfFirstIssue()).append(";;;DATEOFISSUE:::").append(cardInfo.getDateOfIssue()).append(";;;DATEOFEXPIRY:::")
					.append(cardInfo.getDateOfExpiry()).append(";;;MRZ1:::").append(cardInfo.getMrz1()).append(";;;MRZ2:::").append(cardInfo.getMrz2()).append(";;;MRZ3:::").append(cardInfo.getMrz3())
					.append(";;;MRZIDCARDNUMBERRESULT:::").append(isValid ? "Pass" : "Fail").append(";;;")).toString();
			addFilePath(writeMetadataToFile(resultString, filePath, RawDataAttribute.METADATA, "metadata", null));
		}
		return resultString;
	}

	public final void startCardCapture(ScanState scanState, int scanCode) {
		// Stores the request code first, so that onCreate can tell a fresh start (-1) from a
		// recreation during capture.
		savedInstance.setCurrentRequestCode(scanCode);
		Bundle config = new Bundle();
		config.putParcelable("com.tlk.card.capture.config", scanState);
		Intent scanIntent = new Intent(MacauID2002Activity.this, MacauID2002CardIOActivity.class).putExtra("com.telletro.card.noCamera", false)
				.putExtra("com.telletro.card.requireExpiry", false).putExtra("com.telletro.card.scanExpiry", true)
				.putExtra("com.telletro.card.languageOrLocale", locale).putExtra("com.telletro.card.keepApplicationTheme", false).putExtra("com.telletro.card.guideColor", IntegrateHKIDApi.getGuideColor())
				.putExtra("com.telletro.card.suppressConfirmation", false).putExtra("com.telletro.card.returnCardImage", true).putExtra("com.tlk.card.capture.config", config);
		// The request code comes back in onActivityResult and selects the case that handles this
		// capture.
		startActivityForResult(scanIntent, scanCode);
	}

	/**
	 * Picks one of four invalid-card displays from defaultDialog and verificationCallback. The
	 * caller's callback receives the builder or dialog together with invalidCardAction, whose
	 * listener dismisses the dialog and retakes. The built-in alert and page retake, log the end
	 * of the invalid page, and then dismiss themselves.
	 */
	public final void showInvalidCardDialog() {
		SdkHelper.logEvent(this, "failed_fast_id_check");
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
		InvalidCardAction invalidCardAction = new InvalidCardAction();
		invalidCardAction.setOrientation(InvalidCardAction.Orientation.portrait);
		invalidCardAction.setOnInvalidCardActionListener(new InvalidCardAction.OnInvalidCardActionListener() {

			@Override
			public void onRecaptureConfirm() {
				dialog.dismiss();
				auditLogManager.logEndTimeOfInvalidCardPage(MacauID2002Activity.this);
				retakeCard();
			}
		});
		if (defaultDialog) {
			if (verificationCallback != null) {
				verificationCallback.onDefaultInvalidDialog(new AlertDialog.Builder(this), invalidCardAction);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID));
				// Not cancelable, so the only way out of the alert is the recapture button.
				builder.setCancelable(false);
				builder.setPositiveButton(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN_MACAUID), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						retakeCard();
						auditLogManager.logEndTimeOfInvalidCardPage(MacauID2002Activity.this);
						dialog.dismiss();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		} else {
			if (verificationCallback != null) {
				verificationCallback.onCustomInvalidPage(dialog, invalidCardAction);
			} else {
				final Dialog invalidPage = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
				// Full-screen page from tlk_invalid_card; the instruction text is set only if that
				// view exists in the layout.
				invalidPage.setContentView(R.layout.tlk_invalid_card);

				TextView invalidInstr = (TextView) invalidPage.findViewById(R.id.tlk_invalid_instr);
				if (invalidInstr != null) {
					invalidInstr.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_INSTR_MACAUID));
				}
				Button reCaptureBtn = (Button) invalidPage.findViewById(R.id.tlk_recapture_card);
				reCaptureBtn.setText(LocalizedManager.getString(StringKey.UI_CARD_INVALID_PAGE_BTN_MACAUID));
				reCaptureBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						retakeCard();
						auditLogManager.logEndTimeOfInvalidCardPage(MacauID2002Activity.this);
						invalidPage.dismiss();
					}
				});
				invalidPage.show();
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the card images on screen out of screenshots and non-secure displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		// A debug preference can lower or raise the minimum brightness; the field's default is
		// used when the key is absent.
		SharedPreferences pref = getSharedPreferences("tlk.config.prefs", MODE_PRIVATE);
		minBrightness = pref.getFloat("tlk.debug.brightness.min", minBrightness);
		// All files for this card type go into a macauID2002 subfolder of the inherited filePath.
		filePath += "/macauID2002";
		// The directory is prepared only on a fresh start; when the activity is recreated in the
		// middle of a capture, the files already written stay in place.
		if (savedInstance.getCurrentRequestCode() == -1) {
			SdkHelper.prepareDirectory(this, filePath);
		}
	}

	@Override
	public final void setResultAndFinish(int resultCode, Intent data) {
		// Every exit path goes through here, so clearing the static store and savedInstance first
		// means the next scan starts with no leftover images, paths or invalid count.
		CardContentStore.contents.clear();
		savedInstance.resetInstance();
		super.setResultAndFinish(resultCode, data);
	}
}
