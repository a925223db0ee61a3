/*
 * Permission-granted callback from PdfExporter. It copies the PDF to sharedFile, overwriting any
 * existing file, then toasts the path from /Download onward, so
 * "/storage/emulated/0/Download/ShareBox/a" shows as "/Download/ShareBox/a". Failures are logged
 * and not shown.
 */
package app.account.support

import android.content.Context
import app.divider.AppToast
import app.logging.Log2

import java.io.File

internal class CopyFileAction(
    private val file: File,
    private val sharedFile: File,
    private val context: Context,
) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        try {
            file.copyTo(sharedFile, true)
            val filePath: String? = sharedFile.absolutePath
            AppToast.makeSecondary(
                    context,
                    filePath?.substring(filePath.indexOf(File.separator + "Download")) ?: ""
                )
                .show()
        } catch (e: Exception) {
            Log2.info("write pdf file failed, error = $e")
        }
    }
}
