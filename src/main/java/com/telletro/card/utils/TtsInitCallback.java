/*
 * Receives the outcome of engine start-up and of language selection.
 */
package com.telletro.card.utils;

public interface TtsInitCallback {
    void onTtsInitSuccess();
    void onTtsInitFailed();
}
