package com.hcaptcha.sdk;

/** STAND-IN for the hCaptcha SDK's widget themes (see {@link HCaptcha}). */
public enum HCaptchaTheme { LIGHT, DARK, CONTRAST }
