package com.hcaptcha.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the hCaptcha Android SDK client (com.hcaptcha.sdk, served only from JitPack, which is not reachable
 * here). It shows no challenge: verifyWithHCaptcha() opens, then answers on the main thread with the token that
 * hCaptcha documents for integration tests ({@link #TEST_TOKEN}), which the backend stand-in accepts at
 * /v1/mma/connect/sso/hcaptcha/validate. Without a setup() config it fails with ERROR.
 */
public final class HCaptcha {
    /** hCaptcha's documented test response token. */
    public static final String TEST_TOKEN = "10000000-aaaa-bbbb-cccc-000000000001";

    public interface OnSuccessListener { void onSuccess(HCaptchaTokenResponse response); }
    public interface OnFailureListener { void onFailure(HCaptchaException exception); }
    public interface OnOpenListener { void onOpen(); }

    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnOpenListener> openListeners = new ArrayList<>();
    private HCaptchaConfig config;

    private HCaptcha() {}

    public static HCaptcha getClient(Activity activity) {
        return new HCaptcha();
    }

    public HCaptcha setup(HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    public HCaptcha verifyWithHCaptcha() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null) {
                HCaptchaException e = new HCaptchaException(HCaptchaError.ERROR);
                for (OnFailureListener l : failureListeners) l.onFailure(e);
                return;
            }
            for (OnOpenListener l : openListeners) l.onOpen();
            HCaptchaTokenResponse response = new HCaptchaTokenResponse(TEST_TOKEN);
            for (OnSuccessListener l : successListeners) l.onSuccess(response);
        });
        return this;
    }

    /** Drops the challenge and its listeners. */
    public void reset() {
        config = null;
        successListeners.clear();
        failureListeners.clear();
        openListeners.clear();
    }

    /** Drops the listeners and keeps the challenge. */
    public void removeAllListeners() {
        successListeners.clear();
        failureListeners.clear();
        openListeners.clear();
    }

    public HCaptcha addOnSuccessListener(OnSuccessListener listener) {
        successListeners.add(listener);
        return this;
    }

    public HCaptcha addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public HCaptcha addOnOpenListener(OnOpenListener listener) {
        openListeners.add(listener);
        return this;
    }
}
