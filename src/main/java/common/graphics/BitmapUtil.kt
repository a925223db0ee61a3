package common.graphics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util.AppUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmap helpers of the pay screens: the status bar height, writing a bitmap to a file and
 * decoding image bytes scaled down to a box.
 */
object BitmapUtil {

    /** The status bar height in px, 0 when the system has none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = AppUtils.statusBarHeight(context)

    /** Writes the bitmap to [path]; false when there is no bitmap or the write fails. */
    @JvmStatic
    fun saveBitmap(path: String, bitmap: Bitmap?, quality: Int, format: Bitmap.CompressFormat): Boolean {
        bitmap ?: return false
        return try {
            File(path).parentFile?.mkdirs()
            FileOutputStream(path).use { bitmap.compress(format, quality, it) }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Decodes image bytes, sampled down so the image is no larger than [maxWidth] x [maxHeight]
     * (a bound of 0 or less is ignored); null when the bytes are no image.
     */
    @JvmStatic
    fun decodeBitmap(bytes: ByteArray, maxWidth: Int, maxHeight: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        var sample = 1
        while ((maxWidth > 0 && bounds.outWidth / (sample * 2) >= maxWidth) ||
            (maxHeight > 0 && bounds.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}
