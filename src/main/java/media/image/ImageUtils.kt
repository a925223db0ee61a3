package media.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import app.util.AppUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Picture helpers of the web bridge's photo picker: content Uris and size-bounded JPEG/PNG output. */
object ImageUtils {
    /** Longest side a picked picture is decoded to before its size is lowered to the limit. */
    private const val MAX_SIDE = 2048

    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri = AppUtils.uriForFile(context, file)

    /** The picture at [uri], sampled down and compressed until it is at most [maxSizeKB] KB. */
    @JvmStatic
    @Throws(IOException::class)
    fun getAutoSamplingBytes(context: Context, uri: Uri?, maxSizeKB: Int, quality: Int, format: Bitmap.CompressFormat): ByteArray {
        if (uri == null) throw IOException("no picture")
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds); Unit }
            ?: throw IOException("cannot open $uri")
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
        val bitmap = resolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: throw IOException("cannot decode $uri")
        return AppUtils.compress(maxSizeKB.toFloat(), quality, bitmap, format)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getAutoSamplingNoWrapBase64(context: Context, uri: Uri?, maxSizeKB: Int, quality: Int, format: Bitmap.CompressFormat): String =
        Base64.encodeToString(getAutoSamplingBytes(context, uri, maxSizeKB, quality, format), Base64.NO_WRAP)

    /** Writes the bounded picture to a new file in the cache folder and returns that file. */
    @JvmStatic
    @Throws(IOException::class)
    fun getAutoSamplingFile(context: Context, uri: Uri?, maxSizeKB: Int, format: Bitmap.CompressFormat): File {
        val bytes = getAutoSamplingBytes(context, uri, maxSizeKB, 100, format)
        val file = File(AppUtils.cacheDir(context), "sampled_${System.currentTimeMillis()}." + if (format == Bitmap.CompressFormat.PNG) "png" else "jpg")
        FileOutputStream(file).use { it.write(bytes) }
        return file
    }
}
