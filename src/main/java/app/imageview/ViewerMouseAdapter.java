/*
 * Mouse and motion adapter for the zoomable viewer; every handler is MouseAdapter's empty default.
 */
package app.imageview;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionListener;

public class ViewerMouseAdapter extends MouseAdapter implements MouseMotionListener {
    public ViewerMouseAdapter(final ZoomableImageView v) {
        super();
    }
}
