/*
 * Polls the viewer every 100 ms on its own thread. When the scroll position or zoom has changed
 * since the last poll, it sets the frame title to the base title, the position in image
 * coordinates and the zoom. Interruptions are ignored, so the loop ends only when stopRequested is
 * set. The flag is volatile, so a write from another thread is seen.
 */
package app.imageview;

import java.awt.Frame;
import java.awt.Point;

/** Shows the viewer's scroll position and zoom in the frame title until stopped. */
public class ViewerTitleUpdater implements Runnable {
    public volatile boolean stopRequested = false;
    public ZoomableImageView viewer;
    public Frame frame;
    public String baseTitle;

    public ViewerTitleUpdater(final ZoomableImageView v, final Frame f, final String t) {
        viewer = v;
        frame = f;
        baseTitle = t;
    }

    @Override
    public void run() {
        Point lastOrigin = viewer.getScrollPosition();
        float lastZoom = viewer.getZoom();

        while (!stopRequested) {
            Point origin = viewer.getScrollPosition();
            float zoom = viewer.getZoom();

            if (zoom != lastZoom || !origin.equals(lastOrigin)) {
                // Dividing by the zoom maps scaled pixels to image pixels: origin (200, 100) at
                // zoom 2 shows @ (100,50).
                frame.setTitle(baseTitle + " @ (" + (int) (origin.x / zoom) + "," + (int) (origin.y / zoom) + ") : " + viewer.getZoom());
            }

            try {
				Thread.currentThread();
				Thread.sleep(UpdatePeriod);
			} catch (InterruptedException e) {
			}

            lastOrigin = origin;
            lastZoom = zoom;
        }
    }

	private static final int UpdatePeriod = 100; // msecs
}
