/*
 * Toggles the preview camera's torch on each click, using the activity's torchOn flag as shared
 * on/off state and swapping the button image to match. Each branch reads the camera parameters,
 * changes the flash mode only when the device lists the wanted mode and it is not already active,
 * and then writes the parameters back.
 */
package app.passport.listeners;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.telletro.card.scan.passport.PreviewActivity;

import java.util.List;

public final class TorchToggleClickListener implements View.OnClickListener
{
    public final PreviewActivity activity;
    public final ImageView view;
    /**
     * onBitmap is shown after the torch is switched off, and offBitmap after it is switched on.
     */
    public final Bitmap onBitmap;
    public final Bitmap offBitmap;

    // Switches the camera torch and swaps the button icon accordingly.
    @Override
    public final void onClick(View v)
    {
        // When torchOn is true the torch is treated as lit, so this branch turns it off.
        if (activity.torchOn)
        {
            view.setImageBitmap(onBitmap);
            if (activity.camera != null)
            {
                Camera.Parameters parameters = activity.camera.getParameters();

                if (null != parameters)
                {
                    List<String> flashModes = parameters.getSupportedFlashModes();

                    String flashMode = parameters.getFlashMode();

                    // A null list of supported modes means the camera offers no flash control, so
                    // nothing is changed.
                    if (flashModes != null && !("off".equals(flashMode)))
                    {
                        if (flashModes.contains("off"))
                        {
                            parameters.setFlashMode("off");
                            activity.camera.setParameters(parameters);
                        }
                        else
                        {
                            // Only this branch logs an unsupported mode; the torch-on branch skips
                            // the change silently.
                            Log.d("turnLightOff", "FLASH_MODE_OFF not supported");
                        }
                    }
                }
            }
            // The flag flips even when the camera is null or the mode could not be set, so it
            // follows clicks rather than the hardware.
            activity.torchOn = false;
        }
        else
        {
            view.setImageBitmap(offBitmap);
            if (activity.camera != null)
            {
                Camera.Parameters parameters = activity.camera.getParameters();

                if (null != parameters)
                {
                    List<String> flashModes = parameters.getSupportedFlashModes();

                    if (null != flashModes && !("torch".equals(parameters.getFlashMode())))
                    {
                        if (flashModes.contains("torch"))
                        {
                            parameters.setFlashMode("torch");
                            activity.camera.setParameters(parameters);
                        }
                    }
                }
            }
            activity.torchOn = true;
        }
    }

    public TorchToggleClickListener(PreviewActivity activity, ImageView view, Bitmap onBitmap, Bitmap offBitmap)
    {
        this.activity = activity;
        this.view = view;
        this.onBitmap = onBitmap;
        this.offBitmap = offBitmap;
    }
}
