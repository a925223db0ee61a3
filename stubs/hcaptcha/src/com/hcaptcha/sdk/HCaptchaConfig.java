package com.hcaptcha.sdk;

/** STAND-IN for the hCaptcha SDK's challenge settings (see {@link HCaptcha}); it only keeps the values. */
public final class HCaptchaConfig {
    private final String siteKey;
    private final String locale;

    private HCaptchaConfig(Builder b) {
        siteKey = b.siteKey;
        locale = b.locale;
    }

    public String getSiteKey() { return siteKey; }

    public String getLocale() { return locale; }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private String siteKey;
        private String locale;

        public Builder siteKey(String v) { siteKey = v; return this; }
        public Builder size(HCaptchaSize v) { return this; }
        public Builder theme(HCaptchaTheme v) { return this; }
        public Builder locale(String v) { locale = v; return this; }
        public Builder jsSrc(String v) { return this; }
        public Builder endpoint(String v) { return this; }
        public Builder assethost(String v) { return this; }
        public Builder imghost(String v) { return this; }
        public Builder reportapi(String v) { return this; }
        public HCaptchaConfig build() { return new HCaptchaConfig(this); }
    }
}
