/*
 * Stand-in for the capture SDK's native card scanner (card.io-based, served by no registry). It has
 * no recogniser: no frame shows a card (no edge, zero brightness and focus), and nothing is
 * extracted from a picture.
 */
package com.telletro.card;

import android.graphics.Bitmap;

public final class CardScannerNative {
    private CardScannerNative() {
    }

    /** Whether the native recogniser is on this machine: it is not. */
    public static boolean isAvailable() {
        return false;
    }

    /** The stand-in runs on every processor. */
    public static boolean isProcessorSupported() {
        return true;
    }

    /**
     * Scans one NV21 preview frame. out receives the values the native scanner would measure:
     * out[0] found-edge bitmask (top 1, bottom 2, left 4, right 8), out[1] brightness,
     * out[2] background brightness, out[3] focus score. Here: nothing found.
     */
    public static void scanFrame(byte[] nv21, int width, int height, int orientation, float[] out, Bitmap detected) {
        for (int i = 0; i < out.length; i++) {
            out[i] = 0f;
        }
    }

    public static void setupGlareShadowDetection(int level) {
    }

    public static void setupTiltedAngle(int width, int left, int top) {
    }

    /** Copies the card found in picture into out: no card is found, out is left as it is. */
    public static void extractFrame(Bitmap picture, Bitmap out) {
    }
}
