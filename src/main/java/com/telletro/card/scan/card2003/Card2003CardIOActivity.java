/*
 * Runs a portrait-locked camera screen that captures a card image. onCreate checks the camera
 * permission and hands setup to the base class. showCameraScannerOverlay builds the
 * CardFrameScanner and the view tree, and onResume restarts the preview and registers the
 * accelerometer and magnetic sensors. Sensor updates average pitch and roll into a level bubble
 * and an angle-valid flag, which go to both the overlay and the scanner. On detection, the
 * scanner's callback stores the image in CardContentRegistry and finishes with a result. The
 * scanner, overlay and guideFrame are shared across most methods, so the scanner must exist before
 * the layout, and the layout before the first frame.
 */
package com.telletro.card.scan.card2003;

import com.telletro.utils.SdkHelper;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.callback.CancelAction;
import com.telletro.callback.CardCustomViewInfo;
import com.telletro.card.CardScanner;
import com.telletro.card.DetectionInfo;
import com.telletro.card.Preview;
import com.telletro.card.R;
import com.telletro.card.Util;
import com.telletro.card.model.CardCaptureStatus;
import com.telletro.card.model.CardCaptureStatus.CaptureType;
import com.telletro.card.model.CardContent;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.card.utils.CardIOConstants;
import com.telletro.card.utils.Logger;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.Error;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import kit.page.scan.cancel.dialog.CancelClickListener;
import kit.page.scan.cancel.dialog.CancelDeniedClickListener;
import kit.page.scan.cancel.dialog.CancelDismissListener;

import card.overlay.CardContentRegistry;
import card.overlay.CardGuideOverlay;
import card.capture.CardFrameScanner;

public class Card2003CardIOActivity extends AbstractCardIOActivity {
    public final String logTag = "Card2003CardIOActivity";
    /**
     * Created in showCameraScannerOverlay, enabled in onResume and disabled in onPause and
     * onDestroy.
     */
    public OrientationListener orientationListener;
    /**
     * Guide rectangle in root-layout coordinates: the scanner's frame for the surface size,
     * shifted down by the surface view's top. Its width sets the bubble radius in onSensorChanged,
     * and its right edge sets the still-image scale in onCardDetected.
     */
    public Rect guideFrame;

    /**
     * Optional host overlay inflated from the scanOverlayLayoutId extra; it stays null when that
     * extra is absent.
     */
    public LinearLayout scanOverlayLayout;

    /**
     * Last guide rotation actually applied, in degrees (0, 90, 180 or 270); doOrientationChange
     * compares against it to skip repeat updates.
     */
    public int rotation;
    // which rotation the guide is at
    public int guideRotation;
    /**
     * Band code passed to the scanner: 1 near 0°, 2 near 180°, 3 near 270°, 4 near 90°. States 1
     * and 2 also select the smaller still-image scale in onCardDetected.
     */
    public int captureState;

    /**
     * Level-bubble offset in pixels, derived from averaged pitch and roll and clamped to a circle
     * in onSensorChanged.
     */
    public float gravityX;
    public float gravityY;

    /**
     * True while a camera permission request is outstanding. It survives recreation through
     * onSaveInstanceState, and it makes onCreate and onResume skip camera setup.
     */
    public boolean waitingForPermission;

    /**
     * Android vibration pattern in milliseconds, alternating off and on: start at once, buzz 70,
     * pause 10, buzz 40, no repeat.
     */
    public static final long[] vibratePattern = {0, 70, 10, 40};
    /**
     * Hidden once a card is detected; shown again when scanning resumes or a request 10 result
     * comes back.
     */
    public RelativeLayout bottomLayout;
    public FrameLayout rootLayout;

    /**
     * Set when the caller asked for no camera or the processor is unsupported; onActivityResult
     * then passes every request 10 result straight back.
     */
    public boolean noCamera;
    /**
     * Makes onFirstCardDetected store only the first valid frame; hasFirstCard reports it.
     */
    public boolean firstCardCaptured;
    /**
     * Written into every non-null result intent by setResultAndFinish.
     */
    public String cardType = "2003";

    @Override
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * guideRotation is stored before the null check so that updateLayout can replay it once the
     * surface view exists. rotation changes only when the guide was really pushed to the overlay.
     */
    public void updateGuideFrame(int rotation) {
        guideRotation = rotation;
        View view = mPreview.getSurfaceView();
        if (view == null) return;
        guideFrame = mCardScanner.getGuideFrame(view.getWidth(), view.getHeight());
        // The scanner's frame is relative to the surface view; shifting top and bottom by the
        // view's top edge puts it in the overlay's coordinate space.
        guideFrame.top = guideFrame.top + view.getTop();
        guideFrame.bottom = guideFrame.bottom + view.getTop();
        overlay.setGuideAndRotation(guideFrame, rotation);
        this.rotation = rotation;
    }


