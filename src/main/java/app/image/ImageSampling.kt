/*
 * Top-level functions that pass their arguments unchanged to the same-named ImageUtils methods and
 * return the results. Any sampling, size limit or failure handling is done inside ImageUtils.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import media.image.ImageUtils
import java.io.File

fun getAutoSamplingNoWrapBase64(context: Context, uri: Uri?, maxSizeKB: Int, quality: Int, format: Bitmap.CompressFormat): String =
    ImageUtils.getAutoSamplingNoWrapBase64(context, uri, maxSizeKB, quality, format)

fun getAutoSamplingFile(context: Context, uri: Uri?, maxSizeKB: Int, format: Bitmap.CompressFormat): File =
    ImageUtils.getAutoSamplingFile(context, uri, maxSizeKB, format)
