/*
 * Launches card-capture screens for Hong Kong, Macau and mainland-entry ID documents, then shows
 * what each capture returns, as recognised text and images, and sends it on through DataTransfer.
 * A capture button calls toCaptureView, which clears filePaths and starts a capture activity;
 * onActivityResult fills filePaths, cardType and one of the two submitted-data models; onSubmit
 * then reads that same state. cardType decides which model is sent, so a submit before any capture
 * sends whatever these fields hold at that moment. Layouts swap between the start screen
 * (updateLayout) and the result screen, and debugMode, switched by a touch gesture, sets the start
 * screen's background.
 */
package com.soltalio.yflink.library.yfekyc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.telletro.card.CardType;
import com.telletro.card.model.CardInfo;
import com.telletro.card.model.CnGen2Info;
import com.telletro.card.model.EepInfo;
import com.telletro.card.model.MacauIDInfo;
import com.telletro.ekyc.eepcnid.CaptureEepCnidActivity;
import com.telletro.ekyc.hkid.CaptureHkid03Activity;
import com.telletro.ekyc.hkid.CaptureHkid18Activity;
import com.telletro.ekyc.macauID.CaptureMacauID02Activity;
import com.telletro.ekyc.macauID.CaptureMacauID13Activity;
import com.telletro.ekyc.passportcnid.CapturePassportCnidActivity;
import com.telletro.utils.CaptureType;
import com.telletro.utils.IntegrateHKIDApi;
import com.soltalio.yflink.library.yfekyc.constant.EkycConstant;
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedData;
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedDataCnId;
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedDataForHkId;
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedDataForMaCauId;

import app.model.cardtype.CardType2;
import app.model.carddata.CardCardData;
import app.model.carddata.EepCardData;
import app.model.carddata.MacauCardData;
import app.ui.toolbar.ToolbarActivity;

import common.util.EkycUtils;

import app.locale.insets.StatusBarBuilder;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Both layouts are loaded into this one activity, so findViewById only resolves views of whichever
 * layout setContentView loaded last.
 */
public class SampleActivity extends ToolbarActivity {
    public static final String TAG = SampleActivity.class.getSimpleName();
    /**
     * Sent with every capture launch in toCaptureView; onActivityResult handles results without
     * comparing requestCode to it.
     */
    public final int CAPTURE_REQUEST_CODE = 105;
    /**
     * Filled by the HKID and Macau branches of onActivityResult and sent by onSubmit whenever
     * cardType is not CNID.
     */
    public UserSubmittedData userSubmittedData;
    /**
     * Filled by the EEP branch of onActivityResult and sent only when cardType is CNID.
     */
    public UserSubmittedDataCnId userSubmittedDataEepCnid;
    /**
     * Maps "0", "1", … to the file names a capture returns, in list order; created in onCreate, so
     * every handler that calls clear() relies on onCreate having run first.
     */
    public HashMap<String, String> filePaths;
    /**
     * Set to "temp/" in onCreate; cleanImage and onClear clean up below this path.
     */
    public String rootPath;
    public CardType cardType;
    /**
     * Switched by the gesture in onTouchEvent and read again by updateLayout, so it survives a
     * move between layouts.
     */
    public boolean debugMode = false;
    /**
     * Time of the last counted two-finger tap; 0 means the next tap starts a new sequence.
     */
    public long previousTapTimeStamp = 0;
    public int tapFiveTimes = 0;
    /**
     * Static, so one value is shared by every instance of the activity; onSubmit reads it to
     * choose between the saveToFile method and its own inline send.
     */
    public static boolean saveToFile = false;

