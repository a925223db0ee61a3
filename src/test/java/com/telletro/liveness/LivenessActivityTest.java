package com.telletro.liveness;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Contour;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.telletro.liveness.model.LivenessStatus;
import com.telletro.utils.CaptureType;
import com.telletro.utils.IntegrateHKIDApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.FaceDetectionCallback;

/**
 * I9: the blink liveness capture. The face detector's eye scores are fed frame by frame, the way
 * the vision detector hands them to CustomFaceDetector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivenessActivityTest {

    @After
    public void resetSettings() {
        IntegrateHKIDApi.setSelfie_blink_once_only(false);
        IntegrateHKIDApi.setShowEyeCircle(true);
    }

    /** One face with both eyes on screen and the given eye-open probabilities. */
    private static Face face(float eyeOpen) {
        Landmark[] eyes = {new Landmark(new PointF(40, 60), Landmark.LEFT_EYE),
                new Landmark(new PointF(80, 60), Landmark.RIGHT_EYE)};
        return new Face(1, new PointF(20, 20), 100, 120, 0, 0, 0, eyes, new Contour[0],
                eyeOpen, eyeOpen, 0, 1);
    }

    @Test
    public void frameWithUncomputedEyeScoresIsNotABlink() {
        IntegrateHKIDApi.setShowEyeCircle(false);
        final float[] next = new float[1];
        final List<LivenessStatus> statuses = new ArrayList<>();
        CustomFaceDetector detector = new CustomFaceDetector(new Detector<Face>() {
            @Override
            public SparseArray<Face> detect(Frame frame) {
                SparseArray<Face> faces = new SparseArray<>();
                faces.put(1, face(next[0]));
                return faces;
            }

            @Override
            public boolean isOperational() {
                return true;
            }
        }, new FaceDetectionCallback() {
            public void updateDetectionStatus(LivenessStatus status) {
                statuses.add(status);
            }

            public void updateDetectionArea(Point l, Point r, int m, int p, int d, int radius) {
            }

            public boolean allowToBlink() {
                return true;
            }

            public boolean onOpenEyesImgDetected(Frame frame) {
                return true;
            }

            public boolean onCloseEyesImgDetected(Frame frame) {
                return true;
            }
        });

        // Eyes open, one frame the detector could not classify (-1), eyes open again.
        float[] frames = {.9f, .9f, .9f, .9f, .9f, .9f, .9f, .9f, .9f, .9f, .9f, .9f, -1f, .9f, .9f, .9f};
        for (float score : frames) {
            next[0] = score;
            detector.detect(null);
        }
        assertFalse(statuses.contains(LivenessStatus.BLINKED_ONCE));

        // A real blink afterwards still counts.
        for (float score : new float[]{.1f, .1f, .9f}) {
            next[0] = score;
            detector.detect(null);
        }
        assertTrue(statuses.contains(LivenessStatus.BLINKED_ONCE));
    }

    @Test
    public void oneBlinkModeSavesSelfieWhenClosedEyeShotIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        IntegrateHKIDApi.setSelfie_blink_once_only(true);
        // The extras IntegrateHKIDApi.capture passes for a liveness capture.
        Intent intent = new Intent(app, LivenessActivity.class)
                .putExtra("tlk.card.path", "temp/liveness")
                .putExtra("com.telletro.card.languageOrLocale", "EN")
                .putExtra("tlk.card.timerDuration.duration", -1)
                .putExtra("tlk.card.scan.type", CaptureType.LIVENESS.getType())
                .putExtra("tlk.card.default.flip.dialog", false);
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class, intent).create().get();

        // The first blink arrives when only the open-eyes shot was taken.
        liveness.openEyesBitmap = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        liveness.onLivenessStateChanged(LivenessStatus.BLINKED_ONCE);

        assertTrue(new File(liveness.livenessFilePath).isFile());
        assertTrue(liveness.previewImg.length > 0);
    }
}
