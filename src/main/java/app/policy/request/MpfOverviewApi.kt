/*
 * Log helpers for the MPF overview request: verbose for start and success, info with the error for
 * failure.
 */
package app.policy.request

import app.logging.Log2
import com.soltalio.yflink.network.model.account.MpfOverviewResponse
import io.reactivex.disposables.Disposable

fun logMpfOverviewStart(disposable: Disposable) =
        Log2.verbose("start to get mpf overview")

fun logMpfOverviewSuccess(response: MpfOverviewResponse) =
        Log2.verbose("get mpf overview success")

fun logMpfOverviewFailure(e: Throwable) =
        Log2.info("get mpf overview failed, error = $e")
