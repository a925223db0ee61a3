/*
 * Holds an integer code and a message that describe a failure. It provides shared predefined
 * instances for codes 500 through 516 and a helper that formats the code and message as one
 * string. It implements Serializable, so instances can travel through Java serialization.
 */
package com.telletro.utils;

import java.io.Serializable;

public class Error implements Serializable {
    public int code;
    public String message;

    public static final String OCR_ERROR_TAG = "OCR_ENGINE_ERROR";

    /**
     * These predefined instances are shared objects. Calling setCode or setMessage on one changes
     * it for every holder.
     */
    public static Error SYSTEM_ERROR = new Error(500, "System error");
    public static Error ENCRYPTION_ERROR = new Error(501, "Encryption error");
    public static Error RSA_KEY_NOT_FOUND = new Error(502, "Cannot find RSA public key");
    public static Error GENERATE_SUBMITTED_FILE_ERROR = new Error(503, "Generate submitted file error");
    public static Error CANNOT_PASS_CAPTURING_CONFIG = new Error(504, "Cannot pass capture configuration");
    public static Error MISSING_INPUT_CONFIGURATION = new Error(505, "Missing input configuration");
    public static Error NO_GYROSCOPE_SENSOR = new Error(506, "No gyroscope sensor");
    public static Error NO_LIGHT_SENSOR = new Error(507, "No light sensor");
    public static Error CANNOT_INITIALIZE_SENSOR_MANAGER = new Error(508, "Cannot initialize sensor manager");
    public static Error CANNOT_START_CARD_CAMERA_PREVIEW = new Error(509, "Cannot start card camera preview");
    public static Error OCR_AUTH_ERROR = new Error(510, "Ocr authentication failed");
    /**
     * Built with the one-argument constructor, so codes 511 and 512 start with an empty message.
     */
    public static Error OCR_CAMERA_SCAN_ERROR = new Error(511);
    public static Error OCR_FAILED = new Error(512);
    public static Error MISSING_CAPTURED_DATA = new Error(513, "Missing captured data");
    public static Error MISSING_VIEW_COMPONENT = new Error(514, "Missing view component");
    public static Error MISSING_SELFIES = new Error(515, "Missing selfies");
    public static Error OCR_INIT_ERROR = new Error(516, "Fail to initial OCR task");

    /**
     * Produces "Error: <code>, <message>", for example "Error: 500, System error". A null message
     * is appended as the text "null".
     */
    public String getCodeAndMessage() {
        StringBuilder stringBuilder = new StringBuilder("Error: ").append(code).append(", ").append(message);
        return stringBuilder.toString();
    }

    /**
     * Leaves code at 0 and message null.
     */
    public Error() {}

    public Error(int code) {
        this.code = code;
        this.message = "";
    }

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
