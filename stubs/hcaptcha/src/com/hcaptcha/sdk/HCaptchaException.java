package com.hcaptcha.sdk;

/** STAND-IN for the hCaptcha SDK's failure (see {@link HCaptcha}). */
public class HCaptchaException extends Exception {
    private final HCaptchaError hCaptchaError;

    public HCaptchaException(HCaptchaError error) {
        super(error.name());
        hCaptchaError = error;
    }

    public HCaptchaError getHCaptchaError() { return hCaptchaError; }
}
