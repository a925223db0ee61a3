/*
 * Callback for scanner focus, angle and found-edge-count updates.
 */
package com.telletro.card.scan;

public interface ScannerCallback {

    public void updateSufficientFocus(boolean bFocusStatus);
    public void updateValidAngle(boolean bAngleStatus);
    public void updateFoundEdges(int rectCount);

}
