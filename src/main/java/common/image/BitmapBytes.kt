package common.image

import android.graphics.Bitmap
import e.y.y_2

/**
 * The bitmap compressed in [format], its quality lowered from [quality] until it fits [maxSizeKB];
 * null when there is no bitmap.
 */
fun bitmapToByteArray(maxSizeKB: Float, quality: Int, bitmap: Bitmap?, format: Bitmap.CompressFormat): ByteArray? =
    bitmap?.let { y_2.a(maxSizeKB, quality, it, format) }
