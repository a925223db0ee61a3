/*
 * Sends captured ID-card images and user-entered details for identity verification, as a
 * background task that either PUTs a JSON request to the server or writes that JSON to the app's
 * private storage. Each constructor fixes the card type, creates a time-based reference and builds
 * the request URL from it. onPreExecute shows a progress dialog on the main thread. doInBackground
 * checks the image map, builds the JSON in constructJsonString and passes it to httpPut or
 * saveToFile according to the static SampleActivity.saveToFile flag. onPostExecute closes the
 * progress dialog, reads the result as the server's JSON reply and shows it in a dialog with a
 * copy button.
 */
package com.soltalio.yflink.library.yfekyc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telletro.card.CardType;
import com.soltalio.yflink.library.yfekyc.exception.Error;
import com.soltalio.yflink.library.yfekyc.exception.SubmitErrorException;
import com.soltalio.yflink.library.yfekyc.model.EncryptedData;
import com.soltalio.yflink.library.yfekyc.model.HttpRequestObjectCnId;
import com.soltalio.yflink.library.yfekyc.model.HttpRequestObjectForGeneric;
import com.soltalio.yflink.library.yfekyc.model.OtherReferences;
import com.soltalio.yflink.library.yfekyc.model.OtherReferencesCnId;
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedData;
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedDataCnId;

import app.ui.dialog.MultiDismissListener;

import common.util.DateFormatter;

import app.account.session.NetworkConfig;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The task input is a map of captured image file paths, progress values are strings, and the
 * result is the text that onPostExecute displays.
 */
public class DataTransfer extends AsyncTask<HashMap<String, String>, String, String> {


    /**
     * The activity is held weakly so a pending task does not keep it alive; saveToFile and
     * onPostExecute stop early once it has been cleared.
     */
    public WeakReference<SampleActivity> mActivity;
    /**
     * Chooses how many images constructJsonString requires and which request object it builds.
     */
    public CardType mCardType = null;
    /**
     * Set only by the generic-card constructor and read by the non-CNID branch of
     * constructJsonString.
     */
    public UserSubmittedData mUserSubmittedData = null;
    /**
     * Set only by the CNID constructor and read by the CNID branch of constructJsonString.
     */
    public UserSubmittedDataCnId mUserSubmittedDataCnId = null;
    /**
     * Fixed at construction and used both as the last URL segment and as the saved file name, so
     * two tasks built in the same second share it.
     */
    public String refNo;
    public boolean hasSubmitErrorException = true;
    /**
     * Created in onPreExecute, updated by onProgressUpdate and dismissed in onPostExecute.
     */
    public ProgressDialog progress;

    /**
     * Built once in the constructor and used unchanged by httpPut.
     */
    public String mURL;

