/*
 * Runs a camera capture of one side of a card and returns the result to the caller through
 * setResult. onCreate reads two configuration bundles from the intent and finishes with
 * RESULT_SYSTEM_ERROR if either is missing. Otherwise it checks the camera and permission.
 * showCameraScannerOverlay then creates the scanner, and buildLayout builds the view tree.
 * onResume restarts the preview and registers accelerometer and magnetic listeners, and
 * onSensorChanged uses the averaged pitch and roll to decide whether the angle is valid. When
 * onCardDetected receives a bitmap, it stores a CardContent in CardContentStore.contents and
 * finishes with RESULT_OK. The rotation, rotationAngle, deviceOrientation and mGuideFrame fields
 * are shared by doOrientationChange, updateGuideFrame, onSensorChanged and onCardDetected.
 */
package app.capture;

import com.telletro.utils.SdkHelper;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera.Parameters;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.UtteranceProgressListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telletro.callback.CancelAction;
import com.telletro.callback.CardCustomViewInfo;
import com.telletro.card.CardScanner;
import com.telletro.card.DetectionInfo;
import com.telletro.card.Preview;
import com.telletro.card.R;
import com.telletro.card.Util;
import com.telletro.card.model.CardCaptureStatus;
import com.telletro.card.model.CardContent;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.model.SingleCaptureConfiguration;
import app.model.ScanState;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.card.utils.CardIOConstants;
import com.telletro.card.utils.Logger;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.Error;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;


public final class CardCaptureActivity extends AbstractCardIOActivity {
    public final String tag = CardCaptureActivity.class.getSimpleName();
    /**
     * Vibrator pattern that alternates wait and on durations in milliseconds: no delay, 70 ms on,
     * 10 ms off, 40 ms on. onCardDetected passes a repeat index of -1, so the pattern plays once.
     */
    public static final long[] vibratePattern = { 0, 70, 10, 40 };

    /**
     * The side being captured, copied from ScanState.frontAttribute in onCreate. onCardDetected
     * uses it as the CardCaptureStore key, so a second capture of the same side replaces the
     * first.
     */
    public RawDataAttribute captureAttribute;

    /**
     * Created in showCameraScannerOverlay, enabled in onResume and disabled in onPause and
     * onDestroy. Its onOrientationChanged does nothing with the angles it receives.
     */
    public OrientationListener mOrientationListener;

    /**
     * The last rotation passed to updateGuideFrame. It is set even when the preview surface is
     * missing, so updateLayout can apply it again after onFirstFrame resets the guide to 0.
     */
    public int rotationAngle;
    public FrameLayout mRootLayout;
    /**
     * Guide rectangle in the coordinates of the preview's parent, because updateGuideFrame shifts
     * it down by the surface top. Its width sets the radius of the gravity circle in
     * onSensorChanged, and its right edge sets the preview bitmap scale in onCardDetected.
     */
    public Rect mGuideFrame;
    /**
     * Copied from ScanState.orientation. In onFirstCardDetected, 100 and 700 store the bitmap as
     * CARD_FRONT, 200 stores it as CARD_BACK, and any other value stores nothing.
     */
    public int captureMode;
    public RelativeLayout bottomBar;
    /**
     * True when the caller asks for no camera or when CardScanner.processorSupported returns
     * false. It skips all camera setup in onCreate, and it makes request 10 in onActivityResult
     * pass any result straight back.
     */
    public boolean noCamera = false;
    /**
     * Set by the first onFirstCardDetected call and never cleared. Later first-card callbacks are
     * therefore ignored, and hasFirstCard reports true.
     */
    public boolean firstCardCaptured = false;
    /**
     * Started in onCreate only when the configured countdown is above zero and the clock flag is
     * set. It is cancelled in onDestroy.
     */
    public CountDownTimer timer;
    /**
     * Copied from ScanState.locked. When true, setResultAndFinish adds cardType to every result
     * that carries a non-null intent.
     */
    public boolean sendCardType = false;
    /**
     * Copied from SingleCaptureConfiguration. When false, onSensorChanged reports every sample as
     * a valid capture angle, whatever angleLimit is.
     */
    public boolean levelCheck = false;
    /**
     * Largest allowed absolute average pitch, and by default roll, when levelCheck is on. It is
     * copied from ScanState.rotation.
     */
    public int angleLimit = 0;
    /**
     * Average pitch and roll scaled by screen density and clamped to a circle inside the guide.
     * The overlay receives X negated.
     */
    public float gravityX;
    public float gravityY;

    /**
     * Turns the torch on or off.
     */
    public final void setFlashOn(boolean on) {
        // Short-circuit evaluation means the scanner's torch is not touched while the preview or
        // overlay is null. onDestroy nulls overlay first, so the setFlashOn(false) there does
        // nothing. torchSet is true only when the scanner accepted the torch mode.
        boolean torchSet = mPreview != null && overlay != null && mCardScanner.setFlashOn(on, Parameters.FLASH_MODE_TORCH);
        Logger.debug(CardCaptureActivity.class, "setFlashOn:mPreview:" + (mPreview != null));
        Logger.debug(CardCaptureActivity.class, "setFlashOn:overlay:" + (overlay != null));
        Logger.debug(CardCaptureActivity.class, "setFlashOn:mCardScanner.setFlashOn(b, Camera.Parameters.FLASH_MODE_TORCH):"
                +  torchSet);
        // The overlay's torch state changes only when the scanner actually switched, so the icon
        // never disagrees with the hardware.
        if (torchSet) {
            overlay.setTorchOn(on);
        }
    }

