/*
 * Base activity for the card-capture screens; subclasses supply the camera preview, overlay and
 * result delivery through the abstract methods, and every exit path here goes through
 * setResultAndFinish with a CardIOConstants code. onCreate registers the timeout receiver, marks
 * the window secure and reads the locale and capture configuration from the intent. While
 * scanning, the scanner callbacks log analytics events when edge, focus or angle state changes,
 * alerts are shown as text, pushed to the overlay, spoken once, and hidden by a restartable timer,
 * and sensor events fill rolling pitch and roll windows. Many public fields are shared with
 * subclasses; checkCamera must run before the android2x handle methods, and onResume must create
 * the pitch and roll lists before sensor events arrive.
 */
package com.telletro.card.scan;

import com.telletro.utils.SdkHelper;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telletro.callback.VerificationCallback;
import com.telletro.card.CameraUnavailableException;
import com.telletro.card.CardScanner;
import com.telletro.card.DetectionInfo;
import com.telletro.card.OverlayView;
import com.telletro.card.Preview;
import com.telletro.card.PreviewCallback;
import com.telletro.card.R;
import com.telletro.card.Util;
import com.telletro.card.model.CardAlertType;
import com.telletro.card.model.CardCaptureStatus;
import com.telletro.card.model.SingleCaptureConfiguration;
import com.telletro.card.utils.CardIOConstants;
import com.telletro.card.utils.LanguageTTSHelper;
import com.telletro.card.utils.Logger;
import com.telletro.card.utils.TtsInitCallback;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.CaptureType;
import com.telletro.utils.DeviceProfileHelper;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.LocaleUtils;
import com.telletro.utils.SystemErrorException;
import com.telletro.utils.TimeoutEventReceiver;

import app.model.ScanConfig;
import app.model.ScanState;
import app.common.ErrorIntents;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the sensor, timer, text-to-speech, alert, preview and scanner callbacks itself, so
 * each of those sources calls straight back into this activity.
 */
