/*
 * Downloads a file through RawContentApi and stores it at the path given by a FileAccess,
 * encrypting it on the way to disk when a key and iv are present. download builds the Retrofit
 * client around a DownloadProgressListener, whose messages go to a sampled PublishSubject. It then
 * maps the response body through saveResponseToFile on the io scheduler. saveResponseToFile
 * streams into a temporary file and only afterwards replaces the target.
 */
package app.network.service

import app.account.session.AppHttpService
import app.crypto.CryptoUtils
import app.crypto.stream.CipherSink
import app.crypto.stream.StreamUtils
import app.logging.Log2
import app.network.api.RawContentApi
import app.storage2.FileAccess
import app.util.DateFormatter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import okio.Okio
import okio.Sink
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher

object FileDownloader {
    /** The downloader, under the name some callers reach it by. */
    val instance: FileDownloader
        get() = this

    @Throws(IOException::class)
    private fun saveResponseToFile(fileAccess: FileAccess, responseBody: ResponseBody): File {
        val filePath = fileAccess.filePath
        val keyBase64 = fileAccess.key
        val ivBase64 = fileAccess.iv
        val tmpFile = File("$filePath.downloading")

        // The temp path is the target path plus ".downloading". If its parent directory cannot be
        // ensured, the download fails before any bytes are read.
        val file = if (DateFormatter.ensureParentDir(tmpFile)) tmpFile else null
        if (file == null) {
            throw IOException("Create temp downloading file error")
        }

        // The body is written to a temp file first and then moved into place
        val fp = File(filePath)
        try {
            val sink: Sink = Okio.sink(file)
            val bufferedSink = Okio.buffer(sink)
            var writer: Sink = bufferedSink
            // Only when both key and iv are set is the stream wrapped in an AES/CBC/PKCS5Padding
            // cipher in encrypt mode, so the saved file holds ciphertext. A cipher setup error
            // surfaces as an IOException, like every other failure here.
            if (keyBase64 != null && ivBase64 != null) {
                try {
                    val cipher = CryptoUtils.createCipher(
                        ivBase64,
                        keyBase64,
                        "AES",
                        "CBC",
                        "PKCS5Padding",
                        Cipher.ENCRYPT_MODE
                    )
                    writer = CipherSink(writer, cipher)
                } catch (error: GeneralSecurityException) {
                    throw IOException(error)
                }

            }
            val input = responseBody.source()
            // The source and the outermost writer are closed even when readAll throws, so a failed
            // download leaves no handle open.
            try {
                input.readAll(writer)
            } finally {
                StreamUtils.closeQuietly(input)
                StreamUtils.closeQuietly(writer)
            }
            if (!DateFormatter.ensureParentDir(fp)) {
                throw IOException("Create parent directory error")
            }
            // An existing target is deleted first instead of relying on renameTo to overwrite it;
            // failure at either step aborts with an IOException.
            if (fp.exists()) {
                if (!fp.delete()) {
                    throw IOException("Move temp downloading file failed")
                }
            }
            if (!file.renameTo(fp)) {
                throw IOException("Move temp downloading file failed")
            }
        } finally {
            // This runs on success and on failure, so a partial temp file is not left behind.
            // After a successful rename, nothing remains at the temp path.
            DateFormatter.deleteFile(file)
        }

        return fp
    }

    fun download(fileAccess: FileAccess, progressCallback: ((Double) -> Unit)?, cached: Boolean, verbose: Boolean): Observable<File> {
        val messageSubject = PublishSubject.create<String>()
        // Progress messages are logged at most once every 2 seconds
        messageSubject.sample(2, TimeUnit.SECONDS).subscribe(FileDownloader::logInfo)
        val progressListener = DownloadProgressListener(verbose, messageSubject, progressCallback)
        val baseUrl = "http://127.0.0.1"
        Log2.logger.log(0, null, "baseUrl:%s %n fileUrl:%s %n FilePath:%s", baseUrl, fileAccess.fileUrl, fileAccess.filePath)
        val service = AppHttpService.instance()
            .createRetrofit(baseUrl, if (cached) { 1} else { 0 }, progressListener)
            .create(RawContentApi::class.java)
        // The request subscribes on the io scheduler, so the file write in map runs there too.
        // doFinally completes the subject, which ends the sampled logging subscription started
        // above.
        return service
            .downloadRawContent(fileAccess.fileUrl)
            .subscribeOn(Schedulers.io())
            .map { responseBody -> saveResponseToFile( fileAccess, responseBody) }
            .doFinally { messageSubject.onComplete() }
    }

    private fun logInfo(message: String) {
        Log2.verbose(message)
    }
}
