/*
 * Checked exception carrying an Error value that is set once at construction and returned by
 * getError; no message is set.
 */
package com.telletro.utils;

public class SystemErrorException extends Exception {
    public final Error error;

    public SystemErrorException(Error error) {
        this.error = error;
    }

    public Error getError() {
        return this.error;
    }
}
