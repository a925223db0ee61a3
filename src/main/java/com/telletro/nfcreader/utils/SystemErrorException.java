/*
 * Checked exception that carries an NfcError code in a public final field, set once at
 * construction, for callers to inspect.
 */
package com.telletro.nfcreader.utils;

import app.nfc.NfcError;

public class SystemErrorException extends Exception {
    public final NfcError errorCode;

    public SystemErrorException(NfcError errorCode) {
        this.errorCode = errorCode;
    }
}