    @Override
    public final void updateLayout() {
        // Order matters: onFirstFrame resets the guide to rotation 0, then the rotationAngle
        // stored before it is applied again; swapping the calls would leave the frame unrotated.
        int storedRotation = rotationAngle;
        onFirstFrame();
        updateGuideFrame(storedRotation);
    }

    /**
     * Builds the screen: a black root FrameLayout holds previewFrame, which holds the Preview
     * surface, the CardOverlayView and the inflated portrait page. A bottom bar and an optional
     * caller-supplied overlay layout follow. It reads mCardScanner's preview size, so the scanner
     * must exist before this runs, as showCameraScannerOverlay ensures. Each capture side starts
     * in the INVALID_ANGLE status.
     */
    public final void buildLayout() {
        // The preview

        mRootLayout = new FrameLayout(this);
        mRootLayout.setBackgroundColor(Color.BLACK);
        mRootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout previewFrame = new FrameLayout(this);
        previewFrame.setId(1);
        // The Preview is sized from the scanner's preview dimensions, so the scanner has to be
        // prepared before this line.
        mPreview = new Preview(this, null, this, mCardScanner.mPreviewWidth, mCardScanner.mPreviewHeight);
        mPreview.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
        previewFrame.addView(mPreview);

        // The overlay
        try {
            overlay = new CardOverlayView (this);
            // The overlay draws its own UI only when there is no verificationCallback. Otherwise
            // the callback receives the status updates and the CardCustomViewInfo built in
            // setContentView.
            overlay.setDisplayUI(verificationCallback == null);
            // Maps the configured side to a CaptureType. CARD_FRONT and any other value fall to
            // the default, FRONT. The status is pushed to the callback, if one is set, and to the
            // overlay.
            switch (configuration.frontAttribute) {
                case CARD_BACK:
                    CardCaptureStatus cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, CardCaptureStatus.CaptureType.BACK);
                    if (verificationCallback != null) {
                        verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
                    }
                    overlay.setCardCaptureStatus(cardCaptureStatus);
                    break;
                case CARD_FRONT_FLASH:
                    cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, CardCaptureStatus.CaptureType.FRONT_FLASH);
                    if (verificationCallback != null) {
                        verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
                    }
                    overlay.setCardCaptureStatus(cardCaptureStatus);
                    break;
                case CARD_BACK_FLASH:
                    cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, CardCaptureStatus.CaptureType.BACK_FLASH);
                    if (verificationCallback != null) {
                        verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
                    }
                    overlay.setCardCaptureStatus(cardCaptureStatus);
                    break;
                default:    // For CARD_FRONT and other special cases
                    cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, CardCaptureStatus.CaptureType.FRONT);
                    if (verificationCallback != null) {
                        verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
                    }
                    overlay.setCardCaptureStatus(cardCaptureStatus);
            }
        } catch (SystemErrorException ex) {
            // If the overlay constructor fails, the error code and message are put under
            // tlk.card.error and the activity finishes with RESULT_SYSTEM_ERROR.
            Intent intent = new Intent ();
            Logger.debug(CardCaptureActivity.class, "updateCaptureType:SystemErrorException" + ex);
            intent.putExtra("tlk.card.error", ex.getError().getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
        }
        overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getIntent() != null) {
            // A guide colour of 0 is treated as absent and becomes green. Any other value is ORed
            // with 0xff000000 to force full opacity, so 0x00FF00 is drawn as 0xFF00FF00. A fully
            // transparent black therefore cannot be chosen.
            int guideColor = getIntent().getIntExtra("com.telletro.card.guideColor", 0);
            if (guideColor != 0) {
                overlay.setGuideColor(guideColor | 0xff000000);
            } else {
                overlay.setGuideColor(Color.GREEN);
            }
            String scanInstructions = getIntent().getStringExtra("com.telletro.card.scanInstructions");
            if (scanInstructions != null) {
                overlay.setScanInstructions(scanInstructions);
            }
        }
        previewFrame.addView(overlay);
        // Layout the whole scanner view
        previewFrame.addView(LayoutInflater.from(this).inflate(R.layout.tlk_card_capturing_page_portrait, null));
        RelativeLayout.LayoutParams previewFrameParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewFrameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        previewFrameParams.addRule(RelativeLayout.ABOVE, 2);    // Aligning the preview frame above the bottom bar
        mRootLayout.addView(previewFrame, previewFrameParams);

        bottomBar = new RelativeLayout(this);
        bottomBar.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        previewFrameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setLayoutParams(bottomBarParams);
        bottomBar.setId(2);
        bottomBar.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        RelativeLayout.LayoutParams controlButtonContainerParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        controlButtonContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // MARGIN
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 15 dp to pixels, rounding to nearest. Density 2.0 gives 30.5, which truncates
        // to 30 px, and density 1.5 gives 23 px.
        int marginTop = (int) (15 * scale + 0.5f);
        int marginBottom = (int) (15 * scale + 0.5f);
        controlButtonContainerParams.setMargins(0, marginTop, 0, marginBottom);

        if (getIntent() != null) {
            // setting the overlay layout
            if (overlayLayout != null) {
                mRootLayout.removeView(overlayLayout);
                overlayLayout = null;
            }
            // -1 means no custom layout was supplied. Otherwise the layout is inflated into a
            // full-size LinearLayout on top of the root, and rotateOverlay rotates it later.
            int layoutId = getIntent().getIntExtra("com.telletro.card.scanOverlayLayoutId", -1);
            if (layoutId != -1) {
                overlayLayout = new LinearLayout(this);
                overlayLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                LayoutInflater inflater = getLayoutInflater();
                inflater.inflate(layoutId, overlayLayout);
                mRootLayout.addView(overlayLayout);

            }
        }

        // The setContentView override below also builds CardCustomViewInfo from the scanner's
        // guide frame. It therefore depends on mCardScanner and verificationCallback already being
        // set.
        setContentView(mRootLayout);
        //Adjust FullScreen if necessary.
        if(IntegrateHKIDApi.isFullScreen()) {
            // In fullscreen mode on API 28 and above, the window also uses a translucent status
            // bar and lays out into short-edge display cutouts.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }

        // Update CardCaptureStatus
        CardCaptureStatus cardCaptureStatus;
        // After the content view is attached, the side-to-CaptureType mapping is worked out again
        // and reported a second time. CARD_FRONT again falls to the default.
        switch (configuration.frontAttribute) {
            case CARD_BACK:
                cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, CardCaptureStatus.CaptureType.BACK);
                break;
            case CARD_FRONT_FLASH:
                cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, CardCaptureStatus.CaptureType.FRONT_FLASH);
                break;
            case CARD_BACK_FLASH:
                cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, CardCaptureStatus.CaptureType.BACK_FLASH);
                break;
            default:    // For CARD_FRONT and other special cases
                cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, CardCaptureStatus.CaptureType.FRONT);
        }
        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
        }
        overlay.setCardCaptureStatus(cardCaptureStatus);
    }

    public LinearLayout overlayLayout;
    public boolean sensorUnavailable;
    public int deviceOrientation;
    @Override
    public final void showCameraScannerOverlay() {
        // The returned view is discarded. The call creates the window decor before the action bar
        // is looked up.
        getWindow().getDecorView();
        // Hide the action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        try {
            mGuideFrame = new Rect();
            // The scanner is always created for portrait (code 1). Later rotations reach it
            // through setDeviceOrientation in doOrientationChange.
            deviceOrientation = 1;  // Default: portrait
            try {
                mCardScanner = new CameraCardScanner(this, deviceOrientation, this, this);
            } catch (SystemErrorException ex) {
                ex.printStackTrace();
                Logger.debug(CardCaptureActivity.class, "showCameraScannerOverlay:SystemErrorException:" + ex);
                Intent intent = new Intent ();
                intent.putExtra("tlk.card.error", ex.getError().getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
                return;
            }
            // The order matters: getTriangle and buildLayout both use mCardScanner, and
            // buildLayout needs the prepared preview size.
            mCardScanner.prepareScanner();
            getTriangle();
            buildLayout();

            mOrientationListener = new OrientationListener(this);
        } catch (Exception e) {
            Logger.debug(CardCaptureActivity.class, "showCameraScannerOverlay:Exception:" + e);
            handleGeneralExceptionError(e);
        }
    }

    @Override
    public final void getTriangle() {
        Bitmap scaledMBitmap;
        Bitmap mTriangle = BitmapFactory.decodeResource(getResources(), R.drawable.tlk_tri);
        int scaledWidth = 55;
        // Scales the triangle drawable to 55 px wide, keeping its aspect ratio with integer
        // division. A 110 by 80 source gives 55 by 40, and a 100 by 33 source gives 55 by 18.
        int scaledHeight = mTriangle.getHeight() * scaledWidth / mTriangle.getWidth();
        scaledMBitmap = Bitmap.createScaledBitmap(mTriangle, scaledWidth, scaledHeight, false);
        mCardScanner.setTriangle(scaledMBitmap);
        // The scaled bitmap is recycled as soon as setTriangle returns.
        scaledMBitmap.recycle();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing runs while a permission request is pending or before showCameraScannerOverlay
        // has created both the scanner and the preview.
        if (!waitingForPermission && mCardScanner != null && mPreview != null) {
            Util.logNativeMemoryStats();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // FLAG_SECURE keeps the camera view out of screenshots, screen recording and
            // non-secure displays while capturing.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (mOrientationListener != null) {
                mOrientationListener.enable();
            }

            try {
                // A false return from restartPreview ends the activity with
                // CANNOT_START_CARD_CAMERA_PREVIEW. On success the torch is switched off, which
                // also syncs the overlay icon.
                if (!restartPreview() ) {
                    Logger.debug(CardCaptureActivity.class, "!restartPreview():" + Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
                    Intent intent = new Intent ();
                    intent.putExtra("tlk.card.error", Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
                    setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
                } else {

                        setFlashOn(false);
                }
            } catch (SystemErrorException ex) {
                Logger.debug(CardCaptureActivity.class, "restartPreview:SystemErrorException:" + ex);
                Log.d(tag, ex.getError().getCodeAndMessage());
                // A NO_GYROSCOPE_SENSOR error is tolerated only when an earlier restartPreview
                // call found a sensor missing and set sensorUnavailable. Otherwise it finishes
                // with RESULT_NO_GRAVITY_SENSOR, and every other error finishes with
                // RESULT_SYSTEM_ERROR.
                if(ex.getError() == Error.NO_GYROSCOPE_SENSOR) {
                    Logger.debug(CardCaptureActivity.class, "restartPreview:SystemErrorException:" + "RESULT_NO_GRAVITY_SENSOR");
                    if (sensorUnavailable ) {
                        // for small tablet, no gyroscope sensor
                    } else {
                        setResultAndFinish(CardIOConstants.RESULT_NO_GRAVITY_SENSOR, null);
                    }
                } else {
                    Logger.debug(CardCaptureActivity.class, "restartPreview:SystemErrorException:" + "RESULT_SYSTEM_ERROR");
                    Intent intent = new Intent ();
                    intent.putExtra("tlk.card.error", ex.getError().getCodeAndMessage());
                    setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
                }
            }
            // Feeds the stored rotation back through doOrientationChange. With rotation 0 and an
            // offset of 0, the angle stays in the 0 bucket and equals rotation, so nothing
            // changes. Only a non-zero rotational offset can move it to another bucket.
            doOrientationChange(rotation);
        }
    }

    /**
     * Resumes scanning on the preview's surface holder and shows the bottom bar only on success.
     * It then registers this activity for accelerometer and magnetic-field events at
     * SENSOR_DELAY_GAME, which onPause unregisters. A missing sensor sets sensorUnavailable, which
     * stays set for later onResume calls.
     */
    public final boolean restartPreview() throws SystemErrorException {
        Logger.debug(CardCaptureActivity.class, "restartPreview");
        boolean success;
        assert mPreview != null;
        success = mCardScanner.resumeScanning(mPreview.getSurfaceHolder());
        Logger.debug(CardCaptureActivity.class, "restartPreview:success" + success);
        if (success) {
            bottomBar.setVisibility(View.VISIBLE);
        }

        // Check for the orientation sensors; some small tablets lack them
        mSensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            sensorUnavailable = true;
            Logger.debug(CardCaptureActivity.class, "restartPreview:mSensorManager:" + "CANNOT_INITIALIZE_SENSOR_MANAGER");
        }
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer == null || magnetic == null) {
            sensorUnavailable = true;
            Logger.debug(CardCaptureActivity.class, "restartPreview:mSensorManager:" + "NO_GYROSCOPE_SENSOR");

            Logger.debug(CardCaptureActivity.class, "NO_GYROSCOPE_SENSOR:" + "accelerometer :" + (accelerometer == null));
            Logger.debug(CardCaptureActivity.class, "NO_GYROSCOPE_SENSOR:" + "magnetic :" + (magnetic == null));

        }
        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_GAME);

        return success;

    }

    @Override
    public final String getInstruction() {
        // Returns the text from the overlay, which buildLayout sets from the scanInstructions
        // extra when one is given.
        return overlay.getScanInstructions();
    }

    @Override
    public final boolean hasFirstCard() {
        return firstCardCaptured;
    }

    public int rotation;

    @Override
    public final void onFirstFrame() {
        View preview = mPreview.getSurfaceView();
        if (overlay != null) {
            overlay.setCameraPreviewRect(new Rect(preview.getLeft(), preview.getTop(), preview.getRight(), preview.getBottom()));
        }
        deviceOrientation = 1;
        updateGuideFrame(0);
        DetectionInfo tInitDetectionInfo = new DetectionInfo();
        overlay.setDetectionInfo(tInitDetectionInfo);

    }

    @Override
    public final void onPause() {
        super.onPause();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        setFlashOn(false);
        if (mCardScanner != null) {
            mCardScanner.pauseScanning();
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        if (languageTTSHelper != null) {
            languageTTSHelper.stop();
        }
    }

    @Override
    public final void onDestroy() {
        // overlay is nulled first, so the setFlashOn call below short-circuits without touching
        // the scanner. The scanner is ended and nulled so doOrientationChange and the null checks
        // in onPause skip it afterwards.
        overlay = null;
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        setFlashOn(false);
        if (mCardScanner != null) {
            mCardScanner.endScanning();
            mCardScanner = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Averages all samples in the pitches and rolls lists. If the lists are empty, each
        // average is 0f divided by 0, which is NaN in Java float arithmetic.
        super.onSensorChanged(event);
        // Based on accelerometer values, determine if we're in a good position to scan

        float average_pitch = 0f, average_roll = 0f;
        for (int i = 0; i < pitches.size(); ++i) {
            average_pitch += pitches.get(i);
            average_roll += rolls.get(i);
        }
        average_pitch /= pitches.size();
        average_roll /= rolls.size();

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Scales by density divided by 1.5. At density 3.0 the factor is 2, so an average pitch of
        // 5 gives gravityX 10, and at density 1.5 the values pass through unchanged.
        gravityX = average_pitch  * (metrics.density/1.5f);
        gravityY = average_roll *  (metrics.density/1.5f);
        // The circle radius is 16.5% of the guide width, for example 148.5 px for a 900 px guide.
        // A point outside it is replaced by getCircleLineIntersectionPoint's result for the line
        // from the origin toward twice the raw averages. A null result keeps the unclamped point.
        if (isOutOfCircle(gravityX, gravityY, 0, 0, mGuideFrame.width() * 0.165f)) {
            float[] _gravity = getCircleLineIntersectionPoint(0, 0, average_pitch * 2, average_roll * 2, 0, 0, mGuideFrame.width() * 0.165f);

            if (_gravity != null) {
                gravityX = _gravity[0];
                gravityY = _gravity[1];
            }

        }

        boolean validCapturingAngle = true;
        // With levelCheck on, the angle is invalid if the absolute pitch exceeds angleLimit. For
        // CARD_FRONT_FLASH with a non-zero TD value, roll must lie strictly between td and td+1,
        // so with td 20 a roll of 20.5 passes and 21 fails. For other sides, the absolute roll
        // must not exceed angleLimit, so with a limit of 10, pitch 4 and roll -12 fail.
        if (levelCheck && (Math.abs(average_pitch) > angleLimit ||
                (configuration.frontAttribute == RawDataAttribute.CARD_FRONT_FLASH  && deviceProfileHelper.getTDValue() !=0 ?
                        !(average_roll > deviceProfileHelper.getTDValue() && average_roll < deviceProfileHelper.getTDValue() + 1) :
                (Math.abs(average_roll) > angleLimit)))) {
            validCapturingAngle = false;
        }
        // The result goes to both the overlay and the scanner, so the on-screen instruction and
        // the scanner's capture gating follow the same check.
        overlay.updateInstruction(validCapturingAngle);
        mCardScanner.setValidRangeOfCapturingAngle(validCapturingAngle);

        if (overlay != null) {
            overlay.setValidCapturingAngle(validCapturingAngle);
            overlay.setGravityValues(-gravityX, gravityY);
            overlay.invalidate();
        }
    }

    @Override
    public final void onEdgeUpdate(DetectionInfo detectionInfo) {
        // Passes the scanner's latest edge detection to the overlay for drawing.
        overlay.setDetectionInfo(detectionInfo);
    }

    @Override
    public final void toggleFlash() {
        // Reads the scanner's current torch state and goes through setFlashOn so the overlay icon
        // stays in step.
        setFlashOn(!mCardScanner.isFlashOn());
    }

    @Override
    public final void triggerAutoFocus() {
        mCardScanner.triggerAutoFocus(true);
    }

    @Override
    public final void onFirstCardDetected(Bitmap bitmap) {
        // Captured first card
        if (!firstCardCaptured) {
            switch (captureMode) {
                case 100:
                    CardContentStore.contents.remove(RawDataAttribute.CARD_FRONT);
                    CardContentStore.contents.put(RawDataAttribute.CARD_FRONT, new CardContent(bitmap, RawDataAttribute.CARD_FRONT));
                    break;
                case 200:
                    CardContentStore.contents.remove(RawDataAttribute.CARD_BACK);
                    CardContentStore.contents.put(RawDataAttribute.CARD_BACK, new CardContent(bitmap, RawDataAttribute.CARD_BACK));
                    break;
                case 700:
                    CardContentStore.contents.remove(RawDataAttribute.CARD_FRONT);
                    CardContentStore.contents.put(RawDataAttribute.CARD_FRONT, new CardContent(bitmap, RawDataAttribute.CARD_FRONT));
                    break;
            }
            firstCardCaptured = true;
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (resultCode == CardIOConstants.RESULT_CARD_INFO || resultCode == CardIOConstants.RESULT_ENTRY_CANCELED || noCamera) {
                    setResultAndFinish(resultCode, data);
                } else {
                    if (bottomBar != null) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore it after the activity is recreated. While it is true,
        // onCreate skips the permission and camera checks and onResume skips the preview.
        outState.putBoolean("com.telletro.card.waitingForPermission", waitingForPermission);

    }

    @Override
    public final void onCardDetected(Bitmap bitmap, DetectionInfo detectionInfo) {
        // Captured card

        if (bitmap == null) {
            setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
            return;
        }

        // Removing currently speaking stepInstruction.
        if (languageTTSHelper != null) {
            languageTTSHelper.stop();
        }

        //Add CardCaptured initialInstruction to queue.
        boolean addToSpeakSuccess = false;
        // Only the two flash sides queue a spoken confirmation. For other sides addToSpeakSuccess
        // stays false, which sends them down the 300 ms delayed finish below.
        switch (configuration.frontAttribute) {
            case CARD_FRONT_FLASH:
                addToSpeakSuccess = languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2018_FRONT_CARD_CAPTURED));
                break;
            case CARD_BACK_FLASH:
                addToSpeakSuccess = languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2018_BACK_CARD_CAPTURED));
                break;
        }

        CardCaptureStatus cardCaptureStatus = overlay.getCardCaptureStatus();
        cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.CAPTURED);
        overlay.setCardCaptureStatus(cardCaptureStatus);
        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
        }

        // Recolours the edge guide with the completion colour from the shared settings to show the
        // capture succeeded.
        overlay.setEdgeGuideColor(IntegrateHKIDApi.getCompleteColor());

        // vibrate to let them know the scan occurred
        try {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(vibratePattern, -1);
        } catch (SecurityException e) {
            Logger.debug(CardCaptureActivity.class, "Could not activate vibration feedback. Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> to your application's manifest.");
            Log.e("card.io", "Could not activate vibration feedback. Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> to your application's manifest.");
        } catch (Exception e) {
            Logger.debug(CardCaptureActivity.class, "Exception while attempting to vibrate: " + e);
            Log.w("card.io", "Exception while attempting to vibrate: ", e);
        }

        // pause the Capturing

        mCardScanner.pauseScanning();
        bottomBar.setVisibility(View.INVISIBLE);

        //--Consider the rotated frame based on the orientation of view--//
        float scale;
        // Portrait codes 1 and 2 use 95% of guideFrame.right / 963, and landscape codes 3 and 4
        // use 115%. With right = 1000, portrait gives about 1.038 × 0.95 ≈ 0.986.
        if(deviceOrientation == 1 || deviceOrientation == 2) {
            scale = ((float) mGuideFrame.right / (float) 963) * 0.95f;
        } else {
            scale = ((float) mGuideFrame.right / (float) 963) * 1.15f;
        }
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        // The scaled, filtered copy is used only for display on the overlay. The CardContent below
        // keeps the original bitmap.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        overlay.setBitmap(scaledBitmap);

        // The result intent has no extras of its own. setResultAndFinish adds the card type only
        // when sendCardType is set.
        final Intent resultIntent = new Intent ();
        // Stores the original bitmap with the brightness and the four corner background colours
        // from detection. It is keyed by captureAttribute, replacing any earlier capture of that
        // side.
        CardContent cardContent = new CardContent(bitmap, captureAttribute);

        cardContent.setBrightness(detectionInfo.brightness);
        cardContent.setLeftTopColor(detectionInfo.getLeftTopBg());
        cardContent.setRightTopColor(detectionInfo.getRightTopBg());
        cardContent.setLeftBottomColor(detectionInfo.getLeftBottomBg());
        cardContent.setRightBottomColor(detectionInfo.getRightBottomBg());

        CardContentStore.contents.remove(cardContent.getAttribute());
        CardContentStore.contents.put(cardContent.getAttribute(), cardContent);
        String versionCodeCompare = "Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP :::" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        Logger.debug(CardCaptureActivity.class, versionCodeCompare);

        String ttsCompare = "addToSpeakSuccess :::" + addToSpeakSuccess;
        Logger.debug(CardCaptureActivity.class, ttsCompare);
        // On Lollipop and later, for flash captures whose message was queued, finishing waits for
        // the utterance to end or fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && addToSpeakSuccess  &&
                (configuration.frontAttribute == RawDataAttribute.CARD_FRONT_FLASH ||
                 configuration.frontAttribute == RawDataAttribute.CARD_BACK_FLASH)) {
                // onDone and onError both finish with RESULT_OK, so a speech failure still
                // delivers the capture. onStart does nothing.
                this.languageTTSHelper.setUtteranceCompletedListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {

                    }

                    @Override
                    public void onDone(String utteranceId) {
                        Logger.debug(getClass(), "capture success ");
                        setResultAndFinish(CardIOConstants.RESULT_OK, resultIntent);
                    }

                    @Override
                    public void onError(String utteranceId) {
                        Logger.debug(getClass(), "tts:onError:" + utteranceId);
                        Log.d("tts", "onError " + utteranceId);
                        setResultAndFinish(CardIOConstants.RESULT_OK, resultIntent);
                    }
                });

        } else {
            // The Handler posts to the calling thread's looper. The 300 ms delay leaves the
            // captured frame and the feedback on screen briefly before the activity closes.
            final Handler handler = new Handler ();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(getClass(), "capture success in SpeakSuccess");
                    setResultAndFinish(CardIOConstants.RESULT_OK, resultIntent);
                }
            }, 300L);
        }
    }


    @Override
    public final void setResultAndFinish(int resultCode, Intent data) {
        if (data != null && sendCardType) {
            data.putExtra("com.tlk.wintone.card.type", cardType);
        }
        setResult(resultCode, data);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        ScanState captureConfigParcel;

        boolean isKeepTheme = getIntent().getBooleanExtra("com.telletro.card.keepApplicationTheme", false);
        // The theme is applied before any configuration check, so it is in effect even for the
        // error finishes below.
        SdkHelper.applyTheme(this, isKeepTheme);

        // Both the capture-config bundle and the single-capture-config bundle are required. A
        // missing extra or a null parcelable finishes with CANNOT_PASS_CAPTURING_CONFIG and
        // returns before any camera setup.
        if(intent.hasExtra("com.tlk.card.capture.config")){
            Bundle bundle = intent.getBundleExtra("com.tlk.card.capture.config");
            captureConfigParcel = (ScanState) bundle.getParcelable("com.tlk.card.capture.config");
            if(captureConfigParcel!=null) {
                // ScanState fields are used as they stand: orientation sets captureMode, locked
                // sets sendCardType, rotation sets angleLimit, quality is the countdown in
                // seconds, and mirrored enables it.
                captureMode = captureConfigParcel.orientation;
                sendCardType = captureConfigParcel.locked;
                angleLimit = captureConfigParcel.rotation;
                captureAttribute = captureConfigParcel.frontAttribute;
                int countDownTime = captureConfigParcel.quality;
                boolean defaultClockEnabled = captureConfigParcel.mirrored;
                if(countDownTime > 0 && defaultClockEnabled) {
                    // The countdown in seconds becomes milliseconds, so 30 gives 30000. The timer
                    // starts before the camera is even checked and is cancelled only in onDestroy.
                    timer = new ScanTimeoutTimer(this, countDownTime * 1000);
                    timer.start();
                }
            } else {
                Intent intentCancel = new Intent();
                intentCancel.putExtra("tlk.card.error", Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intentCancel);
                return;
            }

        } else {
            Intent intentCancel = new Intent();
            intentCancel.putExtra("tlk.card.error", Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intentCancel);
            return;
        }

        if(intent.hasExtra("com.tlk.card.single.capture.config")) {
            Bundle bundle = intent.getBundleExtra("com.tlk.card.single.capture.config");
            SingleCaptureConfiguration singleCaptureConfiguration = (SingleCaptureConfiguration) bundle.getParcelable
                    ("com.tlk.card.single.capture.config");
            if(singleCaptureConfiguration != null) {
                levelCheck = singleCaptureConfiguration.isLevelCheck();
            }  else {
                Intent intentCancel = new Intent();
                intentCancel.putExtra("tlk.card.error", Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intentCancel);
                return;
            }
        }  else {
            Intent intentCancel = new Intent();
            intentCancel.putExtra("tlk.card.error", Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intentCancel);
            return;
        }

        // Check that the manifest declares the config changes this activity needs.
        String errorMessage = Util.manifestHasConfigChange(getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY), AbstractCardIOActivity.class);
        if (errorMessage != null) {
            throw new RuntimeException(errorMessage);
        }

        if (savedInstanceState != null) {
            waitingForPermission = savedInstanceState.getBoolean("com.telletro.card.waitingForPermission");
        }
        noCamera = intent.getBooleanExtra("com.telletro.card.noCamera", false);

        if (!noCamera) {
            // A processor that CardScanner does not support is treated the same as the noCamera
            // extra.
            if (!CardScanner.processorSupported()) {
                noCamera = true;
            }
        }
        if (!noCamera) {
            try {
                // On API 23 and above, a denied camera permission finishes with
                // RESULT_PERMISSION_DENIED. A granted one checks the camera and runs the API 23
                // handler. While waitingForPermission is restored as true, nothing runs here.
                // Below API 23 the permission is granted at install, so the camera is checked
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!waitingForPermission) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                            Logger.debug(CardCaptureActivity.class, "waitingForPermission:::CardIOConstants.RESULT_PERMISSION_DENIED");
                            setResultAndFinish(CardIOConstants.RESULT_PERMISSION_DENIED, null);
                        } else {
                            Logger.debug(CardCaptureActivity.class, "waitingForPermission;android23AndAboveHandleCamera");
                            checkCamera();
                            android23AndAboveHandleCamera();
                        }
                    }
                } else {
                    Logger.debug(CardCaptureActivity.class, "android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M");
                    Logger.debug(CardCaptureActivity.class, "checkCamera;android23AndAboveHandleCamera");
                    checkCamera();
                    android22AndBelowHandleCamera();
                }
            } catch (Exception e) {
                Logger.debug(CardCaptureActivity.class, "handleGeneralExceptionError" + e);
                handleGeneralExceptionError(e);
            }

        }
    }

    @Override
    public final void doOrientationChange(int orientation) {
        // A negative angle or a missing scanner, such as after onDestroy, is ignored.
        if (orientation < 0 || mCardScanner == null) {
            return; // Orientation unknown (device lying flat) or no scanner, ignore this event.
        }

        // Adds the scanner's rotational offset and wraps once above 360, so 350 plus 20 becomes
        // 10. Exactly 360 is not wrapped, but it still lands in the 0 bucket because it exceeds
        // 345.
        int offset = mCardScanner.getRotationalOffset();
        orientation += offset;

        if (orientation > 360) {
            orientation -= 360;
        }

        // Device orientation codes: 1 portrait, 2 upside down, 3 and 4 landscape.
        int newRotation = -1;
        // Each bucket spans about 15° either side of 0, 90, 180 or 270. Angles in the gaps, such
        // as 15 or 40, leave newRotation at -1 and keep the current rotation, which stops the
        // guide from flickering near the boundaries.
        if (orientation < 15 || orientation > 345) {
            deviceOrientation = 1;
            newRotation = 0;
        }
        else if (orientation > 75 && orientation < 105) {
            deviceOrientation = 4;
            newRotation = 90;
        }
        else if (orientation > 165 && orientation < 195) {
            deviceOrientation = 2;
            newRotation = 180;
        }
        else if (orientation > 255 && orientation < 285) {
            deviceOrientation = 3;
            newRotation = 270;
        }

        // Acts only when the bucket changes. For example, an angle of 80 with offset 0 gives
        // deviceOrientation 4, guide rotation 90 and an overlay rotation of 270.
        if (newRotation >= 0 && newRotation != rotation) {
            mCardScanner.setDeviceOrientation(deviceOrientation);
            updateGuideFrame(newRotation);
            // 90 and 270 are swapped for the overlay, while 0 and 180 pass through unchanged.
            float targetAngle = newRotation == 90 ? 270.0f : newRotation == 270 ? 90.0f : newRotation;
            rotateOverlay(targetAngle);
        }
    }

    @Override
    public final void onTtsInitSuccess() {
        super.onTtsInitSuccess();
        // Queue the spoken instruction for the side being captured.
        if(!isFinishing()) {
            setVoLanguage();
            switch(singleConf.getCardType()) {
                case SINGLECARD2003:
                    switch (configuration.frontAttribute) {
                        case CARD_FRONT:
                        case CARD_BACK:
                           languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2003FV_FRONT_CARD));
                            break;
                        default:
                            break;
                    }
                break;
                case SINGLECARD2018:
                    switch (configuration.frontAttribute) {
                        case CARD_FRONT:
                            languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2018_FRONT_CARD));
                            break;
                        case CARD_BACK:
                            languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2018_BACK_CARD));
                            break;
                    }
                break;
            }
        }
    }

    @Override
    public final void updateDetectionInfo(DetectionInfo detectionInfo) {
        // Keeps the latest detection for other code in the activity and redraws the overlay with
        // it.
        this.detectionInfo = detectionInfo;
        overlay.setDetectionInfo(detectionInfo);
        overlay.invalidate();
    }

    public final void rotateOverlay(float newAngle) {
        if (overlayLayout != null) {
            // The pivot is the layout centre, computed with integer division before conversion to
            // float, so a width of 1081 gives 540.
            float px = overlayLayout.getWidth() / 2;
            float py = overlayLayout.getHeight() / 2;
            // A zero-length animation with setFillAfter keeps the end transform, so the custom
            // overlay jumps straight to the new angle and stays there.
            Animation anim = new RotateAnimation(0.0f, newAngle, px, py);
            anim.setDuration(0);
            anim.setRepeatCount(0);
            anim.setFillAfter(true);
            overlayLayout.setAnimation(anim);
        }
    }

    public final void updateGuideFrame(int rotation) {
        // rotationAngle is updated before the null check, but the rotation field is set only after
        // the guide frame has been applied. A missing surface therefore leaves rotation unchanged,
        // and doOrientationChange will try again.
        rotationAngle = rotation;
        View preview = mPreview.getSurfaceView();
        if (preview == null) {
            return;
        }
        // The scanner returns the guide in surface coordinates, and only top and bottom are
        // shifted by the surface top. A frame from 200 to 600 on a surface whose top is 100
        // becomes 300 to 700.
        mGuideFrame = mCardScanner.getGuideFrame(preview.getWidth(), preview.getHeight());
        mGuideFrame.top += preview.getTop();
        mGuideFrame.bottom += preview.getTop();
        overlay.setGuideAndRotation(mGuideFrame, rotation);
        this.rotation = rotation;

    }

    @Override
    public final void setCardType(String cardType) {
        // Stored so that setResultAndFinish can return it when sendCardType is set.
        this.cardType = cardType;
    }

    public String cardType = "2018";

    @Override
    public void setContentView(View view) {
        // After the view is attached, this builds a CardCustomViewInfo with a cancel listener.
        // Only when a verificationCallback exists does it fill in the visible area, guide frame
        // and card type and hand them to the callback.
        super.setContentView(view);
        CardCustomViewInfo cardCustomViewInfo = new CardCustomViewInfo();
        // Cancelling calls onPause directly and gives the callback a non-cancelable dialog and a
        // portrait CancelAction. Confirming finishes with RESULT_CANCELED. Denying runs onResume
        // again and then sets the torch from configuration.visible.
        cardCustomViewInfo.setOnCardCaptureCancelListener(new CardCustomViewInfo.OnCardCaptureCancelListener() {
            @Override
            public void onCancel() {
                final CancelAction cancelAction = new CancelAction();
                cancelAction.setOrientation(CancelAction.Orientation.portrait);
                cancelAction.setOnCancelListener(new CancelAction.OnCancelListener() {
                    @Override
                    public void onCancelConfirm() {
                        setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
                    }

                    @Override
                    public void onCancelDenied() {
                        onResume();
                        mCardScanner.setFlashOn(configuration.visible, Parameters.FLASH_MODE_TORCH);

                    }

                });
                onPause();
                // The dialog theme follows the fullscreen setting, and in fullscreen on API 28 and
                // above it also extends into short-edge cutouts like the main window.
                int themeResId = IntegrateHKIDApi.isFullScreen()?android.R.style.Theme_Black_NoTitleBar_Fullscreen:android.R.style.Theme_Black_NoTitleBar;
                Dialog cancelDialog = new Dialog(CardCaptureActivity.this, themeResId);
                cancelDialog.setCancelable(false);
                if(IntegrateHKIDApi.isFullScreen()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cancelDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        cancelDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    }
                }
                verificationCallback.onCancel(cancelDialog, cancelAction);
            }
        });

        if (verificationCallback != null ) {
            cardCustomViewInfo.setSurfaceView(getVisibleArea());
            // The guide frame is computed the same way as in updateGuideFrame, but against the
            // visible area instead of the preview surface, and only top and bottom are shifted.
            // Rotation is reported as 0 because the activity is locked to portrait.
            Rect guideFrame = mCardScanner.getGuideFrame(cardCustomViewInfo.getSurfaceView().width(), cardCustomViewInfo.getSurfaceView().height());
            guideFrame.top += cardCustomViewInfo.getSurfaceView().top;
            guideFrame.bottom += cardCustomViewInfo.getSurfaceView().top;
            cardCustomViewInfo.setGuideFrame(guideFrame);
            cardCustomViewInfo.setRotation(0);

            switch (singleConf.getCardType()) {
                case SINGLECARD2003:
                    cardCustomViewInfo.setCardType(CardCustomViewInfo.CardType.card2003fv);
                    break;
                case SINGLECARD2018:
                    cardCustomViewInfo.setCardType(CardCustomViewInfo.CardType.card2018);
                    break;
            }

            verificationCallback.onCardCaptureView(getApplicationContext(), getDelegate(), cardCustomViewInfo);
        }

    }

}