    /**
     * With a verification callback the host owns the cancel UI (see the listener built in
     * setContentView), so this returns at once. In default-dialog mode it cancels directly;
     * otherwise it stops speech, pauses scanning and shows a full-screen confirmation dialog.
     */
    @Override
    public void onCancel() {
        if (verificationCallback != null) return;

        if (IntegrateHKIDApi.isDefaultDialog()) {
            setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
        } else {

            if (this.languageTTSHelper != null) {
                this.languageTTSHelper.stop();
            }
            // Called directly to stop sensors, scanning and torch behind the dialog; scanning
            // stays paused until onResume runs again.
            onPause();
            Dialog cancelDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
            cancelDialog.setContentView(R.layout.tlk_cancel_page);
            cancelDialog.setCancelable(false);

            // The dialog content is turned 90 degrees to line up with the rotated capture UI
            // inside the portrait-locked window.
            cancelDialog.findViewById(R.id.tlk_cancel_dialog).setRotation(90);

            TextView cancelInstr = (TextView) cancelDialog.findViewById(R.id.tlk_cancel_instr);

            if (cancelInstr != null) {
                cancelInstr.setText(LocalizedManager.getString(StringKey.UI_CANCEL_INSTR));
            }

            if (cancelDialog.getWindow() != null) {
                // Keeps the dialog's content out of screenshots, just as onResume does for the
                // activity window.
                cancelDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            Button positiveButton = cancelDialog.findViewById(R.id.tlk_cancel_confirm);
            positiveButton.setText(LocalizedManager.getString(StringKey.UI_BTN_MSG_YES));
            positiveButton.setOnClickListener(new CancelClickListener(this, positiveButton, cancelDialog));

            Button negativeButton = cancelDialog.findViewById(R.id.tlk_cancel_denied);
            negativeButton.setText(LocalizedManager.getString(StringKey.UI_BTN_MSG_NO));
            negativeButton.setOnClickListener(new CancelDeniedClickListener(this, negativeButton, cancelDialog));

            cancelDialog.setOnCancelListener(new CancelDismissListener(this, cancelDialog));

            cancelDialog.show();

        }
    }


    /**
     * Handles a successful detection: it announces progress, marks the status CAPTURED, vibrates,
     * freezes scanning, shows a scaled still on the overlay, stores the full-size bitmap and then
     * finishes with RESULT_OK.
     */
    @Override
    public void onCardDetected(final Bitmap bitmap, DetectionInfo info) {
        // A null bitmap is treated as a cancel rather than a capture.
        if (bitmap == null) {
            setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
            return;
        }
        // Becomes true only when a prompt was queued; that routes finishing through the
        // speech-completion listener below.
        boolean isSpeakStart = false;
        if (this.languageTTSHelper != null) {
            this.languageTTSHelper.stop();
        }
        // CARD_FRONT, CARD_FRONT_DEGREE335 and CARD_FRONT_DEGREE320 each queue their own prompt.
        // Any other attribute queues nothing and finishes by timer.
        switch (configuration.frontAttribute) {
            case CARD_FRONT:
                if (this.languageTTSHelper != null && this.languageTTSHelper.isTTSActivated()) {
                    isSpeakStart = this.languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_FIRST_CAPTURE));
                }

                break;
            case CARD_FRONT_DEGREE335:
                if (this.languageTTSHelper != null && this.languageTTSHelper.isTTSActivated()) {
                    isSpeakStart = this.languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_SECOND_CAPTURE));
                }
                break;
            case CARD_FRONT_DEGREE320:
                if (this.languageTTSHelper != null && this.languageTTSHelper.isTTSActivated()) {
                    isSpeakStart = this.languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_LAST_CAPTURE));
                }
                break;
        }
        CardCaptureStatus captureStatus = overlay.getCardCaptureStatus();
        captureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.CAPTURED);
        overlay.setCardCaptureStatus(captureStatus);

        // Hosts with a verification callback learn of the capture only through this update.
        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(captureStatus);
        }

        overlay.setEdgeGuideColor(IntegrateHKIDApi.getCompleteColor());
        // A vibration failure is only logged and never stops the capture. A SecurityException here
        // means the VIBRATE permission is missing.
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(vibratePattern, -1);
        } catch (SecurityException e) {
            Log.e("card.io",
                    "Could not activate vibration feedback. Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> to your application's manifest.");
        } catch (Exception e) {
            Log.w("card.io", "Exception while attempting to vibrate: ", e);
        }
        mCardScanner.pauseScanning();
        bottomLayout.setVisibility(View.INVISIBLE);

        // The scale ties the still to the guide's right edge. With guideFrame.right 1080 and
        // captureState 1: 1080 / 963 × 0.95 ≈ 1.065. States 3 and 4 use 1.15 instead, giving about
        // 1.290.
        float scale = 1.0f;
        if (captureState == 1 || captureState == 2) {
            float scaleFactor = 0.95f;
            scale = (float) guideFrame.right / 963f * scaleFactor;

        } else {
            float scaleFactor = 1.15f;
            scale = (float) guideFrame.right / 963f * scaleFactor;
        }

        final Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        final Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        overlay.setBitmap(scaledBitmap);

        final Intent intent = new Intent();

        // The registry keeps the unscaled bitmap. Remove-then-put replaces any earlier capture
        // stored under the same attribute.
        CardContent content = new CardContent(bitmap, configuration.frontAttribute);
        CardContentRegistry.contentMap.remove(content.getAttribute());
        CardContentRegistry.contentMap.put(content.getAttribute(), content);

        // Finishing waits for the queued prompt. Done and error both clear failToSentIntent and
        // finish with RESULT_OK, so a speech failure still returns the capture.
        if (isSpeakStart) {
            languageTTSHelper.setUtteranceCompletedListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {

                }

                @Override
                public void onDone(String s) {

                    failToSentIntent = false;

                    setResultAndFinish(CardIOConstants.RESULT_OK, intent);
                }

                @Override
                public void onError(String s) {
                    Logger.debug(getClass(), "tts:onError:" + s);
                    Log.d("tts", "onError " + s);
                    failToSentIntent = false;

                    setResultAndFinish(CardIOConstants.RESULT_OK, intent);
                }
            });
        } else {
            // Without speech the result is returned after 300 ms, leaving the CAPTURED state on
            // screen for that long.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override

                public void run() {
                    failToSentIntent = false;

                    setResultAndFinish(CardIOConstants.RESULT_OK, intent);
                }

            }, 300);
        }

        // Fallback: after 2.5 s, DelayedResultCheck finishes anyway if neither path above has
        // cleared failToSentIntent, for example when no speech callback arrives.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedResultCheck(intent), 2500);
    }

    /**
     * Stores only the first valid frame of the session: orientation 100 goes under CARD_FRONT and
     * 200 under CARD_BACK. Any other value stores nothing but still sets firstCardCaptured.
     */
    @Override
    public void onFirstCardDetected(Bitmap validBitmap) {
        if (!firstCardCaptured) {
            switch (configuration.orientation) {
                case 100:
                    CardContentRegistry.contentMap.remove(RawDataAttribute.CARD_FRONT);
                    CardContentRegistry.contentMap.put(RawDataAttribute.CARD_FRONT,
                            new CardContent(validBitmap, RawDataAttribute.CARD_FRONT));
                    break;
                case 200:
                    CardContentRegistry.contentMap.remove(RawDataAttribute.CARD_BACK);
                    CardContentRegistry.contentMap.put(RawDataAttribute.CARD_BACK, new CardContent(validBitmap, RawDataAttribute.CARD_BACK));
                    break;
            }
            firstCardCaptured = true;
        }
    }

    /**
     * The overlay's torch state changes only when the scanner reports success. With no preview or
     * overlay, no flash call is attempted.
     */
    public void setTorch(boolean on) {

        boolean result = mPreview != null && overlay != null && mCardScanner.setFlashOn(on, "on");

        if (result && overlay != null) {
            overlay.setTorchOn(on);
        }
    }


    /**
     * Returns early while a permission request is pending, or before showCameraScannerOverlay has
     * built the scanner and preview.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (waitingForPermission || mCardScanner == null || mPreview == null) {
            return;
        }

        Util.logNativeMemoryStats();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Secure content, the portrait lock and keep-screen-on are reapplied on every resume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (orientationListener != null) {
            orientationListener.enable();
        }

        // A false return finishes with RESULT_SYSTEM_ERROR and the error text under
        // tlk.card.error. A missing accelerometer or magnetic sensor (NO_GYROSCOPE_SENSOR)
        // finishes with RESULT_NO_GRAVITY_SENSOR instead.
        try {
            if (!restartPreview()) {
                Logger.debug(getClass(), "!restartPreview():"+Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
                Intent intent = new Intent();
                intent.putExtra("tlk.card.error", Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
            } else {
                // A successful restart always begins with the torch off.
                setTorch(false);
            }
        } catch (SystemErrorException e) {
            Logger.debug(Card2003CardIOActivity.class, "restartPreview:SystemErrorException:" + e);
            Log.d(logTag, e.getError().getCodeAndMessage());
            if (e.getError() == Error.NO_GYROSCOPE_SENSOR) {
                Logger.debug(Card2003CardIOActivity.class, "restartPreview:SystemErrorException:RESULT_NO_GRAVITY_SENSOR");
                setResultAndFinish(CardIOConstants.RESULT_NO_GRAVITY_SENSOR, null);
            } else {
                Logger.debug(Card2003CardIOActivity.class, "restartPreview:SystemErrorException:RESULT_SYSTEM_ERROR");
                Intent intent = new Intent();
                intent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
            }

        }

        // Replays the stored rotation through the offset mapping; the guide changes only if the
        // adjusted value lands in a different band.
        doOrientationChange(rotation);
    }

    /**
     * Maps a device orientation in degrees to one of four guide rotations and capture states.
     * Negative input is ignored. Angles outside the bands (75–105, 165–195, 255–285, and below 15
     * or above 345) change nothing.
     */
    @Override
    public void doOrientationChange(int newOrientation) {
        if (newOrientation < 0 || mCardScanner == null) {
            return;
        }

        // trick -- we have an offset that the scanner wants us to tweak our values by
        newOrientation = newOrientation + mCardScanner.getRotationalOffset();
        // Wraps only once: 350 with an offset of 90 becomes 80. A sum of exactly 360 is not
        // wrapped and falls into the 0° band.
        if (newOrientation > 360) {
            newOrientation -= 360;
        }

        int rotationVar = -1;
        // Example: 80 gives captureState 4 and rotation 90, while 40 matches no band, so
        // rotationVar stays -1 and nothing is applied.
        if (newOrientation >= 15 && newOrientation <= 345) {
            if (newOrientation > 75 && newOrientation < 105) {
                captureState = 4;
                rotationVar = 90;
            } else if (newOrientation > 165 && newOrientation < 195) {
                captureState = 2;
                rotationVar = 180;
            } else if (newOrientation > 255 && newOrientation < 285) {
                captureState = 3;
                rotationVar = 270;
            }
        } else {
            captureState = 1;
            rotationVar = 0;
        }

        // Only a change of band does work. The scanner gets the new state first, then the guide
        // and the host overlay turn.
        if (rotationVar >= 0 && rotationVar != rotation) {

            mCardScanner.setDeviceOrientation(captureState);
            updateGuideFrame(rotationVar);

            // the scan overlay is turned by 270 for a rotation of 90 and by 90 for a rotation of 270
            float spin = rotationVar;
            if (rotationVar == 90) {
                spin = 270;
            } else if (rotationVar == 270) {
                spin = 90;
            }
            rotateScanOverlay(spin);
        }
    }

    /**
     * Scales the triangle drawable to 55 px wide, keeping its aspect ratio with integer division
     * (110×60 becomes 55×30). It hands the result to the scanner and recycles the scaled copy
     * straight after, after which that bitmap cannot be drawn.
     */
    @Override
    public void getTriangle() {
        Bitmap img = BitmapFactory.decodeResource(this.getResources(), R.drawable.tlk_tri);
        float maskWidth = 55;
        int maskHeight = img.getHeight() * 55 / img.getWidth();
        Bitmap resizeBmp = Bitmap.createScaledBitmap(img, (int) maskWidth, maskHeight, false);
        mCardScanner.setTriangle(resizeBmp);
        resizeBmp.recycle();
    }

    /**
     * Releases what onResume acquired. onCancel and the custom cancel flow also call it directly
     * to freeze scanning behind their dialogs.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (orientationListener != null) {
            orientationListener.disable();
        }

        setTorch(false);

        if (mCardScanner != null) {
            mCardScanner.pauseScanning();
        }

        // Pairs with the registration in restartPreview, which runs on every resume.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }

        if (this.languageTTSHelper != null) {
            this.languageTTSHelper.stop();
        }
    }

    /**
     * Ends scanning and drops the scanner reference, so later calls that check mCardScanner skip
     * their scanner work.
     */
    @Override
    public void onDestroy() {
        overlay = null;
        if (orientationListener != null) {
            orientationListener.disable();
        }

        setTorch(false);

        if (mCardScanner != null) {
            mCardScanner.endScanning();
            mCardScanner = null;
        }

        super.onDestroy();
    }

    /**
     * Lets a recreated activity know a permission prompt is still outstanding.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("com.telletro.card.waitingForPermission", waitingForPermission);
    }

    /**
     * The theme is applied before any views are built. The manifest check throws, with Util's
     * returned message as its text, whenever that message is non-null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        boolean keepTheme = getIntent().getBooleanExtra("com.telletro.card.keepApplicationTheme", false);
        SdkHelper.applyTheme(this, keepTheme);
        ResolveInfo ri = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String otherConfig = Util.manifestHasConfigChange(ri, AbstractCardIOActivity.class);
        if (otherConfig != null) {
            throw new RuntimeException(otherConfig);
        }

        if (savedInstanceState != null) {
            waitingForPermission = savedInstanceState.getBoolean("com.telletro.card.waitingForPermission");
        }

        // The no-camera path skips permission checks and scanner setup entirely.
        if (intent.getBooleanExtra("com.telletro.card.noCamera", false) || !CardScanner.processorSupported()) {
            this.noCamera = true;
        } else {
            try {
                // From API 23 the runtime CAMERA permission is checked, and a denial finishes at
                // once with RESULT_PERMISSION_DENIED rather than prompting. When
                // waitingForPermission was restored, setup is left to onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!waitingForPermission) {
                        if (checkSelfPermission(Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_DENIED) {
                            Logger.debug(getClass(), "waitingForPermission:::CardIOConstants.RESULT_PERMISSION_DENIED");
                            setResultAndFinish(CardIOConstants.RESULT_PERMISSION_DENIED, null);
                        } else {
                            Logger.debug(getClass(), "waitingForPermission;android23AndAboveHandleCamera");
                            checkCamera();
                            android23AndAboveHandleCamera();
                        }
                    }
                } else { //android below API 23
                    Logger.debug(getClass(), "android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M");
                    Logger.debug(getClass(), "checkCamera;android23AndAboveHandleCamera");
                    checkCamera();
                    android22AndBelowHandleCamera();
                }
            } catch (Exception e) {
                Logger.debug(Card2003CardIOActivity.class, "handleGeneralExceptionError"+e);
                handleGeneralExceptionError(e);
            }
        }

    }


    @Override
    public void onEdgeUpdate(DetectionInfo detectionInfo) {
        this.overlay.setDetectionInfo(detectionInfo);
    }

    /**
     * Gives the overlay the preview's on-screen bounds and forces the starting guide rotation of
     * 270 with captureState 1, then clears edge state with an empty DetectionInfo.
     */
    @Override
    public void onFirstFrame() {
        final View surfaceView = mPreview.getSurfaceView();
        if (overlay != null) {
            overlay.setCameraPreviewRect(new Rect(surfaceView.getLeft(),
                    surfaceView.getTop(),
                    surfaceView.getRight(),
                    surfaceView.getBottom()));
        }
        int rotation = 270;
        captureState = 1;
        updateGuideFrame(rotation);
        onEdgeUpdate(new DetectionInfo());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Builds things in the order each needs: getTriangle and createLayout both read from the
     * scanner, so it comes first. captureState 4 is only the starting value handed to the scanner;
     * onFirstFrame later sets it to 1.
     */
    @Override
    public void showCameraScannerOverlay() {
        getWindow().getDecorView();
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        try {
            guideFrame = new Rect();
            captureState = 4;
            try {
                mCardScanner = new CardFrameScanner(this, captureState, this, this);
            } catch (SystemErrorException e) {
                e.printStackTrace();
                Logger.debug(getClass(), "showCameraScannerOverlay:SystemErrorException:"+e);
                Intent intent = new Intent();
                intent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
                return;
            }
            mCardScanner.prepareScanner();


            getTriangle();
            createLayout();
            orientationListener = new OrientationListener(this);
        } catch (Exception e) {
            Logger.debug(Card2003CardIOActivity.class,"showCameraScannerOverlay:Exception:"+e);
            handleGeneralExceptionError(e);
        }

    }

    /**
     * Stacks the preview, the guide overlay and the inflated capture page in one frame, adds an
     * optional host overlay, installs the tree and reports the starting INVALID_ANGLE status.
     */
    public void createLayout() {
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        rootLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(1);


        // The preview size comes from the scanner's fields, so the scanner must already exist.
        mPreview = new Preview(this, null, this, mCardScanner.mPreviewWidth, mCardScanner.mPreviewHeight);
        mPreview.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.TOP));
        frameLayout.addView(mPreview);


        try {
            this.overlay = new CardGuideOverlay(this);
            // With a verification callback the overlay draws no UI of its own; the host draws it
            // from the info passed in setContentView.
            overlay.setDisplayUI(this.verificationCallback == null);
        } catch (SystemErrorException e) {
            Intent intent = new Intent();
            intent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
            return;
        }
        this.overlay.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (this.getIntent() != null) {
            int guideColor = getIntent().getIntExtra("com.telletro.card.guideColor", 0);
            // 0 means no colour was supplied. Otherwise alpha is forced opaque, so 0x3366CC
            // becomes 0xFF3366CC.
            if (guideColor != 0) {
                overlay.setGuideColor(0xff000000 | guideColor);
            } else {
                overlay.setGuideColor(Color.DKGRAY);
            }

            String scanInstructions = getIntent().getStringExtra("com.telletro.card.scanInstructions");
            if (scanInstructions != null) {
                overlay.setScanInstructions(scanInstructions);
            }
        }
        frameLayout.addView(overlay);

