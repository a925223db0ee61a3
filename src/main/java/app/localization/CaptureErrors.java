/*
 * Defines capture error codes on top of Error; only code 600, for captured data that cannot be
 * received, is kept in a field.
 */
package app.localization;

import com.telletro.utils.Error;

public final class CaptureErrors extends Error {
    public static Error captureDataError = new Error(600, "Cannot receive captured data");

    static {
        new Error(601, "Failed to generate audit log");
        new Error(602, "Audit log: unsupported encoding exception");
        new Error(603, "Audit log: IO exception");
    }
}