    /**
     * Deletes depth-first: children go before their parent, because File.delete does not remove a
     * directory that still has entries.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        // Runs for plain files and for directories once they are emptied; the boolean result is
        // ignored, so a failed delete goes unreported.
        fileOrDirectory.delete();
    }

    /**
     * Formats the HKID OCR fields into the result screen's text view, one "Label: value" line per
     * field, and blanks the view when there is no result.
     */
    private void displayOCRResultForHkID(CardInfo result) {
        TextView cardOcr = findViewById(R.id.tlk_card_ocr);
        // Returns quietly when the current layout has no such view, e.g. when it is called while
        // the start layout is showing.
        if (cardOcr == null)
            return;
        if (result != null) {
            String permanent = "";
            // Each field defaults to "" because TextUtils.isEmpty treats null and "" alike;
            // appending a null String to a StringBuilder would print "null".
            if (!TextUtils.isEmpty(result.getPermanentResident())) {
                permanent = result.getPermanentResident();
            }

            String chineseName = "";
            if (!TextUtils.isEmpty(result.getChineseName())) {
                chineseName = result.getChineseName();
            }

            String englishName = "";
            if (!TextUtils.isEmpty(result.getCardHolderName())) {
                englishName = result.getCardHolderName();
            }

            String comCode = "";
            if (!TextUtils.isEmpty(result.getChineseCommercialCode())) {
                comCode = result.getChineseCommercialCode();
            }

            String dob = "";
            if (!TextUtils.isEmpty(result.getDateOfBirth())) {
                dob = result.getDateOfBirth();
            }

            String symbol = "";
            if (!TextUtils.isEmpty(result.getSymbol())) {
                symbol = result.getSymbol();
            }

            String isD = "";
            if (!TextUtils.isEmpty(result.getFirstRegDate())) {
                isD = result.getFirstRegDate();
            }

            String regD = "";
            if (!TextUtils.isEmpty(result.getRegDate())) {
                regD = result.getRegDate();
            }

            String sex = "";
            if (!TextUtils.isEmpty(result.getSex())) {
                sex = result.getSex();
            }

            String hkid = "";
            if (!TextUtils.isEmpty(result.getHkidCardNumber())) {
                hkid = result.getHkidCardNumber();
            }

            // The last line has no trailing newline. FirstRegDate is shown under "Issue Date" and
            // RegDate under "Reg Date".
            cardOcr.setText(new StringBuilder()
                    .append("Permanent: ").append(permanent).append("\n")
                    .append("Chinese name: ").append(chineseName).append("\n")
                    .append("English name: ").append(englishName).append("\n")
                    .append("Chinese commercial code: ").append(comCode).append("\n")
                    .append("Data of birthday: ").append(dob).append("\n")
                    .append("Symbol: ").append(symbol).append("\n")
                    .append("Issue Date: ").append(isD).append("\n")
                    .append("Reg Date: ").append(regD).append("\n")
                    .append("Gender: ").append(sex).append("\n")
                    .append("HKID: ").append(hkid).toString()
            );
        } else {
            // A null result clears any text left from an earlier capture.
            cardOcr.setText("");
        }
    }

    /**
     * Same scheme as the HKID version, but for Macau fields, including the three MRZ lines.
     */
    private void displayOCRResultForMacauID(MacauIDInfo result) {
        TextView cardOcr = findViewById(R.id.tlk_card_ocr);
        if (cardOcr == null)
            return;
        if (result != null) {
            String chineseName = "";
            if (!TextUtils.isEmpty(result.getChineseName())) {
                chineseName = result.getChineseName();
            }

            String englishName = "";
            if (!TextUtils.isEmpty(result.getEnglishName())) {
                englishName = result.getEnglishName();
            }

            String comCode = "";
            if (!TextUtils.isEmpty(result.getChineseCommercialCode())) {
                comCode = result.getChineseCommercialCode();
            }

            String dob = "";
            if (!TextUtils.isEmpty(result.getDateOfBirth())) {
                dob = result.getDateOfBirth();
            }

            String isD = "";
            if (!TextUtils.isEmpty(result.getDateOfFirstIssue())) {
                isD = result.getDateOfFirstIssue();
            }

            String regD = "";
            if (!TextUtils.isEmpty(result.getDateOfIssue())) {
                regD = result.getDateOfIssue();
            }

            String expD = "";
            if (!TextUtils.isEmpty(result.getDateOfExpiry())) {
                expD = result.getDateOfExpiry();
            }

            String gender = "";
            if (!TextUtils.isEmpty(result.getSex())) {
                gender = result.getSex();
            }

            String macId = "";
            if (!TextUtils.isEmpty(result.getMacauIdCardNumber())) {
                macId = result.getMacauIdCardNumber();
            }

            String mrz1 = "";
            if (!TextUtils.isEmpty(result.getMrz1())) {
                mrz1 = result.getMrz1();
            }

            String mrz2 = "";
            if (!TextUtils.isEmpty(result.getMrz2())) {
                mrz2 = result.getMrz2();
            }

            String mrz3 = "";
            if (!TextUtils.isEmpty(result.getMrz3())) {
                mrz3 = result.getMrz3();
            }

            // The text starts with "\n", so the view shows one blank line above the first field.
            cardOcr.setText(new StringBuilder()
                    .append("\nChinese name: ").append(chineseName).append("\n")
                    .append("English name: ").append(englishName).append("\n")
                    .append("Chinese commercial code: ").append(comCode).append("\n")
                    .append("Data of birthday: ").append(dob).append("\n")
                    .append("Issue Date: ").append(isD).append("\n")
                    .append("Reg Date: ").append(regD).append("\n")
                    .append("Expiry Date: ").append(expD).append("\n")
                    .append("Gender: ").append(gender).append("\n")
                    .append("MCID: ").append(macId).append("\n")
                    .append("MRZ1: ").append(mrz1).append("\n")
                    .append("MRZ2: ").append(mrz2).append("\n")
                    .append("MRZ3: ").append(mrz3).toString()
            );
        } else {
            cardOcr.setText("");
        }
    }

