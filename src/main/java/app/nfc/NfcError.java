/*
 * Serializable error value made of a numeric code and a message. Fixed instances for codes 501,
 * 502, 503 and 505 are kept in static fields and passed to SystemErrorException by the payload
 * code.
 */
package app.nfc;

import java.io.Serializable;

public class NfcError implements Serializable {

    public int code;
    public String message;

    public NfcError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * For example, encryptionError gives "Error: 501, Encryption error".
     */
    public String describe() {
        return "Error: " + this.code + ", " + this.message;
    }

    // created but not kept in any field
    static {
        new NfcError(500, "System error");
    }
    public static NfcError encryptionError = new NfcError(501, "Encryption error");
    public static NfcError rsaKeyNotFound = new NfcError(502, "Cannot find RSA public key");
    public static NfcError fileGenerationError = new NfcError(503, "Generate submitted file error");
    // created but not kept in any field
    static {
        new NfcError(504, "Cannot pass capture configuration");
    }
    public static NfcError missingInput = new NfcError(505, "Missing input configuration");
}
