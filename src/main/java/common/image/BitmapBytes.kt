package common.image

import android.graphics.Bitmap
import app.util.AppUtils

/**
 * The bitmap compressed in [format], its quality lowered from [quality] until it fits [maxSizeKB];
 * null when there is no bitmap.
 */
fun bitmapToByteArray(maxSizeKB: Float, quality: Int, bitmap: Bitmap?, format: Bitmap.CompressFormat): ByteArray? =
    bitmap?.let { AppUtils.compress(maxSizeKB, quality, it, format) }
