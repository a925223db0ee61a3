/*
 * Starts a file download when given a dialog and delivers the result on the main thread. On
 * success it exports the constructor's file as a PDF. When the context is a BaseActivity, the
 * Disposable is also registered there, so the download is disposed when that activity is
 * destroyed. Both outcomes close the dialog first.
 */
package app.account.support

import android.content.Context
import app.logging.Log2
import app.network.service.FileDownloader
import app.storage2.FileAccess
import app.storage2.FileUtils
import app.ui.dialog.DialogHelper
import app.base.BaseActivity
import java.io.File
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class DownloadFileAction(
    private val fileAccess: FileAccess,
    private val context: Context,
    private val fileName: String,
    private val file: File
) :
    (DialogHelper) -> Disposable {
    override fun invoke(customDialog: DialogHelper): Disposable {
        val disp =
            FileDownloader
                .download(fileAccess, null, false, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onDownloadSuccess(customDialog, fileAccess, context, fileName, file, it) },
                    { onDownloadFailure(customDialog, it) }
                )
        (context as? BaseActivity)?.addDisposableUntilDestroy(disp)
        return disp
    }

    fun onDownloadSuccess(
        customDialog: DialogHelper,
        fileAccess: FileAccess,
        context: Context,
        fileName: String,
        file: File,
        it: File
    ) {
        customDialog.dialog.dismiss()
        Log2.verbose("download success: " + it.absolutePath)
        // Existence is checked on fileAccess.filePath rather than on the emitted file, and savePdf
        // receives the constructor's file.
        if (FileUtils.fileExists(fileAccess.filePath)) {
            Log2.verbose("File exist, mFileAccess.filePath = ${fileAccess.filePath}")
            PdfExporter.savePdf(context, fileName, file)
        }
    }

    fun onDownloadFailure(customDialog: DialogHelper, e: Throwable) {
        customDialog.dialog.dismiss()
        // A failure is only logged; nothing is rethrown or shown to the user.
        Log2.verbose("download failed error = $e")
    }
}
