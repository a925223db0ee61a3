package com.soltalio.yflink.library.yfekyc.exception;

/**
 * Errors of the sample's direct IDVS submission, carried by SubmitErrorException.
 */
public enum Error {
    MISSING_SUBMIT_DATA("Missing data to submit: the capture returned fewer files than the request needs");

    private final String message;

    Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
