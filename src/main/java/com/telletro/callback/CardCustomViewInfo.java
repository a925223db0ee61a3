/*
 * Plain mutable holder: every field has a getter and setter that do no checks, so each reads null,
 * or 0 for rotation, until the capture screen sets it.
 */
package com.telletro.callback;

import android.graphics.Rect;

/**
 * Given to VerificationCallback.onCardCaptureView: where the camera surface and the card guide frame
 * lie on screen, the card being scanned, and the cancel hook for the host's own overlay.
 */
public class CardCustomViewInfo {
    /**
     * Separate from com.telletro.card.CardType and uses its own lowercase names, so code that
     * converts between the two must keep both lists in step.
     */
    public enum CardType { card2003, card2003fv, card2018, cardcnid, cardeep, macauID2002, macauID2013 }

    /**
     * The host's own overlay calls onCancel to abandon the card capture, since that overlay has no
     * other way back into the scanner.
     */
    public interface OnCardCaptureCancelListener {
        void onCancel();
    }

    /**
     * Holds the screen bounds of the camera surface, not the view itself; guideFrame is a second
     * rectangle for the card outline on the same screen.
     */
    private Rect surfaceView;
    private Rect guideFrame;
    private int rotation;
    private CardType cardType;
    private OnCardCaptureCancelListener onCardCaptureCancelListener;

    public Rect getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(Rect surfaceView) {
        this.surfaceView = surfaceView;
    }

    public Rect getGuideFrame() {
        return guideFrame;
    }

    public void setGuideFrame(Rect guideFrame) {
        this.guideFrame = guideFrame;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public OnCardCaptureCancelListener getOnCardCaptureCancelListener() {
        return onCardCaptureCancelListener;
    }

    public void setOnCardCaptureCancelListener(OnCardCaptureCancelListener listener) {
        this.onCardCaptureCancelListener = listener;
    }
}
