package com.hcaptcha.sdk;

/** STAND-IN for the hCaptcha SDK's widget sizes (see {@link HCaptcha}). */
public enum HCaptchaSize { NORMAL, COMPACT, INVISIBLE }
