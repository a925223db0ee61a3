package com.pelrofen.intsigsdklib.vpumorecardpic.key;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelrofen.CardRecognizer;

/**
 * The OCR SDK's entry point: one recognizer, initialised (and authorised) once, then used for
 * recognising card images and camera frames.
 */
public class ICCardUtil extends CardRecognizer {
    private static final ICCardUtil INSTANCE = new ICCardUtil();
    private static String cropImagePath = "";
    private static int expansionCrop = 0;

    /** Authorises and initialises the engine; 0 on success, else the licence/authorization code. */
    public static int initICCardRecognizer(Application application, String appKey, String modelPath) {
        return INSTANCE.initRecognizer(application, appKey, modelPath);
    }

    /**
     * Recognises the card image at path with the given model; the listener gets the JSON result on
     * the main thread, or the engine's code when nothing was recognised or the engine is not
     * authorised.
     */
    public static void recognizeCard(final String path, final String type, final IRecogStatusListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                int error = CommonUtil.code;
                if (sHasInit) {
                    try {
                        result = INSTANCE.RecognizeCard(path, type);
                    } catch (RuntimeException e) {
                        result = null;
                    }
                }
                final String json = result;
                final int code = error != 0 ? error : 202;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(json)) {
                            listener.onRecognizeSuccess(json, "");
                        } else {
                            listener.onRecognizeError(code);
                        }
                    }
                });
            }
        }).start();
    }

    public static String recognizeCardYUV(byte[] data, int width, int height, String type) {
        return INSTANCE.RecognizeCardYUV(data, width, height, type);
    }

    /** The four corners (x, y pairs) of the card found in the frame, or null. */
    public static int[] detectBorder(byte[] data, int width, int height) {
        int[] border = new int[8];
        return INSTANCE.detectBorder(data, width, height, border) > 0 ? border : null;
    }

    public static int trimImageS(String path, String outPath) {
        return INSTANCE.trimImage(path, outPath, expansionCrop);
    }

    public static String getCropImagePath() {
        return cropImagePath;
    }

    public static void setCropImagePath(String path) {
        cropImagePath = path;
    }

    public static int getExpansionCrop() {
        return expansionCrop;
    }

    public static void setExpansionCrop(int expansion) {
        expansionCrop = expansion;
    }
}
