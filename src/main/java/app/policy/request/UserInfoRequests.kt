/*
 * Holds the logging callbacks for a user information modify request. Start and success messages
 * log at verbose level and ignore their Disposable and EmptyData arguments, while failures log at
 * info level.
 */
package app.policy.request

import app.logging.Log2
import com.soltalio.yflink.network.model.EmptyData
import io.reactivex.disposables.Disposable

object UserInfoRequests {

    fun logUserInfoModifyStart(disposable: Disposable) =
        Log2.logVerbose("start to modify user information")

    fun logUserInfoModifySuccess(data: EmptyData) =
        Log2.logVerbose("modify user information success")

    fun logUserInfoModifyError(it: Throwable) =
        Log2.logInfo("modify user information failed, error = $it")

}
