package app.ui.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.logging.Log2
import app.util.AppUtils
import java.io.InputStream

/**
 * The stream is opened twice because the bounds pass consumes the first one. A failure in the
 * final decode returns an empty array.
 */
fun compressToBytes(maxWidth: Int, maxHeight: Int, maxSizeKB: Float, quality: Int, openStream: () -> InputStream): ByteArray {
    val sampleSize = when {
        // A negative limit turns downsampling off.
        maxWidth < 0 || maxHeight < 0 -> 1
        else -> try {
            openStream().use {
                var size = 1
                val options = BitmapFactory.Options()
                // Only read the image bounds to pick a sample size
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(it, null, options)
                var height = options.outHeight
                var width = options.outWidth
                // Each pass divides the original size by the new factor. For example, 4000
                // px against a 1000 px limit goes 2000 at factor 2, then 1000 at factor 4, so the
                // result is 4.
                while (height > maxHeight || width > maxWidth) {
                    size *= 2
                    height = options.outHeight / size
                    width = options.outWidth / size
                }
                size
            }
        } catch (ex: Exception) {
            Log2.info("when getting sample, error = " + Log.getStackTraceString(ex))
            // If the bounds read fails, the image is decoded at full size.
            1
        }
    }

    return try {
        openStream().use {
            val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            // A null bitmap throws here and ends in the catch below.
            val bitmap = BitmapFactory.decodeStream(it, null, options)!!
            AppUtils.compress(maxSizeKB, quality, bitmap, Bitmap.CompressFormat.JPEG)
        }
    } catch (ex: Exception) {
        Log2.info("when getting optimal bitmap base64, error = " + Log.getStackTraceString(ex))
        byteArrayOf()
    }
}