// inflate and add top outlined layout
        LayoutInflater inflater = LayoutInflater.from(this);
        View topLayout = inflater.inflate(R.layout.tlk_card_capturing_page_landscape, null);

        frameLayout.addView(topLayout);

        RelativeLayout.LayoutParams frameLayoutParamsss = new RelativeLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayoutParamsss.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        frameLayoutParamsss.addRule(RelativeLayout.ABOVE, 2);
        rootLayout.addView(frameLayout, frameLayoutParamsss);


// bottom layout

        this.bottomLayout = new RelativeLayout(this);
        bottomLayout.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams frameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParamsss.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(frameLayoutParams);
        bottomLayout.setId(2);

        bottomLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Converts 15 dp to pixels: at density 2.0 this is 30.5, which truncates to 30.
        int margin = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        buttonLayoutParams.setMargins(0, margin, 0, margin);

        if (getIntent() != null) {

            // if there is an existing scan Overlay Layout with this custom camera activity, remove the view from the root layout before re- create it
            if (scanOverlayLayout != null) {
                rootLayout.removeView(scanOverlayLayout);
                scanOverlayLayout = null;
            }

            // -1 means the caller supplied no overlay layout.
            int layoutID = getIntent().getIntExtra("com.telletro.card.scanOverlayLayoutId", -1);

            if (layoutID != -1) { // if scanOverlayLayoutID is provide
                scanOverlayLayout = new LinearLayout(this);
                scanOverlayLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                getLayoutInflater().inflate(layoutID, scanOverlayLayout);
                rootLayout.addView(scanOverlayLayout);
            }

        }

        // Goes through the overridden setContentView, which also sends the view info to any
        // verification callback.
        setContentView(rootLayout);
        // In full-screen mode, API 28 and later also let the window extend into the display
        // cutout.
        if (IntegrateHKIDApi.isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }
        // The capture type follows frontAttribute; anything but the two angled fronts is DEG_0.
        CaptureType captureType = CaptureType.DEG_0;
        switch (configuration.frontAttribute) {
            case CARD_FRONT_DEGREE335:
                captureType = CaptureType.DEG_335;
                break;
            case CARD_FRONT_DEGREE320:
                captureType = CaptureType.DEG_320;
                break;
        }
        // Every session starts as INVALID_ANGLE for its capture type, and the callback and overlay
        // receive the same object.
        CardCaptureStatus captureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, captureType);
        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(captureStatus);
        }
        this.overlay.setCardCaptureStatus(captureStatus);
    }

    /**
     * Turns the host overlay about its centre with a zero-length animation whose end state is
     * kept. The pivot uses the current size, which is 0 before the first layout pass.
     */
    public void rotateScanOverlay(float angle) {
        if (this.scanOverlayLayout != null) {
            RotateAnimation ra = new RotateAnimation(0, angle, this.scanOverlayLayout.getWidth() / 2, this.scanOverlayLayout
                    .getHeight() / 2);
            ra.setDuration(0);
            ra.setRepeatCount(0);

            ra.setFillAfter(true);
            this.scanOverlayLayout.setAnimation(ra);
        }
    }


    @Override
    public String getInstruction() {
        return overlay.getScanInstructions();
    }

    /**
     * Flips the torch relative to the state the scanner reports.
     */
    @Override
    public void toggleFlash() {
        setTorch(!mCardScanner.isFlashOn());
    }

    @Override
    public void triggerAutoFocus() {
        mCardScanner.triggerAutoFocus(true);
    }

    /**
     * Keeps the latest detection info and redraws the overlay with it.
     */
    @Override
    public void updateDetectionInfo(DetectionInfo detectionInfo) {
        this.detectionInfo = detectionInfo;
        this.overlay.setDetectionInfo(detectionInfo);
        this.overlay.invalidate();
    }

    /**
     * For request 10, card-info and entry-cancel results are passed straight back, as is every
     * result in no-camera mode. Otherwise the bottom bar is shown again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent cardIntent) {
        super.onActivityResult(requestCode, resultCode, cardIntent);

        if (requestCode == 10) {
            if (resultCode == CardIOConstants.RESULT_CARD_INFO || resultCode == CardIOConstants.RESULT_ENTRY_CANCELED) {
                setResultAndFinish(resultCode, cardIntent);
            } else if (noCamera) {
                setResultAndFinish(resultCode, cardIntent);
            } else if (bottomLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * For request 11 each grant result is handled in turn: a denial finishes, and a grant clears
     * waitingForPermission and runs camera setup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 11) {
            for (int permissionResult : grantResults) {
                if (permissionResult == PackageManager.PERMISSION_DENIED) {
                    setResultAndFinish(CardIOConstants.RESULT_PERMISSION_DENIED, null);
                } else { // allow upon request
                    waitingForPermission = false;
                    checkCamera();
                    android23AndAboveHandleCamera();
                }
            }
        }
    }


    /**
     * Returns the scanner's resume result. It throws before registering if the sensor service or
     * either sensor is missing. Otherwise it registers both sensors at game rate even when the
     * resume failed; onPause undoes this.
     */
    public boolean restartPreview() throws SystemErrorException {

        assert mPreview != null;

        boolean result = mCardScanner.resumeScanning(mPreview.getSurfaceHolder());

        if (result) {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // Register this class as a listener for the
        // accelerometer and magnetic field sensors
        /**
         * REGISTER FOR SENSOR UPDATES
         */
        mSensorManager = (SensorManager) getApplicationContext().getSystemService(SENSOR_SERVICE);
        if (mSensorManager == null) {
            throw new SystemErrorException(Error.CANNOT_INITIALIZE_SENSOR_MANAGER);
        }

        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer == null || magnetic == null) {
            throw new SystemErrorException(Error.NO_GYROSCOPE_SENSOR);
        }

        mSensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_GAME);

        mSensorManager.registerListener(this, magnetic,
                SensorManager.SENSOR_DELAY_GAME);
        return result;
    }

    /**
     * After the base class updates its pitch and roll samples, averages them, scales them into the
     * level bubble and decides whether the device is level enough to capture.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        super.onSensorChanged(event);

        float xSum = 0.0F;
        float ySum = 0.0F;
        for (int i = 0; i < this.pitches.size(); i++) {
            xSum += this.pitches.get(i).floatValue();
            ySum += this.rolls.get(i).floatValue();
        }

        float PITCH = xSum / this.pitches.size();
        float ROLL = ySum / this.rolls.size();

        // configuration.height shifts the averaged roll before both the bubble and the angle check
        // use it.
        ROLL += configuration.height;

        // Example: density 3.0 gives a ratio of 2, so a pitch of 3 moves the bubble 6 px.
        float ratio = (getResources().getDisplayMetrics()).density;
        ratio /= 1.5F;
        this.gravityX = PITCH * ratio;
        this.gravityY = ROLL * ratio;

        // The bubble stays inside a circle of radius 16.5% of the guide width (165 px for a 1000
        // px guide). Outside it, the bubble moves to where the line from the origin toward
        // (2·PITCH, 2·ROLL) meets that circle.
        if (isOutOfCircle(this.gravityX, this.gravityY, 0.0F, 0.0F, this.guideFrame.width() * 0.165F)) {
            float[] intersection = getCircleLineIntersectionPoint(0.0F, 0.0F, PITCH * 2.0F, ROLL * 2.0F, 0.0F, 0.0F, this
                    .guideFrame.width() * 0.165F);
            if (intersection != null) {
                this.gravityX = intersection[0];
                this.gravityY = intersection[1];
            }

        }


        // Capture counts as valid only while both averaged angles are within ±4; pitch 3.5 with
        // roll 4.2 is invalid. The same flag drives the overlay's instructions and the scanner.
        boolean isValidCapturingAngle = true;
        if ((Math.abs(PITCH) > 4.0F) || (Math.abs(ROLL) > 4.0F)) {
            isValidCapturingAngle = false;
        }
        this.overlay.updateInstruction(isValidCapturingAngle);
        this.mCardScanner.setValidRangeOfCapturingAngle(isValidCapturingAngle);
        if (this.overlay != null) {
            this.overlay.setValidCapturingAngle(isValidCapturingAngle);

            this.overlay.setGravityValues(-this.gravityX, this.gravityY);
            this.overlay.invalidate();
        }
    }


    /**
     * Installs the view, then builds the info a verification callback needs to draw its own UI.
     * That info holds a cancel listener and, when a callback exists, the guide frame in
     * visible-area coordinates.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        CardCustomViewInfo info = new CardCustomViewInfo();
        info.setOnCardCaptureCancelListener(new CardCustomViewInfo.OnCardCaptureCancelListener() {
            @Override
            public void onCancel() {
                Log.i("verificationCallback", "onCancel");
                CancelAction cancelAction = new CancelAction();
                cancelAction.setOrientation(CancelAction.Orientation.landscape);
                cancelAction.setOnCancelListener(new CancelAction.OnCancelListener() {

                    @Override
                    public void onCancelConfirm() {
                        Log.i("verificationCallback", "onCancel confirm");
                        setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);

                    }

                    @Override
                    public void onCancelDenied() {
                        // A denial restarts what the onPause call below stopped.
                        onResume();
                        Log.i("verificationCallback", "onCancel denied");
                    }
                });

                // Pauses first, then builds a dialog whose theme follows the full-screen setting
                // and lets the host show it; confirming finishes with RESULT_CANCELED.
                onPause();
                int fullScreen = android.R.style.Theme_Black_NoTitleBar;
                if (IntegrateHKIDApi.isFullScreen()) {
                    fullScreen = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
                }
                Dialog dialog = new Dialog(Card2003CardIOActivity.this, fullScreen);
                dialog.setCancelable(false);
                if (IntegrateHKIDApi.isFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                    dialog.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }

                verificationCallback.onCancel(dialog, cancelAction);
            }
        });
        if (verificationCallback != null) {
            info.setSurfaceView(this.getVisibleArea());
            // Uses the same offset rule as updateGuideFrame, applied to the visible area the base
            // class reports.
            Rect rect = mCardScanner.getGuideFrame(info.getSurfaceView().width(), info.getSurfaceView().height());
            rect.top = rect.top + info.getSurfaceView().top;
            rect.bottom = rect.bottom + info.getSurfaceView().top;
            info.setGuideFrame(rect);
            // A fixed rotation of 90 is reported to the host regardless of guideRotation.
            info.setRotation(90);
            info.setCardType(CardCustomViewInfo.CardType.card2003);
            verificationCallback.onCardCaptureView(getApplicationContext(), getDelegate(), info);
        }
    }


    /**
     * Tags non-null results with cardType under com.tlk.wintone.card.type; null results carry no
     * type.
     */
    @Override
    public void setResultAndFinish(int resultCode, Intent intent) {
        if (intent != null) {
            intent.putExtra("com.tlk.wintone.card.type", cardType);
        }

        setResult(resultCode, intent);
        finish();
    }

    /**
     * onFirstFrame forces rotation 270, so the last requested guide rotation is applied again
     * afterwards.
     */
    @Override
    public void updateLayout() {
        onFirstFrame();
        this.updateGuideFrame(guideRotation);
    }

    @Override
    public boolean hasFirstCard() {
        return firstCardCaptured;
    }


    /**
     * Fallback posted by onCardDetected. It finishes with RESULT_OK only if failToSentIntent is
     * still set when it runs, that is, when neither the speech listener nor the 300 ms timer
     * returned the result.
     */
    private class DelayedResultCheck implements Runnable {

        private final Intent intent;

        public DelayedResultCheck(Intent intent) {
            this.intent = intent;
        }

        public void run() {

            Logger.debug(DelayedResultCheck.class, "VO");
            if (failToSentIntent) {
                setResultAndFinish(CardIOConstants.RESULT_OK, intent);
            }
        }

    }

}
