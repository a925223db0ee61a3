package com.jockeyjs;

/**
 * STAND-IN for the exception class of the Jockey JS bridge library (com.jockeyjs, not served by Maven Central):
 * the web bridge throws it when a JS event comes from a page whose host is not allowed.
 */
public class HostValidationException extends Exception {
    public HostValidationException() {
        super("The source of the event could not be validated");
    }
}
