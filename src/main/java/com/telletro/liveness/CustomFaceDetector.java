/*
 * Wraps another face Detector to add blink-based liveness checks on each frame. The delegate finds
 * faces, the widest is chosen, and its eye landmarks and eye-open probabilities drive status
 * updates and image captures through a FaceDetectionCallback. Landmark positions are kept as
 * fractions of the face box so a missing eye can be rebuilt from an earlier frame. Eye scores flow
 * through four sliding windows of percent values, and a blink is a large drop from open to closed
 * inside them. Images are captured and blink counts advance only while both eyes sit in the
 * detection area circles, or on screen when circles are off.
 */
package com.telletro.liveness;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;

import callback.FaceDetectionCallback;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.telletro.liveness.model.LivenessStatus;
import com.telletro.utils.IntegrateHKIDApi;

import capturing.DetectionArea;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CustomFaceDetector extends Detector<Face> {

    public Detector<Face> delegate;
    public int displayWidth;
    public int canvasWidth;
    public int previewWidth;

    /**
     * Set once, from the first frame with both eye probabilities known, to the larger of the two;
     * -1 means not set yet.
     */
    public float EYE_CLOSED_THRESHOLD = -1f;
    /**
     * Minimum gap in percent points between open and closed scores for a blink; 90 open against 30
     * closed gives 60, which passes.
     */
    public final int confidenceDiff = 55;
    public final float EYE_OPEN_PROBABILITY = 0.55f, EYE_CLOSE_PROBABILITY = 0.3f;
    /**
     * Maps a landmark type to its position relative to the face box, as fractions of width and
     * height, from the last frame that contained it.
     */
    public Map<Integer, PointF> mPreviousProportions = new HashMap<>();
    /**
     * Sliding windows of percent scores, with -1 as an empty slot. The value leaving the head of a
     * closed window is pushed into its open window, so each open window holds older frames than
     * its closed partner; the 7/3 and 10/4 pairs give two window lengths in which a blink can be
     * found.
     */
    public int[] openEyeFrames, closeEyeFrames, openEyeFramesB, closeEyeFramesB;
    public boolean previousIsLeftOpen = true, previousIsRightOpen = true;
    /**
     * openEyeFrame is the latest lower-eye score in percent; currentBlinkCount moves from 0 to at
     * most 2 in detect.
     */
    public int openEyeFrame, currentBlinkCount = 0;
    public boolean capturedCloseEye, capturedOpenEye;

    public DetectionArea detectionArea;

    /**
     * Returns Integer.MIN_VALUE for an empty array; the windows here are never empty, and -1 slots
     * count as ordinary values.
     */
    private int maxConfidence(int[] arr) {
        int max = Integer.MIN_VALUE;
        for (int k : arr) {
            if (max < k) {
                max = k;
            }
        }
        return max;
    }

    private int minConfidence(int[] arr) {
        int min = Integer.MAX_VALUE;
        for (int k : arr) {
            if (min > k) {
                min = k;
            }
        }
        return min;
    }

    /**
     * Drops index 0, shifts the rest left and appends the new value into a fresh array: [a,b,c]
     * with d gives [b,c,d].
     */
    private int[] updateArrayFrames(int[] arrToUpdate, int lastValue) {
        int newArrLength = arrToUpdate.length;
        int[] newArr = new int[newArrLength];
        for (int i = 0; i < newArrLength - 1; i++) {
            newArr[i] = arrToUpdate[i + 1];
        }
        newArr[newArrLength - 1] = lastValue;
        return newArr;
    }

    /**
     * Prefers the landmark in the current face; otherwise scales the stored proportion to the
     * current box, e.g. proportion (0.3,0.4) with the face at (100,50) sized 200x250 gives
     * (160,150). Null when the landmark was never seen.
     */
    private PointF getLandmarkPosition(Face face, int landmarkId) {
        for (Landmark landmark : face.getLandmarks()) {
            if (landmark.getType() == landmarkId) {
                return landmark.getPosition();
            }
        }

        PointF prop = mPreviousProportions.get(landmarkId);
        if (prop == null) {
            return null;
        }

        float x = face.getPosition().x + (prop.x * face.getWidth());
        float y = face.getPosition().y + (prop.y * face.getHeight());
        return new PointF(x, y);
    }

    /**
     * Called before the eye lookups in detect, so present landmarks use this frame's proportions
     * while absent ones keep their last stored values.
     */
    private void updatePreviousProportions(Face face) {
        for (Landmark landmark : face.getLandmarks()) {
            PointF position = landmark.getPosition();
            float xProp = (position.x - face.getPosition().x) / face.getWidth();
            float yProp = (position.y - face.getPosition().y) / face.getHeight();
            mPreviousProportions.put(landmark.getType(), new PointF(xProp, yProp));
        }
    }

    public FaceDetectionCallback faceDetectionCallback;

    /**
     * All windows start full of -1, so no blink can be detected until real scores have entered
     * them.
     */
    public CustomFaceDetector(Detector<Face> delegate, FaceDetectionCallback faceDetectionCallback) {
        this.delegate = delegate;
        this.faceDetectionCallback = faceDetectionCallback;
        this.openEyeFrames = new int[7];
        Arrays.fill(this.openEyeFrames, -1);
        this.closeEyeFrames = new int[3];
        Arrays.fill(this.closeEyeFrames, -1);
        this.openEyeFramesB = new int[10];
        Arrays.fill(this.openEyeFramesB, -1);
        this.closeEyeFramesB = new int[4];
        Arrays.fill(this.closeEyeFramesB, -1);
        this.openEyeFrame = -1;
        this.capturedCloseEye = false;
        this.capturedOpenEye = false;
    }

    /**
     * Clearing both flags lets the next in-circle frames capture fresh open-eye and closed-eye
     * images.
     */
    public void clearCapturedFaceState(){
        this.capturedCloseEye = false;
        this.capturedOpenEye = false;
    }

    public void setDisplayWidth(int displayWidth){
        this.displayWidth = displayWidth;
    }

    public void setCanvasWidth(int canvasWidth){
        this.canvasWidth = canvasWidth;
    }

    public void setPreviewWidth(int previewWidth){
        this.previewWidth = previewWidth;
    }

    public void setDetectionArea(DetectionArea detectionArea){
        this.detectionArea = detectionArea;
    }

    public DetectionArea getDetectionArea(){
        return this.detectionArea;
    }

    @Override
    public SparseArray<Face> detect(Frame frame) {
        SparseArray<Face> detectedFaces = delegate.detect(frame);

        boolean eyesFocusedInCirlces;

        // The single-pass loop lets each break skip the remaining checks while still returning the
        // delegate's faces.
        do {
            if (detectedFaces.size() > 0) {

                Face face;
                // With several faces, the one with the greatest width wins; ties keep the earlier
                // one.
                if (detectedFaces.size() == 1) {
                    face = detectedFaces.valueAt(0);
                } else {
                    face = null;
                    for (int i = 0; i < detectedFaces.size(); i++) {
                        Face curFace = detectedFaces.valueAt(i);
                        if (face == null || face.getWidth() < curFace.getWidth()) {
                            face = curFace;
                        }
                    }
                }

                if (face != null) {
                    updatePreviousProportions(face);

                    PointF leftEyeCorPoint = getLandmarkPosition(face, Landmark.RIGHT_EYE);
                    PointF rightEyeCorPoint = getLandmarkPosition(face, Landmark.LEFT_EYE);

                    // Order the eye points by their x position
                    if (rightEyeCorPoint == null || leftEyeCorPoint == null
                            || !(rightEyeCorPoint.x < leftEyeCorPoint.x)) {
                        // After this, rightEyeCorPoint has the smaller x when both points exist;
                        // when one is null the swap just moves it, and the null check below
                        // rejects the frame.
                        PointF swap = leftEyeCorPoint;
                        leftEyeCorPoint = rightEyeCorPoint;
                        rightEyeCorPoint = swap;
                    }

                    float leftEyeScore = face.getIsLeftEyeOpenProbability();
                    float rightEyeScore = face.getIsRightEyeOpenProbability();

                    // -1 is the library's value for an uncomputed probability, so such frames
                    // neither set nor use the threshold.
                    if (leftEyeScore != -1 && rightEyeScore != -1 && EYE_CLOSED_THRESHOLD == -1) {
                        EYE_CLOSED_THRESHOLD = (leftEyeScore > rightEyeScore) ? leftEyeScore : rightEyeScore;
                    }

                    if (leftEyeScore != -1 && EYE_CLOSED_THRESHOLD != -1)
                        previousIsLeftOpen = leftEyeScore > EYE_CLOSED_THRESHOLD;
                    if (rightEyeScore != -1 && EYE_CLOSED_THRESHOLD != -1)
                        previousIsRightOpen = rightEyeScore > EYE_CLOSED_THRESHOLD;

                    // The windows shift using their old heads before openEyeFrame is updated, so
                    // this frame's score only enters the closed windows on the next frame.
                    openEyeFrames = updateArrayFrames(openEyeFrames, closeEyeFrames[0]);
                    closeEyeFrames = updateArrayFrames(closeEyeFrames, openEyeFrame);
                    openEyeFramesB = updateArrayFrames(openEyeFramesB, closeEyeFramesB[0]);
                    closeEyeFramesB = updateArrayFrames(closeEyeFramesB, openEyeFrame);
                    // The lower eye score in percent, truncated. For example, 0.82 and 0.47 give
                    // 47.
                    // A frame with an uncomputed score keeps the previous score.
                    if (leftEyeScore != -1 && rightEyeScore != -1)
                        openEyeFrame = (int) ((leftEyeScore > rightEyeScore) ? rightEyeScore * 100 : leftEyeScore * 100);

                    if (leftEyeCorPoint == null || rightEyeCorPoint == null) {
                        eyesFocusedInCirlces = false;
                    } else if (IntegrateHKIDApi.isShowEyeCircle()) {
                        eyesFocusedInCirlces = eyesInCircle(leftEyeCorPoint.x,
                                leftEyeCorPoint.y,
                                rightEyeCorPoint.x,
                                rightEyeCorPoint.y
                        );
                    } else {
                        eyesFocusedInCirlces = eyesInScreen(leftEyeCorPoint.x,
                                leftEyeCorPoint.y,
                                rightEyeCorPoint.x,
                                rightEyeCorPoint.y
                        );
                    }

                    // Losing the eyes resets the blink count, so blinks must be made while the
                    // eyes stay in place.
                    if (leftEyeCorPoint == null || rightEyeCorPoint == null
                            || !eyesFocusedInCirlces) {
                        currentBlinkCount = 0;
                        faceDetectionCallback.updateDetectionStatus(LivenessStatus.EYES_OUTSIDE_THE_CIRCLES);
                        break;
                    } else {
                        faceDetectionCallback.updateDetectionStatus(LivenessStatus.EYES_INSIDE_THE_CIRCLES);

                        // Each capture is tried only until the callback reports success; an open
                        // capture is attempted before a closed one within the same frame.
                        if(!capturedOpenEye && face.getIsLeftEyeOpenProbability() > EYE_OPEN_PROBABILITY && face.getIsRightEyeOpenProbability() > EYE_OPEN_PROBABILITY){
                            capturedOpenEye = faceDetectionCallback.onOpenEyesImgDetected(frame);
                        }
                        else if(!capturedCloseEye && leftEyeScore != -1 && rightEyeScore != -1 && face.getIsLeftEyeOpenProbability() < EYE_CLOSE_PROBABILITY && face.getIsRightEyeOpenProbability() < EYE_CLOSE_PROBABILITY){
                            capturedCloseEye = faceDetectionCallback.onCloseEyesImgDetected(frame);
                        }

                        // Clearing the windows after a blink stops the same drop from being
                        // counted on later frames; without a blink, the break skips the counting
                        // below.
                        if(detectBlinked()){
                           cleanFrames();
                        } else {
                            break;
                        }
                    }

                    if(faceDetectionCallback.allowToBlink()) {
                        // The first blink counts at once, but the second counts only once both
                        // images have been captured; further blinks change nothing.
                        if (currentBlinkCount == 0) {
                            currentBlinkCount++;
                            faceDetectionCallback.updateDetectionStatus(LivenessStatus.BLINKED_ONCE);
                        } else if (currentBlinkCount == 1 && capturedOpenEye && capturedCloseEye) {
                            currentBlinkCount++;
                            faceDetectionCallback.updateDetectionStatus(LivenessStatus.BLINKED_TWICE);
                        }
                    } else {
                        // Blinks while the callback disallows them are reported and not counted.
                        faceDetectionCallback.updateDetectionStatus(LivenessStatus.BLINKED_EARLIER);
                    }
                } else {
                    currentBlinkCount = 0;
                    faceDetectionCallback.updateDetectionStatus(LivenessStatus.EYES_OUTSIDE_THE_CIRCLES);
                }
            } else {
                currentBlinkCount = 0;
                faceDetectionCallback.updateDetectionStatus(LivenessStatus.EYES_OUTSIDE_THE_CIRCLES);
                break;
            }
        } while (false);

        return detectedFaces;
    }

    public void resetCount() {
        currentBlinkCount = 0;
    }

    @Override
    public boolean isOperational() {
        return this.delegate.isOperational();
    }

    @Override
    public boolean setFocus(int id) {
        // Always false, so no face can be chosen as a tracking focus.
        return false;
    }

    private void cleanFrames() {
        this.openEyeFrame = -1;
        Arrays.fill(closeEyeFrames, -1);
        Arrays.fill(openEyeFrames, -1);
        Arrays.fill(closeEyeFramesB, -1);
        Arrays.fill(openEyeFramesB, -1);
    }

    /**
     * With openEyeFrames peaking at 90, closeEyeFrames bottoming at 20 and openEyeFrame at 80, the
     * gaps are 70 and 60, both over 55, so this returns true. An unfilled -1 closed slot lowers
     * the minimum, so then scores above 54 are enough.
     */
    private boolean detectBlinked(){
        return (maxConfidence(openEyeFrames) - minConfidence(closeEyeFrames) > confidenceDiff && openEyeFrame - minConfidence(closeEyeFrames) > confidenceDiff) ||
                (maxConfidence(openEyeFramesB) - minConfidence(closeEyeFramesB) > confidenceDiff && openEyeFrame - minConfidence(closeEyeFramesB) > confidenceDiff);
    }

    @Override
    public void release() {
        this.delegate.release();
    }

    private boolean eyesInCircle(float leftEyeX, float leftEyeY, float rightEyeX, float rightEyeY) {

        if(detectionArea == null){
            return false;
        }

        // Preview coordinates are scaled to canvas size by width alone, and x is mirrored; with
        // canvas 1080 and preview 480 the scale is 2.25, so x 100 maps to 855.
        float widthScale = (float)canvasWidth / (float)previewWidth;

        float scaledLeftEyeX = ((float)previewWidth - leftEyeX) * widthScale;
        float scaledLeftEyeY = leftEyeY * widthScale;

        float scaledLeftEyeMaxX = ((float)previewWidth - rightEyeX) * widthScale;
        float scaledLeftEyeMaxY = rightEyeY * widthScale;

        // The point with the smaller raw x lands on the larger side after mirroring and is checked
        // against leftEyeCenter; comparing squared distances avoids a square root, and the
        // boundary counts as inside.
        double leftEyeRange =
                Math.pow((scaledLeftEyeMaxX - (detectionArea.leftEyeCenter.x + detectionArea.xOffset)), 2) +
                        Math.pow((scaledLeftEyeMaxY - detectionArea.leftEyeCenter.y), 2);

        if (!(leftEyeRange <= Math.pow(detectionArea.radius, 2))) {
            return false;
        }

        double rightEyeRange =
                Math.pow((scaledLeftEyeX - (detectionArea.rightEyeCenter.x + detectionArea.xOffset)), 2) +
                        Math.pow((scaledLeftEyeY - detectionArea.rightEyeCenter.y), 2);
        if (!(rightEyeRange <= Math.pow(detectionArea.radius, 2))) {
            return false;
        }
        return true;
    }

    private boolean eyesInScreen(float leftEyeX, float leftEyeY, float rightEyeX, float rightEyeY) {
        // Raw eye coordinates are checked against the system display size without scaling;
        // Rect.contains excludes the right and bottom edges.
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        Rect screenBorder = new Rect(0, 0, width, height);

        return (screenBorder.contains(Math.round(leftEyeX), Math.round(leftEyeY)) &&
                screenBorder.contains(Math.round(rightEyeX), Math.round(rightEyeY)));
    }
}
