/*
 * Decodes the source image once in onCreate, from the file in photo_path or else from the intent's
 * content URI. Confirm cuts out the centred square, writes it as a JPEG with quality 90 into the
 * cache and returns its absolute path as file_name with RESULT_OK. Cancel, or having no decoded
 * image, returns RESULT_CANCELED.
 */
package com.soltalio.yflink.module.mine.controller.minetab.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import app.base.BaseActivity
import com.soltalio.yflink.R
import java.io.File
import java.io.FileOutputStream

/**
 * Avatar crop: shows the picked or captured image (intent data, or the file in extra photo_path)
 * and on confirm saves its centre square to the cache and returns the path as extra file_name.
 */
class CropperActivity : BaseActivity() {

    /**
     * Null when neither source is given or decoding fails.
     */
    private var source: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_cropper)
        source = loadSource()
        findViewById<ImageView>(R.id.iv_cropper_image).setImageBitmap(source)
        findViewById<android.view.View>(R.id.tv_cropper_cancel).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        findViewById<android.view.View>(R.id.tv_cropper_confirm).setOnClickListener { confirm() }
    }

    private fun loadSource(): Bitmap? {
        val path = intent.getStringExtra("photo_path")
        // photo_path takes precedence over the intent data when both are present.
        if (path != null) return BitmapFactory.decodeFile(path)
        val uri = intent.data ?: return null
        // use closes the stream even if decoding throws; a null stream gives a null bitmap.
        return contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    }

    private fun confirm() {
        val bitmap = source
        if (bitmap == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        val side = minOf(bitmap.width, bitmap.height)
        // For a 1200×800 image: side is 800, the x offset is (1200−800)/2 = 200 and the y offset
        // is 0.
        val square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        // The fixed name means each confirm overwrites the previous crop.
        val out = File(cacheDir, "avatar_crop.jpg")
        // use closes the file even if compress throws.
        FileOutputStream(out).use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(Activity.RESULT_OK, Intent().putExtra("file_name", out.absolutePath))
        finish()
    }
}