    /**
     * Builds one text block from the EEP fields followed by the mainland ID fields, each line
     * prefixed "CN".
     */
    private String generateEepCNidCardResult(CnGen2Info cnIdResult, EepInfo eepResult) {
        String cardResult = "";

        // Both results must be non-null; if either is null the method returns "" and the caller
        // shows empty text.
        if (eepResult != null && cnIdResult != null) {
            String chineseName = "";
            if (!TextUtils.isEmpty(eepResult.getChineseName())) {
                chineseName = eepResult.getChineseName();
            }

            String englishName = "";
            if (!TextUtils.isEmpty(eepResult.getCardHolderName())) {
                englishName = eepResult.getCardHolderName();
            }

            String sex = "";
            if (!TextUtils.isEmpty(eepResult.getSex())) {
                sex = eepResult.getSex();
            }

            String bday = "";
            if (!TextUtils.isEmpty(eepResult.getDateOfBirth())) {
                bday = eepResult.getDateOfBirth();
            }

            String mrz = "";
            if (!TextUtils.isEmpty(eepResult.getMrz())) {
                mrz = eepResult.getMrz();
            }

            String permitNo = "";
            if (!TextUtils.isEmpty(eepResult.getPermitNo())) {
                permitNo = eepResult.getPermitNo();
            }

            String IssueDate = "";
            if (!TextUtils.isEmpty(eepResult.getIssueDate())) {
                IssueDate = eepResult.getIssueDate();
            }

            String IssuePlace = "";
            if (!TextUtils.isEmpty(eepResult.getIssuePlace())) {
                IssuePlace = eepResult.getIssuePlace();
            }

            String ExpirationDate = "";
            if (!TextUtils.isEmpty(eepResult.getExpirationDate())) {
                ExpirationDate = eepResult.getExpirationDate();
            }

            String ExpirationPeriod = "";
            if (!TextUtils.isEmpty(eepResult.getExpirationPeriod())) {
                ExpirationPeriod = eepResult.getExpirationPeriod();
            }

            String IssuingAuthority = "";
            if (!TextUtils.isEmpty(eepResult.getIssuingAuthority())) {
                IssuingAuthority = eepResult.getIssuingAuthority();
            }

            String CnChineseName = "";
            if (!TextUtils.isEmpty(cnIdResult.getChineseName())) {
                CnChineseName = cnIdResult.getChineseName();
            }

            String CnSex = "";
            if (!TextUtils.isEmpty(cnIdResult.getSex())) {
                CnSex = cnIdResult.getSex();
            }

            String Ethnicity = "";
            if (!TextUtils.isEmpty(cnIdResult.getEthnicity())) {
                Ethnicity = cnIdResult.getEthnicity();
            }

            String CnBday = "";
            if (!TextUtils.isEmpty(cnIdResult.getDateOfBirth())) {
                CnBday = cnIdResult.getDateOfBirth();
            }

            String Address = "";
            if (!TextUtils.isEmpty(cnIdResult.getAddress())) {
                Address = cnIdResult.getAddress();
            }

            String CnNumber = "";
            if (!TextUtils.isEmpty(cnIdResult.getCnNumber())) {
                CnNumber = cnIdResult.getCnNumber();
            }

            String CnIssueDate = "";
            if (!TextUtils.isEmpty(cnIdResult.getIssueDate())) {
                CnIssueDate = cnIdResult.getIssueDate();
            }

            String CnExpirationDate = "";
            if (!TextUtils.isEmpty(cnIdResult.getExpirationDate())) {
                CnExpirationDate = cnIdResult.getExpirationDate();
            }

            String CnExpirationPeriod = "";
            if (!TextUtils.isEmpty(cnIdResult.getExpirationPeriod())) {
                CnExpirationPeriod = cnIdResult.getExpirationPeriod();
            }

            String CnIssuingAuthority = "";
            if (!TextUtils.isEmpty(cnIdResult.getIssuingAuthority())) {
                CnIssuingAuthority = cnIdResult.getIssuingAuthority();
            }

            cardResult = new StringBuilder()
                    .append("Chinese name: ").append(chineseName).append("\n")
                    .append("English name: ").append(englishName).append("\n")
                    .append("Gender: ").append(sex).append("\n")
                    .append("Birthday: ").append(bday).append("\n")
                    .append("Mrz: ").append(mrz).append("\n")
                    .append("Eep no.: ").append(permitNo).append("\n")
                    .append("Issue date: ").append(IssueDate).append("\n")
                    .append("Issuing place: ").append(IssuePlace).append("\n")
                    .append("Expiration date: ").append(ExpirationDate).append("\n")
                    .append("Expiration period: ").append(ExpirationPeriod).append("\n")
                    .append("Issuing authority: ").append(IssuingAuthority).append("\n")
                    .append("CN Chinese name: ").append(CnChineseName).append("\n")
                    .append("CN Gender: ").append(CnSex).append("\n")
                    .append("CN Ethnicity: ").append(Ethnicity).append("\n")
                    .append("CN Birthday: ").append(CnBday).append("\n")
                    .append("CN Address: ").append(Address).append("\n")
                    .append("Cn no.: ").append(CnNumber).append("\n")
                    .append("CN Issue date: ").append(CnIssueDate).append("\n")
                    .append("CN Expiration date: ").append(CnExpirationDate).append("\n")
                    .append("CN Expiration period: ").append(CnExpirationPeriod).append("\n")
                    .append("CN Issuing authority: ").append(CnIssuingAuthority).toString();
        }

        // Unlike the display methods, this returns the text, and onActivityResult places it in the
        // view.
        return cardResult;
    }

