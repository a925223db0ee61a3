/*
 * Saves a PDF into a ShareBox folder under the shared Download directory and shows a toast with
 * its location. On Android Q and later it creates a MediaStore Downloads entry, streams the bytes
 * into it, then reads the entry's path back for the toast. Below Q it builds the target File
 * itself. The copy and toast then run in CopyFileAction only after PermissionHelper grants storage
 * permissions, and a refusal shows PermissionRationale.
 */
package app.account.support

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.divider.AppToast
import app.logging.Log2
import android.net.Uri
import permission.helper.PermissionHelper
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PdfExporter {
    fun savePdf(context: Context, fileName: String, file: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log2.verbose("the user phone build sdk version is ${Build.VERSION.SDK_INT}, need copy pdf to shared directory")
            // The stamp keeps repeated exports apart. It is appended to fileName with no separator
            // or extension, so "report" gets an 18-character stamp added directly.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(
                Date()
            )
            val resolver = context.contentResolver

            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + timeStamp)
                put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                // RELATIVE_PATH puts the entry in Download/ShareBox, the same folder the pre-Q
                // branch creates by hand.
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Download" + File.separator + "ShareBox")
            }
            var outputStream: OutputStream? = null
            var inputStream: InputStream? = null
            try {
                // A null Uri ends the export silently. The return still runs the finally block,
                // where both streams are still null.
                val fileUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues) ?: return
                outputStream = resolver.openOutputStream(fileUri)
                inputStream = resolver.openInputStream(Uri.fromFile(file))
                val buffer = ByteArray(4096)
                var read = 0
                // Copies until the input stream reports its end
                while (true) {
                    // read receives the byte count, or -1 at the end of the stream, and only that
                    // many bytes of the buffer are written.
                    if (inputStream != null && inputStream.read(buffer).also { read = it } == -1) {
                        break
                    }
                    outputStream?.write(buffer, 0, read)
                }
                outputStream?.flush()
                // The DATA column gives the entry's file path, which is used only for the toast.
                // When it is absent, the toast text is empty.
                val columns = arrayOf(MediaStore.Images.Media.DATA)
                val cursor = resolver.query(fileUri, columns, null, null, null)
                val columnIndex = cursor?.getColumnIndex(columns[0])
                cursor?.moveToFirst()
                val filePath =
                    if (cursor != null && columnIndex != null && !cursor.isNull(columnIndex)) {
                        cursor.getString(columnIndex)
                    } else {
                        null
                    }
                cursor?.close()
                AppToast.makeSecondary(
                    context,
                    filePath?.substring(filePath.indexOf(File.separator + "Download")) ?: ""
                )
                    .show()
            } catch (e: Exception) {
                // Any failure while inserting, copying or querying is only logged, and no toast is
                // shown.
                Log2.info("write pdf file failed, error = $e")
            } finally {
                // Runs after success, failure or the early return, and closes whichever streams
                // were opened.
                outputStream?.close()
                inputStream?.close()
            }
        } else {
            Log2.verbose("the user phone build sdk version is ${Build.VERSION.SDK_INT}, need copy pdf to shared directory")
            val downloadFileDir =
                File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "Download")
            var mkDownloadFileDirResult = true
            if (!downloadFileDir.exists()) {
                mkDownloadFileDirResult = downloadFileDir.mkdirs()
            }

            val shareBoxDir = File(downloadFileDir.absolutePath + File.separator + "ShareBox")
            var mkShareBoxFileDirResult = true
            if (!shareBoxDir.exists()) {
                mkShareBoxFileDirResult = shareBoxDir.mkdirs()
            }

            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(
                Date()
            )

            // Names the target the same way as the MediaStore branch: fileName followed by the
            // stamp, inside Download/ShareBox.
            val sharedFile = File(shareBoxDir, fileName + timeStamp)
            Log2.verbose("the sharedFile absolutePath is ${sharedFile.absolutePath}, mkDownloadFileDirResult = $mkDownloadFileDirResult, mkShareBoxFileDirResult = $mkShareBoxFileDirResult")
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
            // With a non-Activity context no permission request is made, so nothing is copied and
            // no toast appears.
            if (context is Activity) {
                PermissionHelper.requestPermissions(context, *permissions).subscribe(CopyFileAction(file, sharedFile, context),
                    PermissionRationale(context))
            }
        }
    }
}