public abstract class AbstractCardIOActivity extends AppCompatActivity implements
        SensorEventListener, TimerCallback, TtsInitCallback, AlertCallback,
        PreviewCallback, ScannerCallback {

  /**
   * If set, the activity finishes with RESULT_SCAN_NOT_AVAILABLE instead of
   * falling back when the camera cannot be used.
   */
  public boolean suppressManualEntry = false;
  public SingleCaptureConfiguration singleConf;

  /**
   * Set by checkCamera and handleGeneralExceptionError when the camera cannot be used; the
   * android2x handle methods then skip the overlay and only finish if suppressManualEntry is set.
   */
  public boolean manualEntryFallbackOrForced = false;
  /**
   * Vertical offset applied to the centered error toasts.
   */
  public static final int TOAST_OFFSET_Y = -75;

  public Sensor accelerometer;
  public Sensor magnetic;
  public boolean hasFirstCard = false;
  public SensorManager mSensorManager;
  /**
   * Replaced by the event's own array on each matching sensor event, so these start as zero
   * vectors until the first reading of each type arrives.
   */
  public float[] accelerometerValues = new float[3];
  public float[] magneticFieldValues = new float[3];
  /**
   * Not set here; subclasses read and write it, and isShowingAlertMsg exposes it.
   */
  public boolean showingAlertMsg = false;
  /**
   * True from the moment an alert timer starts until that timer finishes; returned by
   * isAlertOnScreen.
   */
  public boolean alertOnScreen = false;

  public ConstraintLayout alertLayout;
  public TextView alertMsg;
  public VerificationCallback verificationCallback;
  public String locale;
  public DeviceProfileHelper deviceProfileHelper;
  public TimeoutEventReceiver timeoutEventReceiver;
  public LanguageTTSHelper languageTTSHelper;
  public DetectionInfo detectionInfo;
  /**
   * Non-null only while an alert is counting down; updateAlert uses this to decide whether to
   * speak and whether to cancel a running timer first.
   */
  public CountDownTimer alertTimer;
  public boolean waitingForPermission;
  public ScanState configuration;
  /**
   * Holds the last reported edge count, focus state and angle state so the update methods log an
   * event only when a value changes.
   */
  public ScanConfig scannerPreviousState;

  public CardScanner mCardScanner;
  public Preview mPreview;
  /**
   * Rolling windows of at most 30 orientation samples in degrees, recreated empty on every
   * onResume.
   */
  public List<Float> pitches;
  public List<Float> rolls;
  public OverlayView overlay;
  /**
   * Compared against each new alert in updateAlertMsg; not changed in this class.
   */
  public CardAlertType previousAlertType = CardAlertType.no_alert;

  public boolean failToSentIntent = true;

  /**
   * Reads the locale and capture configuration from the intent and sets up the
   * verification callback, device profile and text-to-speech helper.
   */

  private void setupConfiguration(Intent intent) throws SystemErrorException {
      // A missing locale extra is a hard error: the exception is caught in onCreate, which
      // finishes with RESULT_SYSTEM_ERROR and puts the error into the data intent under the error
      // key.
      if (!intent.hasExtra("com.telletro.card.languageOrLocale") ){
          Logger.debug(
                  AbstractCardIOActivity.this.getClass(),
                  "setupConfiguration:SystemErrorException:MISSING_INPUT_CONFIGURATION");
          throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
      }
      // The locale is applied to both the default locale and the resources before any localized
      // string is read.
      locale = intent.getStringExtra("com.telletro.card.languageOrLocale");
      LocaleUtils.updateLocale(this, locale);
      LocaleUtils.updateResources(this, locale);

    // The capture configuration is a Parcelable nested in a Bundle extra under the same key; if it
    // is absent or unparcels to null the activity is finished with a system error, but this method
    // keeps going, so the rest of the setup still runs.
    if (intent.hasExtra("com.tlk.card.capture.config")) {
      configuration = intent.getBundleExtra("com.tlk.card.capture.config")
              .getParcelable("com.tlk.card.capture.config");
      if (configuration == null) {
        Logger.debug(AbstractCardIOActivity.this.getClass(), "setupConfiguration:configuration == null");
        final Intent dataIntent = new Intent();
        dataIntent.putExtra("tlk.card.error",com.telletro.utils.Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
        setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, dataIntent);
      }
    } else {
      final Intent dataIntent = new Intent();
      Logger.debug(AbstractCardIOActivity.this.getClass(), "setupConfiguration:EXTRA_CAPTURE_CAPTURE_CONFIG == null");
      dataIntent.putExtra("tlk.card.error",com.telletro.utils.Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
      setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, dataIntent);
    }

    // The callback comes from a static API holder; when present, onCancel does nothing and
    // updateCaptureStatus forwards progress to it.
    if (IntegrateHKIDApi.getVerificationCallback() != null){
      this.verificationCallback = IntegrateHKIDApi.getVerificationCallback();
    }

    // The single-capture configuration is optional; when it names a single-card type it decides
    // the voice-over language in onTtsInitSuccess and setVoLanguage.
    if (getIntent().hasExtra("com.tlk.card.single.capture.config")){
        this.singleConf = intent.getBundleExtra("com.tlk.card.single.capture.config").getParcelable("com.tlk.card.single.capture.config");
    }

    deviceProfileHelper = DeviceProfileHelper.getInstance(this);
    Logger.debug(this.getClass(), "languageTTSHelper  On:" + IntegrateHKIDApi.enableVoiceOver);
    // Passing this as the init callback means the engine's result arrives later in
    // onTtsInitSuccess or onTtsInitFailed.
    languageTTSHelper = new LanguageTTSHelper(getApplicationContext(), IntegrateHKIDApi.enableVoiceOver, this);
  }

  /**
   * If the state holder is missing it is only created and this value is dropped. If enabled is
   * set, that first report clears the flag and records the count without logging. Otherwise an
   * event is logged only when the count differs from the last one, e.g. counts 2, 2, 3 produce one
   * "detected_edges_3" event.
   */
  @Override
  public void updateFoundEdges(int detectedEdges) {
    if (scannerPreviousState != null){
      if (scannerPreviousState.enabled) {
        scannerPreviousState.enabled = false;
      } else if (scannerPreviousState.retryCount != detectedEdges) {
        SdkHelper.logEvent(this,"detected_edges_" + detectedEdges);
      }
      scannerPreviousState.retryCount = detectedEdges;
    } else {
      scannerPreviousState = new ScanConfig();
    }
  }

  /**
   * Same change-only logging as updateFoundEdges, with the last focus result kept in the debug
   * field; a switch from false to true logs "sufficient_focus_score".
   */
  @Override
  public void updateSufficientFocus(boolean focus) {
    if (scannerPreviousState != null){
      if (scannerPreviousState.enabled) {
        scannerPreviousState.enabled = false;
      } else if (scannerPreviousState.debug != focus) {
        SdkHelper.logEvent(this,focus ? "sufficient_focus_score" : "insufficient_focus_score");
      }
      scannerPreviousState.debug = focus;
    } else {
      scannerPreviousState = new ScanConfig();
    }
  }

  /**
   * Same change-only logging for the angle check, keeping the last result in the flashOn field.
   */
  @Override
  public void updateValidAngle(boolean angle) {
    if (scannerPreviousState != null){
      if (scannerPreviousState.enabled) {
        scannerPreviousState.enabled = false;
      } else if (scannerPreviousState.flashOn != angle) {
        SdkHelper.logEvent(this,angle ? "valid_angle" : "invalid_angle");
      }
      scannerPreviousState.flashOn = angle;
    } else {
      scannerPreviousState = new ScanConfig();
    }
  }

  // ------------------------------------------ cancel ------------------------------------------------------ //
  private void cancelAction() {
    //show cancel dialog and ask user confirmation
    final Dialog dialog = new Dialog(AbstractCardIOActivity.this, android.R.style.Theme_Black_NoTitleBar);
    // The confirmation page fills the screen using a no-title theme and cannot be dismissed by the
    // back key or an outside tap, so the user must answer with a button.
    dialog.setContentView(R.layout.tlk_cancel_page);
    dialog.setCancelable(false);

    TextView cancelHint = (TextView) dialog.findViewById(R.id.tlk_cancel_instr);
    if (cancelHint != null) {
      cancelHint.setText(LocalizedManager.getString(StringKey.UI_CANCEL_INSTR));
    }

    if (dialog.getWindow() != null) {
      // FLAG_SECURE on the dialog window keeps its content out of screenshots and non-secure
      // displays, matching the activity window.
      dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    Button yesBtn = (Button) dialog.findViewById(R.id.tlk_cancel_confirm);
    yesBtn.setText(LocalizedManager.getString(StringKey.UI_BTN_MSG_YES));
    yesBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Disabling the button first stops a fast second tap from reporting the cancel twice
        // before the dialog closes.
        yesBtn.setClickable(false);
        setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
        dialog.dismiss();
      }
    });

    Button noBtn = (Button) dialog.findViewById(R.id.tlk_cancel_denied);
    noBtn.setText(LocalizedManager.getString(StringKey.UI_BTN_MSG_NO));
    noBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        noBtn.setClickable(false);
        // onCancel paused the activity by hand before showing this dialog, so declining calls
        // onResume directly to re-check the camera permission and reset the orientation windows.
        onResume();
        dialog.dismiss();
      }
    });

    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface arg0) {
        onResume();
        dialog.dismiss();
      }
    });

    dialog.show();
  }

  /**
   * requestWindowFeature must run before the subclass sets its content view, so this variant has
   * to be called before showCameraScannerOverlay.
   */
  public void android22AndBelowHandleCamera() {
    if (manualEntryFallbackOrForced) {
      finishIfSuppressManualEntry();
    } else {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      showCameraScannerOverlay();
    }
  }

  public void android23AndAboveHandleCamera() {
    if (manualEntryFallbackOrForced) {
      finishIfSuppressManualEntry();
    } else {
      showCameraScannerOverlay();
    }
  }

  /**
   * Decides whether scanning is possible: unsupported hardware only logs, while a
   * CameraUnavailableException also shows a toast; both set manualEntryFallbackOrForced for the
   * handle methods.
   */
  public void checkCamera() {
    try {
      if (!Util.hardwareSupported()) {
        Log.w("card.io", "ERROR : " + getResources().getString(R.string.ERROR_CAMERA_CONNECT_FAIL));
        manualEntryFallbackOrForced = true;
      }
    } catch (CameraUnavailableException e) {
      String errorMemo = getResources().getString(R.string.ERROR_CAMERA_UNEXPECTED_FAIL);
      Logger.debug(getClass(), "checkCamera:CameraUnavailableException" + errorMemo);
      Log.e("card.io", "ERROR : " + errorMemo);
      Toast toast = Toast.makeText(AbstractCardIOActivity.this, errorMemo, Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, TOAST_OFFSET_Y);
      toast.show();
      manualEntryFallbackOrForced = true;
    }
  }

  /**
   * When suppressManualEntry is false nothing happens here, so the caller stays on screen without
   * the scanner overlay.
   */
  public void finishIfSuppressManualEntry() {
    if (suppressManualEntry) {
      setResultAndFinish(CardIOConstants.RESULT_SCAN_NOT_AVAILABLE, null);
    }
  }

  /**
   * Used for unexpected failures while setting up the camera; it shows the same toast as
   * checkCamera and switches to the no-scanner path.
   */
  public void handleGeneralExceptionError(Exception e) {
    String errorMemo = getResources().getString(R.string.ERROR_CAMERA_UNEXPECTED_FAIL);
    Logger.debug(getClass(), "handleGeneralExceptionError:" + errorMemo);
    Log.e("card.io", "Unknown exception, please post the stack trace as a GitHub issue", e);
    Toast toast = Toast.makeText(AbstractCardIOActivity.this, errorMemo, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, TOAST_OFFSET_Y);
    toast.show();
    manualEntryFallbackOrForced = true;
  }

  @Override
  public void onBackPressed() {
    // do nothing under capture process
  }

  /**
   * With an external verification callback registered, cancelling is ignored. With the default
   * dialog the activity ends at once with RESULT_CANCELED; otherwise speech stops, the activity
   * pauses itself and the confirmation dialog decides.
   */
  public void onCancel() {
    if(verificationCallback != null){
      return;
    }
    if(IntegrateHKIDApi.isDefaultDialog()){
      setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
    }else {
      if(languageTTSHelper!=null){
        languageTTSHelper.stop();
      }
      onPause();
      cancelAction();
    }
  }

  /**
   * Timer callback: a capture timeout ends the activity with RESULT_TIMEOUT.
   */
  @Override
  public void onFinishActivity() {
    setResultAndFinish(CardIOConstants.RESULT_TIMEOUT, null);
  }

  /**
   * Single exit point: subclasses set the result code and optional data intent (null for cancel,
   * timeout and permission results) and finish.
   */
  public abstract void setResultAndFinish(int resultCode, Intent data);

  public abstract void triggerAutoFocus();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.debug(AbstractCardIOActivity.this.getClass(), "onCreate");
    //Initialize time out event receiver.
    timeoutEventReceiver = new TimeoutEventReceiver(this);
    failToSentIntent = true;

    // A fresh state holder per creation, so change logging starts over for every capture screen.
    scannerPreviousState = new ScanConfig();
    // The timeout receiver only accepts the TIMEOUTACTION broadcast from senders holding the
    // package-scoped permission; on Android O and above the exported flag is passed explicitly.
    // onDestroy unregisters it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      this.registerReceiver(timeoutEventReceiver, new IntentFilter("TIMEOUTACTION"),
              getApplication().getPackageName() + ".SEND_TIMEOUT_SMS", null,
              Context.RECEIVER_EXPORTED);
    } else {
      this.registerReceiver(timeoutEventReceiver, new IntentFilter("TIMEOUTACTION"),
              getApplication().getPackageName() + ".SEND_TIMEOUT_SMS", null);
    }
    // FLAG_SECURE blocks screenshots and screen recording of the card image for the whole
    // activity.
    getWindow()
        .addFlags(WindowManager.LayoutParams.FLAG_SECURE);

    // Setup errors thrown by setupConfiguration are turned into a RESULT_SYSTEM_ERROR finish with
    // the error attached to the data intent.
    try {
      setupConfiguration(getIntent());
    } catch (SystemErrorException e) {
      Logger.debug(AbstractCardIOActivity.this.getClass(), "setupConfiguration:SystemErrorException" + e);
      Intent dataIntent = new Intent();
      ErrorIntents.putError(e, dataIntent, "tlk.card.error");
      setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, dataIntent);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate; without it the receiver would outlive the activity.
    this.unregisterReceiver(timeoutEventReceiver);
    if (languageTTSHelper != null) languageTTSHelper.shutdown();
  }

  @Override
  public void onPause() {
    super.onPause();

    // Sensor updates and speech stop while paused, and the scanner is detached from the preview so
    // no frames are analysed in the background.
    if (mSensorManager != null) {
      mSensorManager.unregisterListener(this);
    }
    if(languageTTSHelper!=null) {
      languageTTSHelper.stop();
    }
    if (mPreview != null) {
      mPreview.removeCallback(mCardScanner);
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // Runtime permissions exist from Android M; if the camera permission is denied the activity
    // finishes with RESULT_PERMISSION_DENIED, though the lists below are still reset.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
        setResultAndFinish(CardIOConstants.RESULT_PERMISSION_DENIED, null);
      }
    }

    //Initialize state
    pitches = new ArrayList<Float>();
    rolls = new ArrayList<Float>();

  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    // Each event updates only the reading of its own sensor type, and the orientation is then
    // recomputed from the latest accelerometer and magnetic values together.
    if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
      magneticFieldValues = event.values;
    }

    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      accelerometerValues = event.values;
    }

    // The 3x3 rotation matrix built from gravity and geomagnetic vectors feeds getOrientation,
    // which yields azimuth, pitch and roll in radians at indices 0, 1 and 2.
    float[] R = new float[9];
    float[] values = new float[3];
    SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
    SensorManager.getOrientation(R, values);

    // Keep only the latest 30 samples
    if (pitches.size() >= 30) {
      // Dropping the oldest sample before adding keeps each window at 30 entries, e.g. the 31st
      // event removes the first sample and appends the new one.
      pitches.remove(0);
    }
    if (rolls.size() >= 30) {
      rolls.remove(0);
    }
    //we use pitch and roll
    pitches.add((float) Math.toDegrees(values[1]));
    // Only pitch and roll are kept, converted to degrees; for example values[1] of -0.5 radians is
    // stored as about -28.6.
    rolls.add((float) Math.toDegrees(values[2]));

  }

  @Override
  public void onTtsInitSuccess() {
    if(!isFinishing()){
      // set voice over language
      SharedPreferences prefs = getSharedPreferences("tlk.config.prefs", Context.MODE_PRIVATE);
      // The stored voice-over preference wins over the intent locale, which is only the default
      // when no preference was saved.
      String voiceOverLanguage = prefs.getString("tlk.config.voice.over.language", locale);
      // Single-card captures of the 2003 and 2018 types ignore the preference and speak in the
      // single configuration's own locale.
      if(singleConf!=null && (singleConf.getCardType()==CaptureType.SINGLECARD2003 || singleConf.getCardType()==CaptureType.SINGLECARD2018)) {
        languageTTSHelper.setLanguage(singleConf.getLocale());
      }else{
        languageTTSHelper.setLanguage(voiceOverLanguage);
      }
    }
  }

  @Override
  public void onTtsInitFailed(){
    // A failed engine is shut down at once; speakAlertMsg still calls the helper afterwards.
    languageTTSHelper.shutdown();
  }

  public abstract void getTriangle();

  /**
   * Intersects the line through A and B with the circle around (center_x, center_y).
   * Returns null if there is no intersection, otherwise one (x, y) pair: the only
   * point for a tangent, else the second intersection.
   */
  public float[] getCircleLineIntersectionPoint(float pointA_X,
                                                float pointA_Y, float pointB_X, float pointB_Y, float center_x,
                                                float center_y, double radius) {

    // Solves |A + t(B - A) - C|^2 = r^2 for t: a, 2·bBy2 and c are the quadratic's coefficients,
    // and dividing by a gives the reduced form t^2 - 2·pBy2·t + q = 0. A and B must differ, since
    // a is zero when they coincide.
    double baX = pointB_X - pointA_X;
    double baY = pointB_Y - pointA_Y;
    double caX = center_x - pointA_X;
    double caY = center_y - pointA_Y;

    double a = baX * baX + baY * baY;
    double bBy2 = baX * caX + baY * caY;
    double c = caX * caX + caY * caY - radius * radius;

    double pBy2 = bBy2 / a;
    double q = c / a;

    // A negative discriminant means the line misses the circle. Example: A=(0,0), B=(1,0), center
    // (5,0), radius 2 gives pBy2=5, q=21, disc=4.
    double disc = pBy2 * pBy2 - q;
    if (disc < 0) {
      return null;
    }
    // if disc == 0 ... dealt with later
    double tmpSqrt = Math.sqrt(disc);
    // For the example the factors are -3 and -7, which map through the subtraction below to the
    // points (3,0) and (7,0).
    double abScalingFactor1 = -pBy2 + tmpSqrt;
    double abScalingFactor2 = -pBy2 - tmpSqrt;

    float[] retArr = new float[2];
    retArr[0] = (float) (pointA_X - baX * abScalingFactor1);
    retArr[1] = (float) (pointA_Y - baY * abScalingFactor1);

    // A zero discriminant means both factors are equal, so the one computed point is returned.
    if (disc == 0) { // abScalingFactor1 == abScalingFactor2
      return retArr;
    }
    // Otherwise the point from the second factor is returned; in the example that is (7,0).
    return new float[]{(float) (pointA_X - baX * abScalingFactor2), (float) (pointA_Y - baY * abScalingFactor2)};
  }

  /**
   * Checks if a point (X, Y) is outside the circle
   */
  public boolean isOutOfCircle(float x, float y, float cX, float cY,
                               float radius) {

    // Squared distance is compared with the squared radius, so a point exactly on the circle
    // counts as inside, e.g. (3,4) against radius 5 around the origin gives 25 > 25, false.
    double distance = Math.pow(cX - x, 2) + Math.pow(cY - y, 2);
    return distance > Math.pow(radius, 2);
  }

  public abstract void onEdgeUpdate(DetectionInfo info);

  public boolean isUIUpdated() {
    return overlay.isEdgesUpdated();
  }

  public abstract void onFirstFrame();

  public boolean hasFirstCard() {
    return hasFirstCard;
  }

  public abstract String getInstruction();

  public abstract void onCardDetected(Bitmap bitmap, DetectionInfo dInfo);

  public abstract void onFirstCardDetected(Bitmap bitmap);

  public abstract void doOrientationChange(int newOrientation);

  @Override
  public boolean isAlertOnScreen() {
    return alertOnScreen;
  }

  /*
  Shows the alert text unless detection is paused or the alert type is the previous one.
   */
  public void updateAlertMsg(boolean pauseDetecting, CardAlertType type) {
    if (alertLayout != null && alertMsg != null) {
      // The text changes only while the overlay shows its UI, detection is not paused and the type
      // differs from previousAlertType; types with no case below keep the current text.
      if (overlay != null && overlay.isDisplayUI() && previousAlertType != type && !pauseDetecting) {
        switch (type) {
          case edge_not_found:
            alertMsg.setText(LocalizedManager.getString(StringKey.UI_CARD_EDGE_NOT_FOUND));
            break;
          case move_spotlight_into_roi:
          case poor_lighting_condition:
            alertMsg.setText(LocalizedManager.getString(StringKey.UI_CARD_MOVE_SPOTLIGHT_INTO_ROI));
            break;
          case glare:
            alertMsg.setText(LocalizedManager.getString(StringKey.UI_CARD_GLARE_DETECTED));
            break;
          case shadow:
            alertMsg.setText(LocalizedManager.getString(StringKey.UI_CARD_SHADOW_DETECTED));
            break;
          case background_too_dark:
            alertMsg.setText(LocalizedManager.getString(StringKey.UI_CARD_BACKGROUND_COLOR_TOO_DARK));
            break;
          case too_dark:
            alertMsg.setText(LocalizedManager.getString(StringKey.UI_CARD_ENVIRONMENT_TOO_DARK));
            break;
          case face_not_found:
            alertMsg.setText(LocalizedManager.getString(StringKey.UI_CARD_FACE_NOT_FOUND));
            break;
        }
        // The layout becomes visible even when no case matched; hiding it is left to the alert
        // timer in updateAlert.
        if (alertLayout.getVisibility() != View.VISIBLE) {
          alertLayout.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  public void updateAlert(boolean pauseDetecting, CardAlertType alertType) {
    // Alert views are found lazily on first use because they belong to the layout the subclass
    // inflates.
    if (alertLayout == null) {
      alertLayout = (ConstraintLayout) findViewById(R.id.tlk_glare_detected);
    }
    if (alertMsg == null) {
      alertMsg = (TextView) findViewById(R.id.tlk_detected_msg);
    }
    // Missing edges are shown for 300 ms, every other alert for 2000 ms.
    final long alertDisplayTime = (alertType == CardAlertType.edge_not_found ? 300 : 2000);
    // A no_alert report changes nothing, so a running timer still hides the previous alert when it
    // ends.
    if (alertType != CardAlertType.no_alert) {
      updateAlertMsg(pauseDetecting, alertType);
      if(overlay != null){
        overlay.updateCardAlertType(alertType);
      }
      // Create timer
      if (alertTimer == null) {
        // Speech happens only when no alert is pending, so repeated alerts do not queue speech:
        // glare at 0 ms speaks and schedules a hide at 2000 ms, and glare again at 1500 ms only
        // restarts the timer, hiding at 3500 ms in silence.
        speakAlertMsg(alertType);
        alertTimer = new CountDownTimer(alertDisplayTime, 100) {
          @Override
          public void onTick(long millisUntilFinished) {

          }

          @Override
          public void onFinish() {
            alertOnScreen = false;
            alertTimer = null;
            if(overlay!=null){ overlay.updateCardAlertType(CardAlertType.no_alert); }
            alertLayout.setVisibility(View.GONE);
          }
        }.start();
      } else {
        // Cancelling before replacing keeps a single timer alive, so an earlier timer's onFinish
        // cannot hide the newer alert early.
        alertTimer.cancel();//cancel the current timer
        alertTimer = new CountDownTimer(alertDisplayTime, 100) {
          @Override
          public void onTick(long millisUntilFinished) {
          }

          @Override
          public void onFinish() {
            alertOnScreen = false;
            alertTimer = null;
            if(overlay!=null) {
              overlay.updateCardAlertType(CardAlertType.no_alert);
            }
            alertLayout.setVisibility(View.GONE);
          }
        }.start();
      }
      // Set after starting the timer; the timer's onFinish clears it along with the overlay alert
      // and the layout.
      this.alertOnScreen = true;
    }
  }

  public void speakAlertMsg(CardAlertType alert) {
    String alertMsg;
    // Each alert type queues its localized voice-over line; glare, shadow, dark background and
    // dark environment also log an analytics event. Types with no case, such as no_alert, do
    // nothing.
    switch (alert) {
      case glare:
        alertMsg = LocalizedManager.getVoString(StringKey.VOICE_OVER_DETECT_REFLECTION);
        languageTTSHelper.addToSpeakQueue(alertMsg);
        SdkHelper.logEvent(this,"glare_detected");
        break;
      case shadow:
        alertMsg = LocalizedManager.getVoString(StringKey.VOICE_OVER_DETECT_SHADOW);
        languageTTSHelper.addToSpeakQueue(alertMsg);
        SdkHelper.logEvent(this,"shadow_detected");
        break;
      case move_spotlight_into_roi:
        alertMsg = LocalizedManager.getVoString(StringKey.VOICE_OVER_MOVE_SPOTLIGHT);
        languageTTSHelper.addToSpeakQueue(alertMsg);
        break;
      case poor_lighting_condition:
        alertMsg = LocalizedManager.getVoString(StringKey.VOICE_OVER_POOR_LIGHTING);
        languageTTSHelper.addToSpeakQueue(alertMsg);
        break;
      case edge_not_found:
        alertMsg = LocalizedManager.getVoString(StringKey.VOICE_OVER_EDGE_NOT_FOUND);
        languageTTSHelper.addToSpeakQueue(alertMsg);
        break;
      case background_too_dark:
        alertMsg = LocalizedManager.getVoString(StringKey.VOICE_OVER_BACKGROUND_TOO_DARK);
        languageTTSHelper.addToSpeakQueue(alertMsg);
        SdkHelper.logEvent(this,"dark_background_detected");
        break;
      case too_dark:
        alertMsg = LocalizedManager.getVoString(StringKey.VOICE_OVER_ENVIRONMENT_TOO_DARK);
        languageTTSHelper.addToSpeakQueue(alertMsg);
        SdkHelper.logEvent(this,"dark_environment_detected");
        break;
      case face_not_found:
        alertMsg = LocalizedManager.getVoString(StringKey.VOICE_OVER_FACE_NOT_FOUND);
        languageTTSHelper.addToSpeakQueue(alertMsg);
        break;
    }
  }

  public Rect getVisibleArea() {
      Point displaySize = new Point();
      getWindow().getWindowManager().getDefaultDisplay().getSize(displaySize);
      // Compares display and preview aspect ratios by cross-multiplying, which avoids division.
      // Example: display 1080x2340 with preview 1280x720 gives 1382400 > 1684800, false, so the
      // height branch is taken.
      boolean shouldPortrait = displaySize.x * mCardScanner.mPreviewWidth > displaySize.y * mCardScanner.mPreviewHeight;
      Rect visibleArea;
      if (shouldPortrait) {
        // The display is wider than the preview's ratio, so full height is kept and the width is
        // cropped and centered.
        int meaningfulWidth = displaySize.y * mCardScanner.mPreviewHeight / mCardScanner.mPreviewWidth;
        visibleArea = new Rect((displaySize.x - meaningfulWidth) / 2, 0, (displaySize.x + meaningfulWidth) / 2, displaySize.y);
      } else {
        // In the example meaningfulHeight = 1080 * 1280 / 720 = 1920 in integer arithmetic, giving
        // the rect (0, 210, 1080, 2130).
        int meaningfulHeight = displaySize.x * mCardScanner.mPreviewWidth / mCardScanner.mPreviewHeight;
        visibleArea = new Rect(0, (displaySize.y - meaningfulHeight) / 2, displaySize.x, (displaySize.y + meaningfulHeight) / 2);
      }
      return visibleArea;
  }

  public abstract void toggleFlash();

  public abstract void setCardType(String timeOut);

  public abstract void updateDetectionInfo(DetectionInfo dInfo);

  public abstract void showCameraScannerOverlay();

  public void setVoLanguage() {
    // set voice over language
    SharedPreferences prefs = getSharedPreferences("tlk.config.prefs", Context.MODE_PRIVATE);
    // Same language choice as onTtsInitSuccess, for callers that need to reapply it after the
    // engine has started.
    String voiceOverLanguage = prefs.getString("tlk.config.voice.over.language", locale);
    if(singleConf!=null && (singleConf.getCardType()==CaptureType.SINGLECARD2003 || singleConf.getCardType()==CaptureType.SINGLECARD2018)) {
      languageTTSHelper.setLanguage(singleConf.getLocale());
    }else{
      languageTTSHelper.setLanguage(voiceOverLanguage);
    }
  }

  /**
   * Progress is reported only to an external verification callback; without one the update is
   * dropped.
   */
  public void updateCaptureStatus(CardCaptureStatus progress) {
    if(verificationCallback != null){
      verificationCallback.onCardCaptureStatusUpdate(progress);
    }
  }

  public boolean isShowingAlertMsg() {
    return showingAlertMsg;
  }


}
