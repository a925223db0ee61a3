/*
 * Builds a MuPDF document core from a FileAccess. Plain files are opened by path. Encrypted files
 * are read fully into memory, decrypted with AES/CBC/PKCS5Padding using the FileAccess key and IV,
 * and the decrypted bytes are handed to MuPDF. Failures return null instead of throwing.
 */
package app.storage2

import android.content.Context

import app.crypto.CryptoUtils
import app.crypto.stream.StreamUtils
import app.logging.Log2

import com.artifex.mupdflib.MuPDFCore

import app.util.AppUtils

import java.io.File
import java.io.RandomAccessFile

import javax.crypto.Cipher

object PdfCoreLoader {

    /**
     * Opens the PDF with MuPDF, decrypting it first when it is encrypted; returns null on failure.
     */
    fun loadPdfCore(context: Context, fileAccess: FileAccess): MuPDFCore? {
        val pdfFilePath = fileAccess.filePath
        return try {
            if (fileAccess.isEncrypted) {
                val pdfFile = File(fileAccess.filePath)
                // The buffer is sized from the file length converted to Int, so the whole file
                // must fit in memory at once; a file too large for the heap ends in the
                // OutOfMemoryError branch.
                val encryptedBytes = ByteArray(pdfFile.length().toInt())
                var raf: RandomAccessFile? = null
                try {
                    raf = RandomAccessFile(pdfFile, "r")
                    raf.readFully(encryptedBytes)
                } finally {
                    // The file is closed here whether or not readFully succeeded, before
                    // decryption starts.
                    StreamUtils.closeQuietly(raf)
                }
                val decryptedBytes = CryptoUtils.transform(
                    fileAccess.iv,
                    fileAccess.key,
                    encryptedBytes,
                    "AES",
                    "CBC",
                    "PKCS5Padding",
                    Cipher.DECRYPT_MODE
                )
                MuPDFCore(context, decryptedBytes, null)
            } else {
                MuPDFCore(context, pdfFilePath)
            }
        } catch (e: Exception) {
            // Any Exception deletes whatever is at the path, recursively for a directory, before
            // returning null. An OutOfMemoryError leaves the file in place.
            AppUtils.deleteRecursively(File(pdfFilePath))
            Log2.info("pdfcore initial failed, error = $e")
            null
        } catch (e1: OutOfMemoryError) {
            Log2.info("pdfcore OutOfMemory, error = $e1")
            null
        }
    }
}