    /**
     * Counts a network as connected while it is still connecting, so the result can be true before
     * traffic can flow; with no ConnectivityManager or no active network it returns false.
     */
    private boolean isConnectedToNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                connected = true;
        }

        return connected;
    }

    /**
     * Sends the current capture with DataTransfer, choosing the constructor by cardType: CNID gets
     * the mainland model, any other type gets the shared model plus the card type. A null
     * filePaths only shows a toast.
     */
    private void saveToFile() {
        if (filePaths != null) {
            if (cardType == CardType.CNID) {
                new DataTransfer(this, userSubmittedDataEepCnid).execute(filePaths);
            } else {
                new DataTransfer(this, userSubmittedData, cardType).execute(filePaths);
            }
        } else {
            Toast.makeText(this, "Generate data not OK", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the HKID OCR fields one-to-one into a new submission model without defaulting nulls;
     * cardInfo must be non-null because every line dereferences it.
     */
    private UserSubmittedData setUserSubmittedDataForHkID(CardInfo cardInfo) {
        UserSubmittedDataForHkId data = new UserSubmittedDataForHkId();
        data.setCardHolderChineseName(cardInfo.getChineseName());
        data.setCardHolderName(cardInfo.getCardHolderName());
        data.setChineseCommercialCode(cardInfo.getChineseCommercialCode());
        data.setDateofBirth(cardInfo.getDateOfBirth());
        data.setFirstRegistrationDate(cardInfo.getFirstRegDate());
        data.setHkidCardNumber(cardInfo.getHkidCardNumber());
        data.setPermanentResident(cardInfo.getPermanentResident());
        data.setRegistrationDate(cardInfo.getRegDate());
        data.setSex(cardInfo.getSex());
        data.setSymbol(cardInfo.getSymbol());

        return data;
    }

    /**
     * Macau counterpart of the HKID copy. It also copies the commercial code converted to Chinese,
     * which the on-screen text does not show.
     */
    private UserSubmittedData setUserSubmittedDataForMacauID(MacauIDInfo macauInfo) {
        UserSubmittedDataForMaCauId data = new UserSubmittedDataForMaCauId();
        data.setChineseName(macauInfo.getChineseName());
        data.setEnglishName(macauInfo.getEnglishName());
        data.setChineseCommercialCode(macauInfo.getChineseCommercialCode());
        data.setChineseCommercialCodeToChinese(macauInfo.getChineseCommercialCodeToChinese());
        data.setDateOfBirth(macauInfo.getDateOfBirth());
        data.setMacauIDCardNumber(macauInfo.getMacauIdCardNumber());
        data.setSex(macauInfo.getSex());
        data.setDateOfFirstIssue(macauInfo.getDateOfFirstIssue());
        data.setDateOfIssue(macauInfo.getDateOfIssue());
        data.setDateOfExpiry(macauInfo.getDateOfExpiry());
        data.setMRZ1(macauInfo.getMrz1());
        data.setMRZ2(macauInfo.getMrz2());
        data.setMRZ3(macauInfo.getMrz3());

        return data;
    }

    /**
     * Merges the mainland ID and EEP results into one model. Issue and expiration dates become the
     * valid start and end dates, and the EEP issue place becomes the issuing province. Both
     * arguments must be non-null.
     */
    private UserSubmittedDataCnId setUserSubmittedDataForCnid(CnGen2Info cnId, EepInfo eepCard) {
        UserSubmittedDataCnId data = new UserSubmittedDataCnId();
        data.setCnidCardHolderName(cnId.getChineseName());
        data.setCnidDateOfBirth(cnId.getDateOfBirth());
        data.setCnidCardNumber(cnId.getCnNumber());
        data.setCnidGender(cnId.getSex());
        data.setResidentialAddress(cnId.getAddress());
        data.setCnidIssuingAuthority(cnId.getIssuingAuthority());
        data.setCnidValidStartDate(cnId.getIssueDate());
        data.setCnidValidEndDate(cnId.getExpirationDate());
        data.setNation(cnId.getEthnicity());
        data.setEepCardNumber(eepCard.getPermitNo());
        data.setEepCardHolderName(eepCard.getChineseName());
        data.setEepCardEnglishHolderName(eepCard.getCardHolderName());
        data.setEepDateOfBirth(eepCard.getDateOfBirth());
        data.setEepGender(eepCard.getSex());
        data.setEepValidStartDate(eepCard.getIssueDate());
        data.setEepValidEndDate(eepCard.getExpirationDate());
        data.setMrzCode(eepCard.getMrz());
        data.setEepIssuingProvince(eepCard.getIssuePlace());
        data.setEepIssuingAuthority(eepCard.getIssuingAuthority());

        return data;
    }

    /**
     * Configures the capture library and starts the activity that matches the requested card type,
     * passing scan type, save path, timer and language as intent extras.
     */
    private void toCaptureView(CardType2 cardType) {
        // Empties the map before launching, so names from the previous capture are gone even if
        // the new capture returns fewer files.
        filePaths.clear();
        RadioGroup rg = findViewById(R.id.radio_group);
        String LanguageOrLocation = "EN";
        // The scan starts at child 1, so child 0 of the radio group is never read; with no match,
        // or a label other than "Eng", "简" or "繁", the language stays "EN".
        for (int i = 1; i < rg.getChildCount(); i++) {
            if (rg.getChildAt(i) instanceof RadioButton) {
                RadioButton btn = (RadioButton) rg.getChildAt(i);
                if (btn.isChecked()) {
                    String buttonString = btn.getText().toString();
                    if (buttonString.equals("Eng")) {
                        LanguageOrLocation = "EN";
                    } else if (buttonString.equals("简")) {
                        LanguageOrLocation = "SC";
                    } else if (buttonString.equals("繁")) {
                        LanguageOrLocation = "TC";
                    }
                }
            }
        }

        // The switch's checked state is inverted: switched on means checking enabled, so
        // disableChecking is false. The same value is stored in EkycUtils.disableChecking and
        // passed to the library.
        IntegrateHKIDApi.setDisableChecking(EkycUtils.disableChecking = !((Switch) findViewById(R.id.check_switch)).isChecked());
        IntegrateHKIDApi.setAppKey(EkycConstant.OCR_API_KEY);
        Intent cardIntent = null;
        CaptureType captureType = null;

        // Each case pairs a capture activity with its CaptureType; any other CardType2 value falls
        // to default and returns without launching or touching filePaths further.
        switch (cardType) {
            // HKID
            case HKID2003FV:
                cardIntent = new Intent(this, CaptureHkid03Activity.class);
                captureType = CaptureType.CARD2003FV;
                break;
            case HKID2018:
                cardIntent = new Intent(this, CaptureHkid18Activity.class);
                captureType = CaptureType.CARD2018;
                break;
            // MacauID
            case MACAUID2002:
                cardIntent = new Intent(this, CaptureMacauID02Activity.class);
                captureType = CaptureType.MACAUID2002;
                break;
            case MACAUID2013:
                cardIntent = new Intent(this, CaptureMacauID13Activity.class);
                captureType = CaptureType.MACAUID2013;
                break;

            // Cnid
            case EEPCNID:
                cardIntent = new Intent(this, CaptureEepCnidActivity.class);
                captureType = CaptureType.CARDEEP;
                break;
            case CNPASSPORT:
                cardIntent = new Intent(this, CapturePassportCnidActivity.class);
                captureType = CaptureType.GENERICPASSPORT;
                break;
            // Returning here also keeps cardIntent and captureType from being null on the lines
            // below.
            default:
                return;
        }

        // The timer value 600 and the path "temp/capture" go through unchanged; the path starts
        // with rootPath's "temp/".
        cardIntent.putExtra("tlk.card.scan.type", captureType.getType());
        cardIntent.putExtra("tlk.card.path", "temp/capture");
        cardIntent.putExtra("tlk.card.timerDuration.duration", 600);
        cardIntent.putExtra("com.telletro.card.languageOrLocale", LanguageOrLocation);

        // The outcome comes back through onActivityResult.
        this.startActivityForResult(cardIntent, CAPTURE_REQUEST_CODE);
    }

    private void updateWintoneDevCode(String devCode) {
        IntegrateHKIDApi.setAppKey(EkycConstant.OCR_API_KEY);
    }

    /**
     * Clears the remembered names, then deletes the rootPath folder under the app's files
     * directory together with everything inside it.
     */
    public void cleanImage() {
        filePaths.clear();
        final File rootFolder = new File(this.getBaseContext().getFilesDir(), rootPath);
        deleteRecursive(rootFolder);
    }

    /**
     * Sets the full-screen window flag, which hides the status bar; onStart later applies its own
     * bar settings through StatusBarBuilder.
     */
    public void hideStatusBar() {
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Handles every capture result whatever its request code. Failure codes each show a toast and
     * return; otherwise the result type picks a branch that fills the shared state and shows the
     * result layout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED and codes 2–12 each stop here with a message; RESULT_OK and any other
        // code go on to the data check.
        Log.v(TAG, "onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");

        // Check if request failed
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "Canceled", Toast.LENGTH_SHORT).show();
            return;
        } else if (resultCode == 2) {
            Toast.makeText(this, "Time out", Toast.LENGTH_SHORT).show();
            return;
        } else if (resultCode == 3) {
            Toast.makeText(this, "Cannot detect valid card", Toast.LENGTH_SHORT).show();
            return;
        } else if (resultCode == 4) {
            Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            return;
        } else if (resultCode == 5) {
            Toast.makeText(this, "No gravity sensor", Toast.LENGTH_SHORT).show();
            return;
        } else if (resultCode == 6) {
            Toast.makeText(this, "Cannot detect google play services", Toast.LENGTH_SHORT).show();
            return;
        } else if (resultCode == 7) {
            Toast.makeText(this, "Make sure you connect to Internet\nand have Google Play Services pre-installed", Toast.LENGTH_SHORT).show();
            return;
        } else if (resultCode == 8) {
            // Codes 8 and 9 show the error text the capture supplies under "tlk.card.error";
            // without that extra they return silently.
            if (data.hasExtra("tlk.card.error")) {
                Toast.makeText(this, data.getStringExtra("tlk.card.error"), Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (resultCode == 9) {
            if (data.hasExtra("tlk.card.error")) {
                Toast.makeText(this, data.getStringExtra("tlk.card.error"), Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (resultCode == 10) {
            Toast.makeText(this, "No NFC module", Toast.LENGTH_SHORT).show();
            return;
        } else if (resultCode == 11) {
            Toast.makeText(this, "NFC Permission denied", Toast.LENGTH_SHORT).show();
            return;
        } else if (resultCode == 12) {
            Toast.makeText(this, "invalid nfc", Toast.LENGTH_SHORT).show();
            return;
        } else if (data == null) {
            // Checked only after the code ladder, so for codes 8 and 9 data is used without this
            // guard.
            Toast.makeText(this, "Missing captured data", Toast.LENGTH_SHORT).show();
            return;
        }

        // Retrieve the result.
        if (EkycUtils.getCardResult(data) instanceof CardCardData) {
            // getCardResult is called again for the cast. Because the instanceof test above has
            // already passed, the value is non-null here.
            CardCardData cardData = (CardCardData) EkycUtils.getCardResult(data);

            if (cardData == null) {
                Toast.makeText(this, "Cannot retrieve data from SDK", Toast.LENGTH_SHORT).show();
            } else {
                // cardType comes from the card itself; onSubmit uses it to choose the DataTransfer
                // constructor.
                cardType = cardData.cardInfo.getCardType();
                // The result layout has to be loaded before the findViewById calls below, because
                // those views exist only in it.
                setContentView(R.layout.yfekyc_layout_card_result);

                TextView cardOCR = findViewById(R.id.tlk_card_ocr);
                // The listener reads the view's text at click time, so it copies whatever text is
                // set after it is attached.
                cardOCR.setOnClickListener(view -> {
                    EkycUtils.copyToClipboard(view.getContext(), "ocr-result", cardOCR.getText().toString());
                    Toast.makeText(view.getContext(), R.string.resources_text_copied, Toast.LENGTH_SHORT).show();
                });
                ImageView preview1 = findViewById(R.id.tlk_card_preview_1);
                // photo
                if (cardData.responses != null) {
                    // Only the first response is decoded; a null bitmap from bad bytes leaves the
                    // preview blank.
                    Bitmap photo = BitmapFactory.decodeByteArray(cardData.responses.get(0), 0, cardData.responses.get(0).length);
                    preview1.setImageBitmap(photo);
                }
                // OCR
                displayOCRResultForHkID(cardData.cardInfo);
                // Remember the name for saving later
                for (int i = 0; i < cardData.names.size(); ++i) {
                    // Keys are decimal indexes, e.g. names ["a.jpg","b.jpg"] give
                    // {"0":"a.jpg","1":"b.jpg"}.
                    filePaths.put("" + i, cardData.names.get(i));
                }
                // Replaces any previous HKID or Macau model; the mainland model field is left as
                // it was.
                userSubmittedData = setUserSubmittedDataForHkID(cardData.cardInfo);
            }

        } else if (EkycUtils.getCardResult(data) instanceof MacauCardData) {
            MacauCardData macauCardData = (MacauCardData) EkycUtils.getCardResult(data);

            if (macauCardData == null) {
                Toast.makeText(this, "Cannot retrieve data from SDK", Toast.LENGTH_SHORT).show();
            } else {
                // Same flow as the HKID branch; the card type taken from macauInfo is what
                // onSubmit later passes to DataTransfer.
                cardType = macauCardData.macauInfo.getCardType();
                setContentView(R.layout.yfekyc_layout_card_result);

                TextView cardOCR = findViewById(R.id.tlk_card_ocr);
                cardOCR.setOnClickListener(view -> {
                    EkycUtils.copyToClipboard(view.getContext(), "ocr-result", cardOCR.getText().toString());
                    Toast.makeText(view.getContext(), R.string.resources_text_copied, Toast.LENGTH_SHORT).show();
                });
                ImageView preview1 = findViewById(R.id.tlk_card_preview_1);
                // photo
                if (macauCardData.responses != null) {
                    // Again only the first image is shown, in the first preview.
                    Bitmap photo = BitmapFactory.decodeByteArray(macauCardData.responses.get(0), 0, macauCardData.responses.get(0).length);
                    preview1.setImageBitmap(photo);
                }
                // OCR
                displayOCRResultForMacauID(macauCardData.macauInfo);
                // Remember the name for saving later
                for (int i = 0; i < macauCardData.names.size(); ++i) {
                    filePaths.put("" + i, macauCardData.names.get(i));
                }
                userSubmittedData = setUserSubmittedDataForMacauID(macauCardData.macauInfo);
            }
        } else if (EkycUtils.getCardResult(data) instanceof EepCardData) {
            // The EEP branch is the only one that fills userSubmittedDataEepCnid, and it leaves
            // userSubmittedData untouched.
            EepCardData eepCardData = (EepCardData) EkycUtils.getCardResult(data);
            if (eepCardData == null) {
                Toast.makeText(this, "Cannot retrieve data from SDK", Toast.LENGTH_SHORT).show();
            } else {
                // CNID is set here, not read from the card, so onSubmit routes this capture to the
                // mainland model.
                cardType = CardType.CNID;
                for (int i = 0; i < eepCardData.names.size(); i++) {
                    Log.d("outputCnID", eepCardData.names.get(i));
                    filePaths.put("" + i, eepCardData.names.get(i));
                }
                // Built before the layout change; that order is fine because this step reads no
                // views.
                userSubmittedDataEepCnid = setUserSubmittedDataForCnid(eepCardData.cnGen2Info, eepCardData.eepInfo);
                setContentView(R.layout.yfekyc_layout_card_result);

                TextView cardOCR = findViewById(R.id.tlk_card_ocr);
                cardOCR.setOnClickListener(view -> {
                    EkycUtils.copyToClipboard(view.getContext(), "ocr-result", cardOCR.getText().toString());
                    Toast.makeText(view.getContext(), R.string.resources_text_copied, Toast.LENGTH_SHORT).show();
                });
                // photo
                if (eepCardData.responses != null) {
                    ImageView preview1 = findViewById(R.id.tlk_card_preview_1);
                    ImageView preview2 = findViewById(R.id.tlk_card_preview_2);
                    ImageView preview3 = findViewById(R.id.tlk_card_preview_3);

                    // Expects at least three responses: index 0 goes to the mainland ID preview, 1
                    // to the EEP preview and 2 to the third preview.
                    Bitmap photoCn = BitmapFactory.decodeByteArray(eepCardData.responses.get(0), 0, eepCardData.responses.get(0).length);
                    preview1.setImageBitmap(photoCn);
                    Bitmap photoEep = BitmapFactory.decodeByteArray(eepCardData.responses.get(1), 0, eepCardData.responses.get(1).length);
                    preview2.setImageBitmap(photoEep);
                    Bitmap photoZa = BitmapFactory.decodeByteArray(eepCardData.responses.get(2), 0, eepCardData.responses.get(2).length);
                    preview3.setImageBitmap(photoZa);
                }
            }
            Log.d("filePaths", "filePaths.size: " + filePaths.size());
            for (String key : filePaths.keySet()) {
                Log.d("filePaths", "filePaths::: " + filePaths.get(key));
            }
            // Placed after the if/else, so the text is set here instead of inside the non-null
            // branch.
            TextView cardOcr = findViewById(R.id.tlk_card_ocr);
            cardOcr.setText(generateEepCNidCardResult(eepCardData.cnGen2Info, eepCardData.eepInfo));
        }
    }

    /**
     * Button handlers: each one only passes its card type to toCaptureView.
     */
    public void onCaptureEepCnid(View view) {
        toCaptureView(CardType2.EEPCNID);
    }

    public void onCaptureHkid03(View view) {
        toCaptureView(CardType2.HKID2003FV);
    }

    public void onCaptureHkid18(View view) {
        toCaptureView(CardType2.HKID2018);
    }

    public void onCaptureMacauID02(View view) {
        toCaptureView(CardType2.MACAUID2002);
    }

    public void onCaptureMacauID13(View view) {
        toCaptureView(CardType2.MACAUID2013);
    }

    /**
     * Empties the name map and asks the library to clean rootPath and "nfc/". The submitted-data
     * models and cardType stay set.
     */
    public void onClear(View view) {
        filePaths.clear();
        IntegrateHKIDApi.cleanUp(this, rootPath);
        IntegrateHKIDApi.cleanUp(this, "nfc/");
    }

    /**
     * Returns to the start layout; the background is reapplied from debugMode.
     */
    public void onComplete(View view) {
        updateLayout();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Glare detection is turned off for the library before any capture can start.
        super.onCreate(savedInstanceState);

        // TLKIDAPI
        IntegrateHKIDApi.setDisableGlareDetection(true);

        // Loads the start layout first so the window exists when the full-screen flag is set.
        // filePaths and rootPath are assigned afterwards; no handler can run before this method
        // returns.
        updateLayout();
        hideStatusBar();
        filePaths = new HashMap<>();
        rootPath = "temp/";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Configure the system bars with the resource colour.
        StatusBarBuilder.Builder config = StatusBarBuilder.with(this);
        // Runs on every start, so these bar colours override earlier window settings each time the
        // activity becomes visible.
        config.setFullScreen(false);
        ColorDrawable statusBarColor = new ColorDrawable(ContextCompat.getColor(this, R.color.resources_color_ff));
        config.statusBarColor = statusBarColor;
        // The dark-mode status colour falls back to the same colour only when none was set before.
        if (!config.statusBarDarkColorSet) {
            config.statusBarDarkColor = statusBarColor;
        }
        config.mode = 2;
        config.setDarkFont(false);
        config.navigationBarColor = new ColorDrawable(ContextCompat.getColor(this, R.color.resources_color_ff));
        config.fitsSystemWindows = true;
        config.build().apply();
    }

    /**
     * Refuses to send without a network; otherwise the static saveToFile flag decides whether the
     * saveToFile method does the send or this method does it inline. Both paths branch on cardType
     * the same way.
     */
    public void onSubmit(View view) {
        if (!isConnectedToNetwork(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "No Internet Access", Toast.LENGTH_SHORT).show();

        } else {

            if (saveToFile) {
                Log.d("saveToFile", "saveToFile: " + saveToFile);
                saveToFile();
            } else {
                if (filePaths != null) {
                    if (cardType == CardType.CNID) {
                        new DataTransfer(this, userSubmittedDataEepCnid).execute(filePaths);
                    } else {
                        new DataTransfer(this, userSubmittedData, cardType).execute(filePaths);
                    }
                } else {
                    // Shown only when filePaths is null; an empty map is still sent.
                    Toast.makeText(this, "Submit data not OK", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Counts rapid two-finger taps; five taps less than 500 ms apart toggle debugMode and switch
     * the root background between white and black.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Repeated quick two-finger taps toggle debug mode.
        if (event.getPointerCount() == 2 && event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
            // ACTION_POINTER_2_DOWN matches the second finger landing; the pointer-count check
            // above ensures exactly two fingers.
            long currentTapTimeStamp = System.currentTimeMillis();
            long timeDiff = currentTapTimeStamp - previousTapTimeStamp;
            // Trace: the first tap follows previousTapTimeStamp 0, so the gap is huge and the
            // count resets to 0; taps two to five, each within 500 ms, raise it to 1, 2, 3 and 4.
            if (timeDiff < 500)
                tapFiveTimes++;
            else
                tapFiveTimes = 0;
            // At 4 the mode flips. Resetting the timestamp to 0 makes the next tap start counting
            // from 0 again.
            if (tapFiveTimes >= 4) {
                LinearLayout root = findViewById(R.id.root_view);
                debugMode = !debugMode;
                if (debugMode) {
                    root.setBackgroundColor(Color.WHITE);
                } else {
                    root.setBackgroundColor(Color.BLACK);
                }
                // root_view must exist in the current layout, so the toggle relies on the start or
                // result layout defining it.
                previousTapTimeStamp = 0;
            } else
                previousTapTimeStamp = System.currentTimeMillis();
        } else
            return false;
        // Returns true only for the handled gesture; every other touch returns false.
        return true;
    }

    /**
     * Reloads the start layout, which drops the result views, then stamps it with the current
     * local time and repaints the background from debugMode.
     */
    public void updateLayout() {
        setContentView(R.layout.activity_sample);
        TextView ds = findViewById(R.id.datestamp);
        // The pattern yields eight date digits, a space, then 24-hour hours and minutes, e.g.
        // "yyyyMMdd HH:mm" gives 13 characters plus the colon.
        SimpleDateFormat dformat = new SimpleDateFormat("yyyyMMdd HH:mm");
        ds.setText(dformat.format(new Date()));

        // Background colour follows debug mode.
        LinearLayout root = findViewById(R.id.root_view);
        // White means debug mode is on, black means off, matching the toggle in onTouchEvent.
        if (debugMode) {
            root.setBackgroundColor(Color.WHITE);
        } else {
            root.setBackgroundColor(Color.BLACK);
        }
    }
}
