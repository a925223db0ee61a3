/*
 * Passes a picture-taken callback to the liveness activity, dropping the image bytes and only
 * signalling that a picture arrived.
 */
package com.telletro.liveness;

import com.google.android.gms.vision.CameraSource;

public class CameraPic implements CameraSource.PictureCallback{

    public LivenessActivity mActivity;

    public CameraPic(LivenessActivity activity){
        this.mActivity = activity;
    }

    @Override
    public void onPictureTaken(byte[] imgBytes) {
        mActivity.onImgDetected();
    }
}
