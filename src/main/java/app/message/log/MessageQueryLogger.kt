/*
 * Holds the logging callbacks for the Rx chains of the overview and message-list queries. Starts
 * and successes log at verbose level, and failures log the error at info level. The disposable and
 * data parameters only match the callback signatures and are never read.
 */
package app.message.log

import com.soltalio.yflink.network.model.message.MessageData
import com.soltalio.yflink.network.model.message.MessageTypeData
import app.logging.Log2
import io.reactivex.disposables.Disposable

fun onQueryOverviewStart(disposable: Disposable) {
    Log2.verbose("start to query overview message")
}

fun onQueryOverviewFailed(e: Throwable) {
    Log2.info("query overview message failed, error = $e")
}

fun onQueryOverviewSuccess(data: MessageTypeData) {
    Log2.verbose("query overview message success")
}

fun onQueryMessageListStart(type: String, disposable: Disposable) {
    Log2.verbose("start to query message list, type = $type")
}

fun onQueryMessageListSuccess(data: MessageData) {
    Log2.verbose("query message list success")
}

fun onQueryMessageListFailed(e: Throwable) {
    Log2.info("query message list failed, error = $e")
}
