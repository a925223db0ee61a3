package com.telletro.card;

/**
 * What the scanner found in one preview frame: the card's edges, brightness of the card and of the
 * background, focus, glare, shadow and spotlight, and whether the card was captured.
 */
public class DetectionInfo {
    public boolean topEdge;
    public boolean bottomEdge;
    public boolean leftEdge;
    public boolean rightEdge;
    public boolean complete;
    public float brightness;
    public float backgroundBrightness;
    public float focusScore;
    public boolean glare;
    public boolean shadow;
    public boolean spotlightInFrame;
    public boolean spotlightInROI;
    public boolean predicted;
    public int leftTopBg;
    public int rightTopBg;
    public int leftBottomBg;
    public int rightBottomBg;

    /** Bitmask of the found edges: top 1, bottom 2, left 4, right 8. */
    public int foundEdge() {
        return (topEdge ? 1 : 0) | (bottomEdge ? 2 : 0) | (leftEdge ? 4 : 0) | (rightEdge ? 8 : 0);
    }

    public void setEdges(int mask) {
        topEdge = (mask & 1) != 0;
        bottomEdge = (mask & 2) != 0;
        leftEdge = (mask & 4) != 0;
        rightEdge = (mask & 8) != 0;
    }

    public int numVisibleEdges() {
        return Integer.bitCount(foundEdge());
    }

    /** All four edges found. */
    public boolean detected() {
        return numVisibleEdges() == 4;
    }

    /** Three edges found, the fourth predicted. */
    public boolean predicted() {
        return predicted || numVisibleEdges() == 3;
    }

    public boolean sameEdgesAs(DetectionInfo other) {
        return other != null && foundEdge() == other.foundEdge();
    }

    public boolean hasGlare() {
        return glare;
    }

    public boolean hasShadow() {
        return shadow;
    }

    public boolean isDetectedSpotlightInFrame() {
        return spotlightInFrame;
    }

    public boolean isDetectedSpotlightInROI() {
        return spotlightInROI;
    }

    public int getLeftTopBg() {
        return leftTopBg;
    }

    public int getRightTopBg() {
        return rightTopBg;
    }

    public int getLeftBottomBg() {
        return leftBottomBg;
    }

    public int getRightBottomBg() {
        return rightBottomBg;
    }
}
