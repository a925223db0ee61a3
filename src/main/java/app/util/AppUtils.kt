package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import androidx.core.content.FileProvider
import app.logging.Log2
import app.singleton.Singleton
import org.w3c.dom.Element
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.StringWriter
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

/**
 * The app's shared helpers (units, dates, files, network state, links, text, hashes), called
 * from across the app.
 */
object AppUtils {

    /**
     * Set by the eKYC capture screens: true in the test environment, where the native checks are off.
     */
    @JvmField
    var isTestEnvironment: Boolean = false

    // ---- units ----

    /** dp to px, rounded. */
    @JvmStatic
    fun dpToPx(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).let {
            (it + 0.5f).toInt()
        }

    /** dp to px, rounded. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    /** sp to px, rounded. */
    @JvmStatic
    fun spToPx(sp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics) + 0.5f).toInt()

    /** The status bar height in px, 0 when the system has none. */
    @JvmStatic
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    // ---- dates ----

    /** Formats a date with the pattern, e.g. "yyyy-MM-dd". */
    @JvmStatic
    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(date)

    /** Parses a date with the pattern; null when the text is empty or does not match. */
    @JvmStatic
    fun parseDate(text: String?, pattern: String): Date? {
        if (text.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(pattern, Locale.ENGLISH).parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    // ---- text and numbers ----

    @JvmStatic
    fun newStringBuilder(text: String): StringBuilder = StringBuilder(text)

    /** The text, or "" for null. */
    @JvmStatic
    fun textOrEmpty(text: CharSequence?): String = text?.toString() ?: ""

    /** True for null or "". */
    @JvmStatic
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** The trimmed text, or the fallback when that is empty. */
    @JvmStatic
    fun trimmedOr(text: String?, fallback: String): String {
        val trimmed = text?.trim().orEmpty()
        return if (trimmed.isEmpty()) fallback else trimmed
    }

    /** Parses an int, or gives the fallback. */
    @JvmStatic
    fun parseInt(text: String?, fallback: Int): Int = text?.trim()?.toIntOrNull() ?: fallback

    /** base + path, then "?query" (or "&query" when the path already has a query). */
    @JvmStatic
    fun joinUrl(base: String?, path: String?, query: String?): String {
        val url = StringBuilder(base.orEmpty())
        val p = path.orEmpty()
        if (url.endsWith("/") && p.startsWith("/")) {
            url.append(p, 1, p.length)
        } else {
            if (url.isNotEmpty() && p.isNotEmpty() && !url.endsWith("/") && !p.startsWith("/")) url.append('/')
            url.append(p)
        }
        if (!query.isNullOrEmpty()) {
            url.append(if (url.contains('?')) '&' else '?').append(query)
        }
        return url.toString()
    }

    /** MD5 of the UTF-8 text. */
    @JvmStatic
    fun md5(text: String?): ByteArray =
        MessageDigest.getInstance("MD5").digest(text.orEmpty().toByteArray(Charsets.UTF_8))

    /** Lower-case hex of the bytes. */
    @JvmStatic
    fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt() and 0xff
            sb.append(Character.forDigit(v ushr 4, 16)).append(Character.forDigit(v and 0x0f, 16))
        }
        return sb.toString()
    }

    /** The element as XML text. */
    @JvmStatic
    fun toXml(element: Element): String {
        val transformer = TransformerFactory.newInstance().newTransformer()
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
        val writer = StringWriter()
        transformer.transform(DOMSource(element), StreamResult(writer))
        return writer.toString()
    }

    // ---- files ----

    /** The directory [name] under the app's files directory, created when missing. */
    @JvmStatic
    fun filesSubDir(context: Context, name: String): File {
        val dir = File(context.filesDir, name)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /** The app's cache directory (external when mounted, else internal). */
    @JvmStatic
    fun cacheDir(context: Context): File = context.externalCacheDir ?: context.cacheDir

    /** True when the directory exists or could be made. */
    @JvmStatic
    fun ensureDir(dir: File): Boolean = dir.isDirectory || dir.mkdirs()

    /** Deletes the file or the directory with all it holds; true when nothing is left. */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean {
        if (!file.exists()) return true
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteRecursively(it) }
        }
        return file.delete() || !file.exists()
    }

    /** A content Uri for a file of this app, through the app's FileProvider ("<package>.fileprovider"). */
    @JvmStatic
    fun uriForFile(context: Context, file: File): Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }

    /** Compresses the bitmap, lowering the quality from [quality] until it fits [maxSizeKB]. */
    @JvmStatic
    fun compress(maxSizeKB: Float, quality: Int, bitmap: Bitmap, format: Bitmap.CompressFormat): ByteArray {
        var q = quality.coerceIn(0, 100)
        val out = ByteArrayOutputStream()
        bitmap.compress(format, q, out)
        while (out.size() / 1024f > maxSizeKB && q > 10) {
            q -= 10
            out.reset()
            bitmap.compress(format, q, out)
        }
        return out.toByteArray()
    }

    // ---- network and device ----

    /** The connected network's type (ConnectivityManager.TYPE_MOBILE 0, TYPE_WIFI 1, ...), or -1 when offline. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun networkType(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return -1
        val info = cm.activeNetworkInfo ?: return -1
        return if (info.isConnected) info.type else -1
    }

    /** True when a network is connected. */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = networkType(context) != -1

    /** The device's app-instance id (ANDROID_ID), or null. */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun androidId(context: Context?): String? =
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }

    /** Opens the link in the system browser (or the app that handles it). */
    @JvmStatic
    fun openInBrowser(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            Log2.error("open link failed, error = $e")
        }
    }

    // ---- events ----

    /** Receives the app-wide Singleton events posted on the StickyEventBus. */
    @JvmStatic
    fun onEvent(event: Singleton) {
        Log2.log("app event %s", event)
    }
}
