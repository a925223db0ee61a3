/*
 * Holds the logging callbacks for three requests: loading the user's personal info, changing
 * directPromotion, and loading change history. Start loggers take the Disposable that
 * doOnSubscribe passes, and success loggers take the reply, but neither is written into the
 * message; only the change history type is. Start and success messages log at verbose level, while
 * failures log at info level with the throwable's toString.
 */
package app.policy.request

import app.logging.Log2
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.setting.ChangeHistoryResponse
import com.soltalio.yflink.network.model.setting.PersonalInfoResponse
import io.reactivex.disposables.Disposable

object PersonalInfoRequests {

    fun logPersonalInfoSuccess(response: PersonalInfoResponse) =
        Log2.logVerbose("get user personal info success")

    fun logPersonalInfoStart(disposable: Disposable) =
        Log2.logVerbose("start to get user personal info")

    fun logPersonalInfoError(it: Throwable) =
        Log2.logInfo("get user personal info failed, error = $it")

    fun logDirectPromotionStart(disposable: Disposable) =
        Log2.logVerbose("start to change directPromotion")

    fun logChangeHistoryError(it: Throwable) =
        Log2.logInfo("get change history failed, error = $it")

    fun logDirectPromotionSuccess(data: EmptyData) =
        Log2.logVerbose("change directPromotion success")

    fun logDirectPromotionError(e: Throwable) =
        Log2.logInfo("change directPromotion failed, error = $e")

    fun logChangeHistoryStart(type: Int, disposable: Disposable) =
        Log2.logVerbose("start to get change history, type = $type")

    fun logChangeHistorySuccess(type: Int, response: ChangeHistoryResponse) =
        Log2.logVerbose("get change history success, type = $type")

}
