/*
 * Key adapter for the zoomable viewer; key events fall through to KeyAdapter's empty handlers.
 */
package app.imageview;

import java.awt.event.KeyAdapter;

import app.viewer.host.ViewerHost;

// viewer key adapter
public class ViewerKeyAdapter extends KeyAdapter {
    public ViewerKeyAdapter(final ZoomableImageView v, final ViewerHost h) {
        super();
    }
}
