/*
 * Receives face-tracking callbacks from Google Mobile Vision for a single face id and manages an
 * EyesGraphic for it on the shared overlay. onNewItem creates the graphic, and onMissing and
 * onDone remove it from the overlay.
 */
package com.telletro.liveness;

import android.graphics.PointF;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

import java.util.HashMap;
import java.util.Map;

public class FaceTracker extends Tracker<Face> {

    public GraphicOverlay overlay;
    public Map<Integer, PointF> mPreviousProportions = new HashMap<>();
    public EyesGraphic eyesGraphic;

    public FaceTracker(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onNewItem(int id, Face item) {
        // Each new face replaces the stored reference, so later removals target only the latest
        // graphic.
        eyesGraphic = new EyesGraphic(overlay);
    }

    @Override
    public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {

    }

    @Override
    public void onMissing(Detector.Detections<Face> detectionResults) {
        // Removing a graphic that is not in the overlay's set leaves the set unchanged but still
        // triggers a redraw.
        overlay.remove(eyesGraphic);

    }

    @Override
    public void onDone() {
        overlay.remove(eyesGraphic);
    }
}
