/*
 * Hosts a single SurfaceView for the camera preview and centres it at the preview's aspect ratio,
 * filling one axis of the view and leaving bands on the other. After a layout that changed its
 * bounds, it calls PreviewCallback.updateLayout so the screen can place its overlay over the new
 * surface. Scanners attach through getSurfaceHolder and detach with removeCallback.
 */
package com.telletro.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/** The camera preview of a capture screen: one SurfaceView sized to the preview's aspect ratio. */
public class Preview extends ViewGroup {
    private final SurfaceView surfaceView;
    private final PreviewCallback callback;
    private final int previewWidth;
    private final int previewHeight;

    /**
     * previewWidth and previewHeight are the camera's landscape preview size; a value of 0 or less
     * makes the surface fill the whole view.
     */
    public Preview(Context context, AttributeSet attrs, PreviewCallback callback, int previewWidth, int previewHeight) {
        super(context, attrs);
        this.callback = callback;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceView.getHolder();
    }

    /** Stops sending surface events to the scanner. */
    public void removeCallback(SurfaceHolder.Callback scannerCallback) {
        // A null callback is ignored.
        if (scannerCallback != null) {
            surfaceView.getHolder().removeCallback(scannerCallback);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (previewWidth > 0 && previewHeight > 0 && width > 0 && height > 0) {
            // keep the preview's aspect ratio (portrait: preview height across)
            int scaledHeight = width * previewWidth / previewHeight;
            // Preview width runs down the screen in portrait. With a 640x480 preview in a
            // 1080x1920 view the height is 1440, so the surface spans y 240 to 1680. In a
            // 1080x1200 view 1440 overflows, giving width 900 at x 90 to 990.
            if (scaledHeight > height) {
                int scaledWidth = height * previewHeight / previewWidth;
                surfaceView.layout((width - scaledWidth) / 2, 0, (width + scaledWidth) / 2, height);
            } else {
                surfaceView.layout(0, (height - scaledHeight) / 2, width, (height + scaledHeight) / 2);
            }
        } else {
            surfaceView.layout(0, 0, width, height);
        }
        // Only a layout with changed bounds notifies the callback, so repeated passes with the
        // same bounds do not lay out the overlay again.
        if (changed && callback != null) {
            callback.updateLayout();
        }
    }
}
