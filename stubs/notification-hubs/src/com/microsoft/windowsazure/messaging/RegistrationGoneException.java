package com.microsoft.windowsazure.messaging;

/* Stand-in for the hub's "registration gone" (HTTP 410) error. */
public class RegistrationGoneException extends Exception {
    public RegistrationGoneException(String message) {
        super(message);
    }
}
