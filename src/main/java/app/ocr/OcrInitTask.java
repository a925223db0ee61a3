/*
 * Initializes the recognizer once, on a background thread, with the context and model path
 * OcrEngine stored, and reports the outcome through OcrEngine's callback.
 */
package app.ocr;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.pelrofen.intsigsdklib.vpumorecardpic.key.ICCardUtil;
import com.telletro.card.utils.Logger;
import com.telletro.utils.IntegrateHKIDApi;

public final class OcrInitTask extends AsyncTask {
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        int result = 0;
        // Skipped once the engine is ready. A result of 0 means success; any other code is stored
        // in initErrorCode before onInitError. Both callbacks run on the background thread.
        if (!OcrEngine.engineReady) {
            try {
                result = ICCardUtil.initICCardRecognizer((Application) OcrEngine.appContext, IntegrateHKIDApi.getAppKey(), OcrEngine.modelFilePath);
                if (result == 0) {
                    Logger.debug(OcrEngine.class, "Init OCR engine success");
                    OcrEngine.engineReady = true;
                    OcrEngine.callback.onInitSuccess();
                } else {
                    Logger.debug(OcrEngine.class, "Failed to init OCR engine - error code: " + result);
                    OcrEngine.initErrorCode = result;
                    OcrEngine.callback.onInitError(result);
                }
            } catch (RuntimeException e) {
                Logger.debug(OcrEngine.class, "exception: " + e.getMessage());
            }
        }
        return Integer.valueOf(result);
    }

    @Override
    public void onPostExecute(Object obj) {
        int result = ((Integer) obj).intValue();
        Context context = OcrEngine.appContext;
    }
}
