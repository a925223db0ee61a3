package com.hcaptcha.sdk;

/** STAND-IN for the hCaptcha SDK's answer (see {@link HCaptcha}): the token to validate on the server. */
public final class HCaptchaTokenResponse {
    private final String tokenResult;
    private boolean used;

    public HCaptchaTokenResponse(String tokenResult) { this.tokenResult = tokenResult; }

    public String getTokenResult() { return tokenResult; }

    /** The token was validated; it will not be offered again. */
    public void markUsed() { used = true; }

    public boolean isUsed() { return used; }
}
