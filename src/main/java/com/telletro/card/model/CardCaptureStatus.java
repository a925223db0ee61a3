/*
 * Bundles the state of one card capture step: a CaptureStatus, a CaptureType, an alert and two
 * Rect areas named surfaceView and guideFrame. The constructor takes the status and the type, sets
 * the alert to no_alert, and leaves both Rects null until their setters run.
 */
package com.telletro.card.model;

import android.graphics.Rect;

public class CardCaptureStatus {

    public CaptureStatus captureStatus;
    public CaptureType captureType;
    public CardAlertType alertType;
    public Rect surfaceView;
    public Rect guideFrame;

    public CardCaptureStatus(CaptureStatus captureStatus, CaptureType captureType) {
        this.captureStatus = captureStatus;
        this.captureType = captureType;
        this.alertType = CardAlertType.no_alert;
    }

    public CardAlertType getAlertType() {
        return alertType;
    }

    public CaptureStatus getCaptureStatus() {
        return captureStatus;
    }

    public CaptureType getCaptureType() {
        return captureType;
    }

    public Rect getGuideFrame() {
        return guideFrame;
    }

    public Rect getSurfaceView() {
        return surfaceView;
    }

    public void setAlertType(CardAlertType alertType) {
        this.alertType = alertType;
    }

    public void setCaptureStatus(CaptureStatus captureStatus) {
        this.captureStatus = captureStatus;
    }

    public void setCaptureType(CaptureType captureType) {
        this.captureType = captureType;
    }

    /**
     * Stores the given Rect itself rather than a copy, so later changes to that Rect by the caller
     * show up through getGuideFrame; setSurfaceView works the same way.
     */
    public void setGuideFrame(Rect guideFrame) {
        this.guideFrame = guideFrame;
    }

    public void setSurfaceView(Rect surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * Reordering these constants changes their ordinal values and the order returned by values().
     */
    public enum CaptureStatus {
        INVALID_ANGLE,

        HOLD_STILL,

        DETECTING,

        CAPTURED
    }

    public enum CaptureType {
        //angle 0
        DEG_0,
        //angle 335
        DEG_335,
        //angle 320
        DEG_320,
        //front
        FRONT,
        FRONT_FLASH,
        //back
        BACK,
        BACK_FLASH
    }
}
