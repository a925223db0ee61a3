/*
 * Passes download progress as text to the subject that FileDownloader samples for logging. When a
 * callback is given, it also reports progress as a fraction from 0.0 to 1.0. isCancelled always
 * returns false, so the download is never stopped from here.
 */
package app.network.service

import net.alveto.progress.ProgressListener
import io.reactivex.subjects.PublishSubject

internal class DownloadProgressListener (
    private val verbose: Boolean,
    private val messageSubject: PublishSubject<String>,
    private val progressCallback: ((Double) -> Unit)?) :
    ProgressListener {
    override fun isCancelled(): Boolean {
        return false
    }

    override fun onWriteProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
        val message = String.format("Downloading onRequest progress:%s, total:%s, done:%s", bytesWritten, contentLength, done)
        messageSubject.onNext(message)
    }

    override fun onReadProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        val message = String.format("Downloading bytesRead:%s, contentLength:%s, complete:%s", bytesRead, contentLength, done)
        messageSubject.onNext(message)

        if (progressCallback == null) {
            return
        }
        // done takes precedence over the byte count, and a length of zero or less reports 0.0.
        // Otherwise the ratio is reported: 512 of 2048 bytes gives 0.25.
        if (done) {
            progressCallback(1.0)
        } else if (contentLength <= 0L) {
            progressCallback(0.0)
        } else {
            progressCallback(bytesRead.toDouble() / contentLength)
        }
    }
}
