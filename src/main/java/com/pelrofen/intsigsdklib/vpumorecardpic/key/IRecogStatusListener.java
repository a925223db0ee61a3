package com.pelrofen.intsigsdklib.vpumorecardpic.key;

/**
 * The answer of one card recognition: the result JSON, or the SDK's error code.
 */
public interface IRecogStatusListener {
    void onRecognizeSuccess(String resultJson, String extraInfo);

    void onRecognizeError(int error);
}
