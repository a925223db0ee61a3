package com.app.module.base.common.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.logging.Log2
import com.google.common.base.Optional
import java.io.File
import java.io.InputStream
import java.net.URL

/** Loads the thumbnail a page asks to share with: an http(s) address or a local file path. */
object ShareHelper {
    /** Longest side of a share thumbnail. */
    private const val THUMB_SIDE = 150

    @JvmStatic
    fun loadThumbnail(context: Context, thumbnail: String): Optional<Bitmap> {
        val open: () -> InputStream = if (thumbnail.startsWith("http://") || thumbnail.startsWith("https://")) {
            { URL(thumbnail).openStream() }
        } else {
            { File(thumbnail).inputStream() }
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open().use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= THUMB_SIDE && bounds.outHeight / (sample * 2) >= THUMB_SIDE) sample *= 2
        val bitmap = open().use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
        return Optional.fromNullable(bitmap)
    }

    /** A thumbnail that failed to load leaves the share without one. */
    @JvmStatic
    fun onThumbnailError(throwable: Throwable): Optional<Bitmap> {
        Log2.info("load share thumbnail failed, error = $throwable")
        return Optional.absent()
    }
}
