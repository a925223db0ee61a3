/*
 * Window adapter built with a viewer host; window events reach WindowAdapter's empty handlers.
 */
package app.imageview;

import java.awt.event.WindowAdapter;

import app.viewer.host.ViewerHost;

// viewer window adapter
public class ViewerWindowAdapter extends WindowAdapter {
    public ViewerWindowAdapter(final ViewerHost h) {
        super();
    }
}
