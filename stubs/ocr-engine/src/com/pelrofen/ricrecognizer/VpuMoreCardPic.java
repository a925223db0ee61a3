/*
 * Stand-in for the OCR SDK's native recognizer (libVpuMoreCardPic, served by no registry). There is
 * no engine and no licence on this machine: InitEngine refuses every key (-1 = appkey error), so the
 * SDK's licence check fails as it does with an unlicensed key, and recognition finds nothing.
 */
package com.pelrofen.ricrecognizer;

import android.content.Context;

public final class VpuMoreCardPic {
    private VpuMoreCardPic() {
    }

    /** Always -1: the key is refused. */
    public static int InitEngine(Context context, String appKey, String deviceId, String modelPath, String appKeySuffix) {
        return -1;
    }

    /** The request signature needs the native signer, which is absent: empty. */
    public static String GenerateSignature(Context context, String deviceId, String onlineKey) {
        return "";
    }

    public static String GetVersion() {
        return "stand-in";
    }

    /** Nothing recognised: null. */
    public static String RecognizeCard(String path, String type, String cropImagePath, int expansionCrop) {
        return null;
    }

    /** Nothing recognised: null. */
    public static String RecognizeCardYUV(byte[] data, int width, int height, String type, String cropImagePath, int expansionCrop) {
        return null;
    }

    /** No border found: 0. */
    public static int detectBorder(String path, int[] border) {
        return 0;
    }

    /** No border found: 0. */
    public static int detectBorderYUV(byte[] data, int width, int height, int[] border) {
        return 0;
    }

    public static int trimImageS(String path, String outPath, int expansionCrop) {
        return -1;
    }

    public static int OpenCatchRaw(int type) {
        return -1;
    }

    public static void ReleaseMemory() {
    }
}