    /** The IDVS server: the app's server URL setting (this machine's backend stand-in in runs and tests). */
    private static String idvsBaseUrl() {
        // A trailing slash is removed from the base, so appending a path that starts with "/"
        // leaves a single slash between them.
        String base = NetworkConfig.getBaseUrl();
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * The reference must exist before the URL is built, because the URL ends with it.
     */
    public DataTransfer(SampleActivity activity, UserSubmittedData userSubmittedData, CardType cardType) {
        mActivity = new WeakReference(activity);
        mUserSubmittedData = userSubmittedData;
        mCardType = cardType;
        refNo = this.generateApplicationReference();
        mURL = idvsBaseUrl() + "/idvs-web/restfulapi/v2/requests/OPENACCOUNT/" + refNo;
    }

    /**
     * Forces the card type to CNID, so constructJsonString requires seven entries and takes its
     * CNID branch.
     */
    public DataTransfer(SampleActivity activity, UserSubmittedDataCnId userSubmittedData) {
        mActivity = new WeakReference(activity);
        mCardType = CardType.CNID;
        mUserSubmittedDataCnId = userSubmittedData;
        refNo = this.generateApplicationReference();
        Log.d("refNo", "refNo: " + refNo);
        mURL = idvsBaseUrl() + "/idvs-web/restfulapi/v2/requests/POCAOS/" + refNo;
    }


    /**
     * Construct JSON String for the use of HTTP PUT
     * 构造 HTTP PUT请求的Http请求对象
     *
     * @param dataMap file paths of the captured images
     * @return JSON String, or null if the card type is not supported or serialization fails
     * @throws SubmitErrorException if not enough data was submitted for the card type
     */
    private String constructJsonString(HashMap<String, String> dataMap) throws SubmitErrorException {

        // Only the number of map entries is checked, not whether the files exist. For example, a
        // CNID map with seven entries, two of them pointing at missing files, passes here and
        // yields five data items below.
        switch (mCardType) {
            case HKID2003:
                if (dataMap.size() < 4) {
                    throw new SubmitErrorException(Error.MISSING_SUBMIT_DATA);
                }
                break;
            case HKID2018:
                if (dataMap.size() < 4) {
                    throw new SubmitErrorException(Error.MISSING_SUBMIT_DATA);
                }
                break;
            case MACAUID2002:
                if (dataMap.size() < 4) {
                    throw new SubmitErrorException(Error.MISSING_SUBMIT_DATA);
                }
                break;
            case MACAUID2013:
                if (dataMap.size() < 4) {
                    throw new SubmitErrorException(Error.MISSING_SUBMIT_DATA);
                }
                break;
            case CNPASSPORT:
            case CNID:
                if (dataMap.size() < 7) {
                    throw new SubmitErrorException(Error.MISSING_SUBMIT_DATA);
                }
                break;
            // Any other card type returns null, and doInBackground passes that null on to httpPut
            // or saveToFile.
            default:
                return null;
        }

        // CNPASSPORT passes the seven-entry check but is built in the generic branch, from
        // mUserSubmittedData.
        if ( this.mCardType == CardType.CNID){

            HttpRequestObjectCnId httpRequestObjectForCnId = new HttpRequestObjectCnId();
            httpRequestObjectForCnId.setProductName("POCCNIDEEP");
            httpRequestObjectForCnId.setProductID("POCCNIDEEP");
            httpRequestObjectForCnId.setEncryptionKeyAlias("idvs");
            httpRequestObjectForCnId.setAsynchronousRequest(false);
            httpRequestObjectForCnId.setGenerateCertificate(true);
            httpRequestObjectForCnId.setVerifyNow(true);
            httpRequestObjectForCnId.setCardType("CNIDEEP");
            ArrayList<EncryptedData> dataList = new ArrayList<>();
            // HashMap iteration order is undefined, so the images are not listed in the order they
            // were put into the map.
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                if (entry.getValue() != null) {
                    File file = new File(entry.getValue());
                    if (file.exists() && file.isFile()) {
                        byte[] image = getData(entry.getValue());
                        EncryptedData data = new EncryptedData("application/octet-stream", "base64");
                        // The file's bytes become the content as text in the platform default
                        // charset; no encoding is done here.
                        data.setContent(new String(image));
                        dataList.add(data);
                    }
                }
            }
            httpRequestObjectForCnId.setEncryptedData(dataList);
            httpRequestObjectForCnId.setOtherReferences(new OtherReferencesCnId(mUserSubmittedDataCnId ));
            // If serialization fails, the method falls through to the final return null.
            try {
                // convert Java http request object to JSON String
                ObjectMapper objectMapper = new ObjectMapper();
                return objectMapper.writeValueAsString(httpRequestObjectForCnId);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        }else{
            HttpRequestObjectForGeneric httpRequestObjectForGeneric = new HttpRequestObjectForGeneric();

            httpRequestObjectForGeneric.setProductName("SMART Mobile");
            httpRequestObjectForGeneric.setProductID("com.seldanix.smartmobile");
            // The card type is sent as its enum constant name.
            httpRequestObjectForGeneric.setCardType(mCardType.toString());
            httpRequestObjectForGeneric.setEncryptionKeyAlias("idvs");
            httpRequestObjectForGeneric.setAsynchronousRequest(false);
            httpRequestObjectForGeneric.setGenerateCertificate(true);
            httpRequestObjectForGeneric.setVerifyNow(true);

            ArrayList<EncryptedData> dataList = new ArrayList<>();
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                if (entry.getValue() != null) {
                    File file = new File(entry.getValue());
                    if (file.exists() && file.isFile()) {
                        byte[] image = getData(entry.getValue());
                        EncryptedData data = new EncryptedData("application/octet-stream", "base64");
                        data.setContent(new String(image));
                        dataList.add(data);
                    }
                }
            }
            httpRequestObjectForGeneric.setEncryptedData(dataList);
            // The non-CNID request takes its extra fields from the data given to the first
            // constructor.
            httpRequestObjectForGeneric.setOtherReferences(new OtherReferences(mUserSubmittedData));

            // convert Java http request object to JSON String
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                return objectMapper.writeValueAsString(httpRequestObjectForGeneric);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Generate application reference
     *
     * @return reference in the form ut_yyMMddHHmmss
     */
    private String generateApplicationReference() {
        // The reference is built from the device's local time, with one-second resolution.
        Calendar c = Calendar.getInstance();
        int date = c.get(Calendar.DATE);
        // Calendar.MONTH counts from zero, hence the +1.
        int month = c.get(Calendar.MONTH) + 1;
        // Integer division and multiplication leave only the last two digits of the year, the same
        // as taking the year mod 100.
        int year = c.get(Calendar.YEAR) - c.get(Calendar.YEAR) / 100 * 100;
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        // Each field is zero-padded to two digits, giving "ut_" followed by twelve digits in year,
        // month, day, hour, minute, second order.
        return String.format("ut_%02d%02d%02d%02d%02d%02d", year, month, date, hour, minute, second);
    }

    /**
     * Get Image File data
     *
     * @param filename path of the image file
     * @return file content
     */
    private byte[] getData(String filename) {
        File file = new File(filename);
        // The buffer is sized from the file length and filled by a single read. If opening or
        // reading fails, the buffer is still returned as allocated, all zeros.
        byte[] buffer = new byte[(int) file.length()];
        try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
            inputStream.read(buffer, 0, buffer.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Transfer data via OkHttpClient
     *
     * @param jsonString request body
     * @return response body, or null on error
     */
    private String httpPut(String jsonString) {
        try {
            MediaType MEDIA_TYPE_MARKDOWN = MediaType
                    .parse("application/json; charset=utf-8");
            // A null JSON string throws a NullPointerException here, which doInBackground turns
            // into "Error: Internal Error".
            Log.d("jsonString", "jsonString: " + jsonString.length());
            RequestBody body = RequestBody.create( MEDIA_TYPE_MARKDOWN, jsonString);
            // 5 minute timeouts
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            b.connectTimeout(5L, TimeUnit.MINUTES);
            b.writeTimeout(5L, TimeUnit.MINUTES);
            b.readTimeout(5L, TimeUnit.MINUTES);
            // Each call builds a new client with its own five-minute connect, write and read
            // limits.
            OkHttpClient client = b.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(mURL);
            requestBuilder.method("PUT", body);
            Call call = client.newCall(requestBuilder.build());
            // The body text is returned whatever the HTTP status, so server error bodies reach
            // onPostExecute as ordinary responses.
            return call.execute().body().string();
        } catch (ConnectException e2) {
            e2.printStackTrace();
            return "Cannot connect to server";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Save the JSON request to the IDVS folder in the app's private storage
     *
     * @param jsonString request body
     * @return the application reference, or null on error
     */
    private String saveToFile(String jsonString) {
        // On success this returns the reference, and that reference becomes the task result shown
        // by onPostExecute.
        FileOutputStream outputStream = null;
        try {
            Context context = mActivity.get();
            if (context == null) {
                return null;
            }
            // Files go in an IDVS folder under the app's files directory, created if absent; a
            // later save with the same reference overwrites refNo.json.
            File file = new File(context.getFilesDir(), "IDVS");
            if (!file.exists()) {
                file.mkdirs();
            }
            outputStream = new FileOutputStream(file.getAbsolutePath() + "/" + refNo + ".json");
            // The JSON is written in the platform default charset.
            outputStream.write( jsonString.getBytes());
            return refNo;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Close errors are ignored, including the failure when the stream was never opened.
            try {
                outputStream.close();
            } catch (Exception ex) {
            }
        }
    }

    /*
     * Do it in main thread to invoke progress dialog and set message
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown with no title and is indeterminate.
        progress = ProgressDialog.show(mActivity.get(), "", "Sending", true);
        progress.setMax(100);
        progress.show();
    }


    /**
     * Transfer data in background thread
     */
    @Override
    public String doInBackground(HashMap<String, String>... dataMaps) {
        // Only the first map passed to execute is used.
        try {
            if (SampleActivity.saveToFile){
                return saveToFile(constructJsonString(dataMaps[0]));
            }else{
                return httpPut(constructJsonString(dataMaps[0]));
            }
        } catch (SubmitErrorException e) {
            // A validation failure returns the error's message as the result, so onPostExecute
            // displays it instead of a server reply.
            hasSubmitErrorException = true;
            return e.getError().getMessage();
        } catch (Exception e) {
            // Any other failure, such as the null-JSON case in httpPut, becomes one fixed message.
            e.printStackTrace();
            return "Error: Internal Error";
        }
    }

    @Override
    public void onProgressUpdate(String... values) {
        // The first value must parse as an integer, or parseInt throws NumberFormatException.
        progress.setProgress(Integer.parseInt(values[0]));
    }

    /**
     * Show the result in a dialog
     *
     * @param response server response or saved reference
     */
    @Override
    public void onPostExecute(String response) {
        super.onPostExecute(response);
        // The progress dialog is dismissed before the activity check, so it closes even when
        // nothing else is shown.
        if (progress != null) {
            progress.dismiss();
        }
        Context context = mActivity.get();
        if (context == null) {
            return;
        }
        // Null means different things per mode: in save mode the activity was gone or the write
        // failed; in send mode httpPut hit a non-connect I/O error.
        if (SampleActivity.saveToFile){
            if (response == null) {
                Toast.makeText( context, "  Result is null", Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            if (response == null) {
                Toast.makeText(context, "Losing Connection To Server", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Log.d("httpresponse", response);
        String apiStatus;
        String message;
        try {
            // If apiStatus is not OK, the whole JSON is shown. If it is OK and verificationStatus
            // is OK, the reference plus any remark is shown, or else the raw response, with every
            // space removed. For example, reference ut_1 and remark "face ok" give
            // "RefNumber:ut_1" and "faceok" on two lines. If verificationStatus reads as the text
            // null and a reference exists, only "Ref Number: ..." is shown.
            JSONObject jsonResp = new JSONObject(response);
            apiStatus = jsonResp.getString("apiStatus");
            if (!apiStatus.equals("OK")) {
                message = jsonResp.toString();
            } else if (jsonResp.getJSONObject("apiReturn").has("verificationStatus")) {
                if (jsonResp.getJSONObject("apiReturn").getString("verificationStatus").equals("OK")) {
                    String refMessage = "Ref Number: " + jsonResp.getJSONObject("apiReturn").getString("applicationReference");
                    message = (jsonResp.getJSONObject("apiReturn").has( "remark")
                            ? refMessage + "\n" + jsonResp.getJSONObject("apiReturn").getString("remark")
                            : response).replaceAll(" ", "");
                } else if (jsonResp.getJSONObject("apiReturn").getString("verificationStatus").equals("null") && jsonResp.getJSONObject("apiReturn").has("applicationReference")) {
                    message = "Ref Number: " + jsonResp.getJSONObject("apiReturn").getString("applicationReference");
                } else {
                    message = response;
                }
            } else {
                message = response;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            apiStatus = "Error";
            message = response;
        }

        int resId = R.layout.yfekyc_layout_tip_dialog;
        int style = R.style.UiCoreDialog_NoFrame;
        final Dialog dialog = new Dialog(context, style);
        MultiDismissListener dismissListener = new MultiDismissListener();
        // Inflating against a throwaway FrameLayout without attaching it keeps the layout's XML
        // width and height as FrameLayout params. These are MarginLayoutParams, so the cast holds,
        // and they are copied to the window below.
        View layout = LayoutInflater.from(context).inflate(resId, new FrameLayout(context), false);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        dialog.setContentView(layout, params);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = params.width;
            lp.height = params.height;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        TextView tips = dialog.findViewById(R.id.tv_title);
        TextView ocr_result = dialog.findViewById(R.id.tv_detail);
        TextView ocr_source = dialog.findViewById(R.id.tv_source);
        TextView copyView = dialog.findViewById(R.id.tv_copy);
        // The title shows the status, the detail shows the derived message, and the source view
        // holds the raw response, which the copy button copies.
        tips.setText("HTTP Response: " + apiStatus);
        ocr_result.setText(message);
        ocr_source.setText(response);
        copyView.setOnClickListener(it->{
            DateFormatter.copyLink(it.getContext(), "ocr-result", ocr_source.getText().toString());
            Toast.makeText(it.getContext(), R.string.resources_text_copied, Toast.LENGTH_SHORT).show();
        });
        // The dialog is shown only while the activity is not finishing, because showing one for a
        // finishing activity can fail.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        } else {
            dialog.show();
        }
    }
}
