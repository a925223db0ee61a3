/*
 * Drives the back camera for card scanning and passes preview frames to the native scanner. The
 * lifecycle runs prepareScanner, then resumeScanning, which opens the camera, picks a preview
 * size, binds the surface and starts frames. pauseScanning releases the camera, and endScanning
 * does the same and also frees the card bitmap. Frames arrive in onPreviewFrame, which this
 * abstract class leaves to its subclass; that subclass can fill a DetectionInfo through nScanFrame
 * and judge it with readyToCaptureCard. The static processingInProgress flag is shared by every
 * instance and is reset by prepareScanner.
 */
package com.telletro.card;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.telletro.card.model.ConfigInfo;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.card.scan.AlertCallback;
import com.telletro.card.scan.ScannerCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The card scanner of a capture screen: opens the back camera, feeds its preview frames to the
 * per-card scanner (onPreviewFrame of the subclass), which asks the native scanner (nScanFrame,
 * see CardScannerNative) what the frame shows. Also torch, focus, guide frame and orientation.
 */
public abstract class CardScanner implements Camera.PreviewCallback, Camera.AutoFocusCallback,
        Camera.PictureCallback, SurfaceHolder.Callback {
    private static final String TAG = "card.io";
    /** Card size of the extracted image (pixels). */
    public static final int CARD_WIDTH = 963;
    public static final int CARD_HEIGHT = 607;

    /** Only one frame is processed at a time, across scanners. */
    public static boolean processingInProgress;

    /**
     * Held weakly so the scanner does not keep a finished activity alive; getRotationalOffset
     * returns 0 once the reference has been cleared.
     */
    public final WeakReference<AbstractCardIOActivity> mScanActivityRef;
    public final AlertCallback alertCallback;
    public final ScannerCallback scannerCallback;
    public final int mPreviewMode;

    /**
     * Null whenever the camera is not open: resumeScanning opens it, pauseScanning releases it and
     * sets it back to null, and each camera method checks for null first.
     */
    public Camera mCamera;
    /**
     * Requested preview size. When the driver does not list this exact pair, resumeScanning
     * overwrites both values with the first size it lists, so read them only after resuming.
     */
    public int mPreviewWidth = 640;
    public int mPreviewHeight = 480;
    public int mFrameOrientation = 1;
    public boolean mFirstPreviewFrame = true;
    public boolean mScanExpiry;
    public boolean bypassCrCb;
    public int numFramesSkipped;
    public boolean torchMode;
    public boolean mValidRangeOfCapturingAngle = true;
    public Bitmap detectedBitmap;
    public Bitmap mTriangle;
    public long faceDetectedTimestamp = -1;
    /**
     * Set once when the scanner is built, while cameraStartTimestamp is reset each time the
     * preview starts.
     */
    public long startTimestamp = System.currentTimeMillis();
    public long cameraStartTimestamp;
    public int mDeviceOrientation = 1;
    /**
     * Last torch state the camera accepted; setFlashOn changes it only after setParameters
     * succeeds.
     */
    private boolean flashOn;

    public CardScanner(AbstractCardIOActivity activity, int previewMode, AlertCallback alertCallback,
                       ScannerCallback scannerCallback) {
        this.mScanActivityRef = new WeakReference<>(activity);
        this.mPreviewMode = previewMode;
        this.alertCallback = alertCallback;
        this.scannerCallback = scannerCallback;
    }

    /**
     * Passes the activity itself as the ScannerCallback, so the activity must implement that
     * interface.
     */
    public CardScanner(AbstractCardIOActivity activity, int previewMode, AlertCallback alertCallback) {
        this(activity, previewMode, alertCallback, activity);
    }

    /** Whether this device's processor runs the native scanner (CardScannerNative). */
    public static boolean processorSupported() {
        return CardScannerNative.isProcessorSupported();
    }

    /** Allocates the bitmap the native scanner draws the found card into. */
    public void prepareScanner() {
        mFirstPreviewFrame = true;
        // Clears the flag shared by all scanners, so a new scan does not start with a frame still
        // marked in progress.
        processingInProgress = false;
        // The bitmap survives pause and resume, and only endScanning recycles it. At 963 by 607
        // pixels and 4 bytes per pixel it takes 2,338,164 bytes.
        if (detectedBitmap == null) {
            detectedBitmap = Bitmap.createBitmap(CARD_WIDTH, CARD_HEIGHT, Bitmap.Config.ARGB_8888);
        }
    }

    /** Opens the camera and starts the preview on holder; false when the camera is unavailable. */
    public boolean resumeScanning(SurfaceHolder holder) {
        try {
            // Reuses an open camera, so a second resume does not open it again; Camera.open
            // returns null when the device has no back-facing camera.
            if (mCamera == null) {
                mCamera = Camera.open();
            }
            if (mCamera == null) {
                return false;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            // Keeps 640x480 when the driver lists it and otherwise takes the driver's first entry,
            // which need not be the closest. For example, a list that starts with 1280x720 and
            // lacks 640x480 gives a 1280x720 preview.
            if (sizes != null && !sizes.isEmpty()) {
                boolean found = false;
                for (Camera.Size size : sizes) {
                    if (size.width == mPreviewWidth && size.height == mPreviewHeight) {
                        found = true;
                    }
                }
                if (!found) {
                    mPreviewWidth = sizes.get(0).width;
                    mPreviewHeight = sizes.get(0).height;
                }
            }
            parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
            mCamera.setParameters(parameters);
            // Rotates only the on-screen preview into portrait; the frames handed to
            // onPreviewFrame keep the sensor's own orientation.
            mCamera.setDisplayOrientation(90);
            if (holder != null) {
                // Registering for surface events lets surfaceCreated attach the preview when the
                // surface is created after this call.
                holder.addCallback(this);
                mCamera.setPreviewDisplay(holder);
            }
            // Sends every preview frame to this object's onPreviewFrame, which the subclass
            // defines.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
            cameraStartTimestamp = System.currentTimeMillis();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "resumeScanning: " + e);
            return false;
        }
    }

    public void pauseScanning() {
        // Turns the torch off before the camera is released; the call does nothing when no camera
        // is open.
        setFlashOn(false, Camera.Parameters.FLASH_MODE_TORCH);
        if (mCamera != null) {
            try {
                // Removing the callback first stops frames from arriving during teardown. Stop
                // errors are only logged, so release still runs.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                Log.w(TAG, "pauseScanning: " + e);
            }
            mCamera.release();
            mCamera = null;
        }
    }

    public void endScanning() {
        // Afterwards prepareScanner must run again before the next scan, because the card bitmap
        // is gone.
        pauseScanning();
        if (detectedBitmap != null) {
            detectedBitmap.recycle();
            detectedBitmap = null;
        }
    }

    /** Switches the torch; true when the camera took the change. */
    public boolean setFlashOn(boolean on, String mode) {
        if (mCamera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // The mode string matters only when switching on; switching off always sets
            // FLASH_MODE_OFF.
            parameters.setFlashMode(on ? mode : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            flashOn = on;
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "setFlashOn: " + e);
            return false;
        }
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void triggerAutoFocus(boolean isManual) {
        if (mCamera != null) {
            try {
                // The result comes back through onAutoFocus, which does nothing here; runtime
                // errors thrown by the camera are logged.
                mCamera.autoFocus(this);
            } catch (RuntimeException e) {
                Log.w(TAG, "triggerAutoFocus: " + e);
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    /** The guide frame: a card-shaped rectangle centred in a view of the given size. */
    public Rect getGuideFrame(int width, int height) {
        // Integer arithmetic keeps the card's 963:607 ratio within 90% of each side. A 1080x1920
        // view gives a 972 by 612 frame at left 54, top 654. A 1920x1080 view hits the height
        // limit and gives 1542 by 972 at left 189, top 54.
        int frameWidth = width * 9 / 10;
        int frameHeight = frameWidth * CARD_HEIGHT / CARD_WIDTH;
        if (frameHeight > height * 9 / 10) {
            frameHeight = height * 9 / 10;
            frameWidth = frameHeight * CARD_WIDTH / CARD_HEIGHT;
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    /** Degrees the screen is turned from the device's natural orientation (0 on a phone held upright). */
    public int getRotationalOffset() {
        AbstractCardIOActivity activity = mScanActivityRef.get();
        // getRotation yields 0 to 3 quarter turns, so the offset is 0, 90, 180 or 270.
        return activity == null ? 0 : activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
    }

    public void setDeviceOrientation(int orientation) {
        mDeviceOrientation = orientation;
    }

    public void setTriangle(Bitmap triangle) {
        mTriangle = triangle;
    }

    public void setValidRangeOfCapturingAngle(boolean valid) {
        mValidRangeOfCapturingAngle = valid;
    }

    /** Whether the card in dInfo may be captured now; the per-card scanners decide. */
    public boolean readyToCaptureCard(DetectionInfo dInfo) {
        // A null dInfo counts as not ready.
        return dInfo != null && dInfo.detected();
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches a surface that appears after resumeScanning has opened the camera; when no
        // camera is open yet, resumeScanning binds the holder itself later.
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                Log.w(TAG, "surfaceCreated: " + e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    // ---- the native scanner (CardScannerNative) ----

    /** Scans one NV21 frame into dInfo and, when a card is found, draws it into cardBitmap. */
    public void nScanFrame(byte[] data, int width, int height, int orientation, DetectionInfo dInfo,
                           ConfigInfo configInfo, Bitmap cardBitmap, boolean scanExpiry, boolean bypassCrCb) {
        // The native call fills four floats: [0] is the edge bitmask as read by
        // DetectionInfo.setEdges, [1] card brightness, [2] background brightness and [3] focus
        // score. The other DetectionInfo fields keep their earlier values.
        float[] out = new float[4];
        CardScannerNative.scanFrame(data, width, height, orientation, out, cardBitmap);
        dInfo.setEdges((int) out[0]);
        dInfo.brightness = out[1];
        dInfo.backgroundBrightness = out[2];
        dInfo.focusScore = out[3];
    }

    /**
     * This method and the two below pass their arguments straight to CardScannerNative.
     */
    public void nSetupForGlareShadowDetection(int level) {
        CardScannerNative.setupGlareShadowDetection(level);
    }

    public void nSetupForTiltedAngle(int width, int left, int top) {
        CardScannerNative.setupTiltedAngle(width, left, top);
    }

    public void nExtractFrame(Bitmap picture, Bitmap out) {
        CardScannerNative.extractFrame(picture, out);
    }
}
