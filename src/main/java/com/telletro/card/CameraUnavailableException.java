package com.telletro.card;

/** The camera could not be opened (in use, absent or not allowed). */
public class CameraUnavailableException extends Exception {
    public CameraUnavailableException() {
    }

    public CameraUnavailableException(String message) {
        super(message);
    }
}
