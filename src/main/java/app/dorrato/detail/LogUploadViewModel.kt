/*
 * Gathers the app's rotating log files, merges them into one zipped file in the cache and uploads
 * it. mergeLogFiles holds an in-process lock and a file lock while it closes the active writer and
 * renames each .log file to a .bak file with the same index. It then releases both locks,
 * concatenates the sorted .bak files into a temporary .log file and zips that. uploadLogFile sends
 * the zip with the user's uin, and deleteMergedLog removes it afterwards. The two AtomicReference
 * arguments carry the archive list and the zip path between these steps.
 */
package app.dorrato.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.crypto.stream.StreamUtils as IoUtils
import app.logging.LogFile
import app.network.response.CommonResponseTransformer
import app.policy.request.logUploadFailure
import app.policy.request.logUploadStart
import app.policy.request.logUploadSuccess
import app.policy.request.toObservableOrEmpty
import app.storage2.LogConfig
import app.storage2.FileUtils
import common.util.DateFormatter
import app.util.AppUtils
import com.soltalio.yflink.network.model.user.OssData
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class LogUploadViewModel(application: Application) : AndroidViewModel(application) {

    val uploadResults = MutableLiveData<List<Any>>()

    companion object {

        @JvmStatic
        fun mergeLogFiles(
            logFilesReference: AtomicReference<List<File>>,
            viewModel: LogUploadViewModel,
            mergedLogFileReference: AtomicReference<File>
        ): File {
            val logger = LogConfig.logFile
            // Lock log
            val lock = LogFile.getLock(logger.lockPath)
            // Both locks must be released on every path. The catch block does this on failure, and
            // the code right after the try does it on success.
            lock.lock()
            var fileLock: FileLock? = null
            val archiveFiles = try {
                fileLock = logger.lockFile()
                // close the current writer before its files are moved
                DateFormatter.closeSafely(logger.stream, null)?.printStackTrace()
                // Cleared right after closing, so the logger keeps no reference to the closed
                // stream.
                logger.stream = null
                logger.currentIndex = null
                // rename all files to archived files
                val currentLogFiles = File(logger.directory)
                    .listFiles(LogFile.BaseNameFilter(logger.getFileName(".log", null), true))
                    ?: throw IOException("Unable to list files: " + logger.directory)
                for (file in currentLogFiles) {
                    // The index is the text after the base name that getFileName(".log", null)
                    // returns. A non-numeric suffix makes toInt throw, and the catch rethrows that
                    // after releasing both locks.
                    val index = file.name.substring(logger.getFileName(".log", null).length).toInt()
                    val archiveFile = File(logger.directory, logger.getFileName(".bak", index))
                    // Any older archive with the same index is removed so the current file takes
                    // its place. A failed rename aborts the whole merge.
                    if (archiveFile.exists()) {
                        archiveFile.delete()
                    }
                    if (!file.renameTo(archiveFile)) {
                        throw IOException("Rename to archive file failed:" + file.name)
                    }
                }
                val files = File(logger.directory)
                    .listFiles(LogFile.BaseNameFilter(logger.getFileName(".bak", null), true))
                    ?: throw IOException("Unable to list files: " + logger.directory)
                // The merged output follows the order set by LogFile.comparator.
                Arrays.sort(files, LogFile.comparator)
                files
            } catch (e: Throwable) {
                // closeSafely receives the original error. If it returns a non-null error, that
                // error is thrown instead of e.
                val closeError = DateFormatter.closeSafely(fileLock, e)
                lock.unlock()
                throw closeError ?: e
            }
            // Both locks are released before merging, so the copy and the zip run without holding
            // either one.
            val closeError = DateFormatter.closeSafely(fileLock, null)
            lock.unlock()
            if (closeError != null) {
                throw closeError
            }
            // Read straight back below as the list of files to concatenate.
            logFilesReference.set(archiveFiles.toList())

            val context = viewModel.getApplication<Application>()
            // archived log files (.bak files)
            val logFiles = logFilesReference.get()
            // cache directory
            val cacheDirectory = File(FileUtils.getCacheDir(context), "temp")
            // merged log name
            val mergedName = "temp_log_${System.currentTimeMillis()}"
            // compressed log file
            val compressedLog = File(cacheDirectory, "$mergedName.log.zip")
            // merged log file
            val mergedLog = File(cacheDirectory, "$mergedName.log")

            // The merged and zipped files share the cache temp directory. If that directory cannot
            // be created, the merge stops with an IOException.
            if (!AppUtils.ensureDir(mergedLog.absoluteFile.parentFile)) {
                throw IOException("Create parent directory error")
            }

            var outputChannel: FileChannel? = null
            var inputChannel: FileChannel? = null
            try {
                if (!mergedLog.exists()) {
                    mergedLog.createNewFile()
                }
                outputChannel = FileOutputStream(mergedLog).channel
                for (logFile in logFiles) {
                    inputChannel = FileInputStream(logFile).channel
                    val buffer = ByteBuffer.allocate(8192)
                    // Each read fills up to 8192 bytes. flip turns the buffer around for the
                    // write, and clear readies it for the next read.
                    while (inputChannel.read(buffer) != -1) {
                        buffer.flip()
                        outputChannel.write(buffer)
                        buffer.clear()
                    }
                    inputChannel.close()
                    // Set to null after closing so the finally block does not close it again. If a
                    // copy throws, finally closes whichever channels are still open.
                    inputChannel = null
                }
            } finally {
                IoUtils.closeQuietly(inputChannel)
                IoUtils.closeQuietly(outputChannel)
            }
            if (!AppUtils.ensureDir(compressedLog.absoluteFile.parentFile)) {
                throw IOException("Create parent directory error")
            }
            var inputStream: InputStream? = null
            var outputStream: ZipOutputStream? = null
            try {
                inputStream = BufferedInputStream(mergedLog.inputStream())
                outputStream = ZipOutputStream(BufferedOutputStream(FileOutputStream(compressedLog)))
                // The zip holds a single entry named after the merged file, temp_log_ followed by
                // the current milliseconds and .log.
                val entry = ZipEntry(mergedLog.name)
                outputStream.putNextEntry(entry)
                val bytes = ByteArray(8192)
                var count: Int
                // count is the number of bytes the last read returned, so only those bytes are
                // written.
                while (inputStream.read(bytes).also { count = it } != -1) {
                    outputStream.write(bytes, 0, count)
                }
                // finish writes the zip's closing records before finally closes the streams.
                outputStream.finish()
                outputStream.flush()
            } finally {
                IoUtils.closeQuietly(inputStream)
                IoUtils.closeQuietly(outputStream)
            }
            // Only the uncompressed merge is removed; the .bak archives stay. The zip's path is
            // stored for deleteMergedLog.
            AppUtils.deleteRecursively(mergedLog)
            mergedLogFileReference.set(compressedLog)

            return compressedLog
        }

        // Uploads the zip with the current uin as its only parameter. Nothing runs until the
        // returned source is subscribed. The work runs on the IO scheduler with delivery on the
        // main thread, and toObservableOrEmpty maps the response to OssData.
        @JvmStatic
        fun uploadLogFile(mergedLogFile: File): SingleSource<OssData> {
            val params = HashMap<String, Int>()
            params["uin"] = AccountSessionManager.getInstance().getUin()
            return ServiceProviders.loadProvider.uploadConnectLog(mergedLogFile, params)
                .singleOrError()
                .compose(CommonResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(::toObservableOrEmpty)
                .doOnSubscribe(::logUploadStart)
                .doOnError(::logUploadFailure)
                .doOnSuccess(::logUploadSuccess)

        }

        // Deletes whatever file mergeLogFiles last stored, which is the zip.
        @JvmStatic
        fun deleteMergedLog(mergedLogFileReference: AtomicReference<File>) {
            AppUtils.deleteRecursively(mergedLogFileReference.get())
        }

        // The OssData is ignored, so callers learn only that the upload finished.
        @JvmStatic
        fun notifyUploadSuccess(onSuccess: () -> Unit, data: OssData?) {
            onSuccess()
        }

        @JvmStatic
        fun notifyUploadError(onError: (Throwable) -> Unit, error: Throwable) {
            onError(error)
        }

    }

}
