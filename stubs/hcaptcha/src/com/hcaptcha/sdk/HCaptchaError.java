package com.hcaptcha.sdk;

/** STAND-IN for the hCaptcha SDK's error kinds (see {@link HCaptcha}). */
public enum HCaptchaError { NETWORK_ERROR, SESSION_TIMEOUT, CHALLENGE_CLOSED, TOKEN_TIMEOUT, ERROR }
