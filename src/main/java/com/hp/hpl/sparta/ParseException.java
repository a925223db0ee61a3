package com.hp.hpl.sparta;

/**
 * An internal exception thrown when a parse
 * error is encountered.
 */
public
class ParseException extends Exception {

    /**
     * No cause is kept; always returns null.
     * @return null
     */
    @Override
    public Throwable getCause() {
        // Overriding this also hides any cause set later with initCause.
        return null;
    }

}
