package app.mine.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util.AppUtils
import java.io.InputStream
import java.util.concurrent.Callable

/** Decodes an image scaled down to about the requested size and compresses it as JPEG. */
object BitmapCompressor {

    /**
     * Reads the image twice from [input]: once for its bounds, once scaled by a power of two so it
     * is not smaller than width x height, then compresses it to at most [maxSizeKB].
     */
    @JvmStatic
    fun compress(width: Int, height: Int, maxSizeKB: Float, quality: Int, input: Callable<InputStream>): ByteArray {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        input.call().use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        if (width > 0 && height > 0) {
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2
            }
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = input.call().use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IllegalArgumentException("not an image")
        return AppUtils.compress(maxSizeKB, quality, bitmap, Bitmap.CompressFormat.JPEG)
    }
}
