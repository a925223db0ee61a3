/*
 * Shows a CameraSource preview in a child SurfaceView and starts the camera only once a start has
 * been requested and the surface exists, whichever of the two happens last. start records the
 * source, the overlay and the request. The surface callback tracks whether the surface exists and
 * retries the start. startIfReady does the actual start, tells the overlay the preview size and
 * facing, and clears the request. stop halts the camera but keeps the source, while release frees
 * it and drops the reference.
 */
package com.telletro.liveness;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.gms.common.images.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * The liveness camera preview: a SurfaceView that the CameraSource draws into, with the face
 * overlay told the preview size and camera facing.
 */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView surfaceView;
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException | SecurityException e) {
                    android.util.Log.e("CameraSourcePreview", "Could not start camera source.", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        if (cameraSource == null) {
            // Passing null stops the current source before the reference is cleared, so nothing is
            // left to start.
            stop();
        }
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable && cameraSource != null) {
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                // The overlay gets the shorter side as width and the longer as height, so a
                // 640x480 preview is reported as 480 by 640.
                Size size = cameraSource.getPreviewSize();
                // portrait: the preview's width and height are swapped on screen
                overlay.setCameraInfo(Math.min(size.getWidth(), size.getHeight()),
                        Math.max(size.getWidth(), size.getHeight()), cameraSource.getCameraFacing());
                overlay.clear();
            }
            // Cleared only after start returns, so if it throws, the request stays set and the
            // next surfaceCreated tries again.
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); ++i) {
            // Every child is laid out over the whole view, with no aspect-ratio fitting.
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
