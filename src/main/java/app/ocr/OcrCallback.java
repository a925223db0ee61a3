package app.ocr;

import app.model.CardResult;

/**
 * Receives OCR engine events. The init callbacks are invoked from OcrInitTask's background thread.
 */
public interface OcrCallback {
    /**
     * Called when OCR engine init succeeded
     */
    void onInitSuccess();

    /**
     * Called when OCR engine init failed
     */
    void onInitError(int errorCode);

    /**
     * Called when recognize a card success
     */
    void onRecognizeSuccess(CardResult info);

    /**
     * Called when failed to recognize a card
     */
    void onRecognizeError(int errorCode);
}
