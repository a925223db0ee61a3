/*
 * Fetches the EB member menu for a function code and holds log helpers for other EB requests: the
 * doctor search menu, doctor search, web link, medical function and remaining claims.
 * getMemberMenuList follows one fixed order. It reads the session and account at call time, turns
 * the Observable into a Single, passes it through CommonResponseTransformer and
 * IoToMainTransformer, rejects a null memberDetailList, and only then attaches the log hooks.
 * remaingClaimsOrEmpty returns a SingleSource, which fits it for a flatMap step in a claims chain.
 */
package app.policy.request

import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.logging.Log2
import app.network.response.CommonResponseTransformer
import app.network.response.EmptyResponseException
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.policy.EbMedicalFuncData
import com.soltalio.yflink.network.model.policy.EbMemberMenuListData
import com.soltalio.yflink.network.model.policy.EbRemaingClaimsData
import com.soltalio.yflink.network.model.policy.EbSearchDoctorData
import com.soltalio.yflink.network.model.policy.EbSearchDoctorMenuData
import com.soltalio.yflink.network.model.policy.EbWebLinkData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.HashMap

/**
 * Fetches the EB member menu for the given function code. function is the only query parameter. A
 * null memberDetailList fails with EmptyResponseException.
 */
fun getMemberMenuList(function: Int): Single<EbMemberMenuListData> {
    // The user id is read when getMemberMenuList is called, so subscribing again reuses it.
    val sessionId = AccountSessionManager.getInstance().getUserId().toString()
    // With no current account the acctId falls back to -1L, and the request is still sent with
    // that value.
    val acctId = AccountSessionManager.getInstance().getCurrentAccount()?.acctId ?: -1L
    // The query holds a single key, "function".
    val query = HashMap <String, Int> ().apply {
        put("function", function)
    }

    val policyService = ServiceProviders.policyProvider

    // The member menu comes from getClaimMembers. The hooks sit after the null check, so the
    // success log fires only for a non-null memberDetailList, while the error log also reports
    // EmptyResponseException.
    return policyService.getClaimMembers(sessionId, acctId, query).singleOrError()
            .compose(CommonResponseTransformer())
            .compose(IoToMainTransformer())
            .flatMap(Function<EbMemberMenuListData, SingleSource<EbMemberMenuListData>> { data ->
                if (data.memberDetailList == null)
                    // A null member list fails with EmptyResponseException.
                    Single.error(EmptyResponseException())
                else Single.just(data)
            })
            .doOnSubscribe { disposable: Disposable -> logMemberMenuStart(function, disposable) }
            .doOnSuccess { data: EbMemberMenuListData -> logMemberMenuSuccess(function, data) }
            .doOnError { error: Throwable -> logMemberMenuFailure(function, error) }
}

/**
 * Member-menu log helpers: start and success log at verbose level, and failure logs at info with
 * the error.
 */
fun logMemberMenuStart(function: Int, disposable: Disposable) =
        Log2.verbose("start to get eb member menu list, function = $function")

fun logMemberMenuSuccess(function: Int, data: EbMemberMenuListData) =
        Log2.verbose("get eb member menu list success, function = $function")

fun logMemberMenuFailure(function: Int, e: Throwable) =
        Log2.info("get eb member menu list failed, function = $function, error = $e")

/**
 * The log helpers for the doctor search menu, doctor search, web link and medical function all
 * follow the same split: verbose for start and success, info with the error for failure.
 */
fun logSearchDoctorMenuStart(disposable: Disposable) =
        Log2.verbose("start to get eb search doctor menu")

fun logSearchDoctorMenuSuccess(data: EbSearchDoctorMenuData) =
        Log2.verbose("get eb search doctor menu success")

fun logSearchDoctorMenuFailure(e: Throwable) =
        Log2.info("get eb search doctor menu failed, error = $e")

fun logSearchDoctorStart(disposable: Disposable) =
        Log2.verbose("start to get eb search doctor")

fun logSearchDoctorSuccess(data: EbSearchDoctorData) =
        Log2.verbose("get eb search doctor success")

fun logSearchDoctorFailure(e: Throwable) =
        Log2.info("get eb search doctor failed, error = $e")

fun logWebLinkStart(disposable: Disposable) =
        Log2.verbose("start to get eb web link")

fun logWebLinkSuccess(data: EbWebLinkData) =
        Log2.verbose("get eb web link success")

fun logWebLinkFailure(e: Throwable) =
        Log2.info("get eb web link failed, error = $e")

fun logMedicalFuncStart(disposable: Disposable) =
        Log2.verbose("start to get eb medical func")

fun logMedicalFuncSuccess(data: EbMedicalFuncData) =
        Log2.verbose("get eb medical func success")

fun logMedicalFuncFailure(e: Throwable) =
        Log2.info("get eb medical func failed, error = $e")

// Fails with EmptyResponseException when the claims data has no overall max detail
fun remaingClaimsOrEmpty(data: EbRemaingClaimsData): SingleSource<EbRemaingClaimsData> =
        if (data.overallMaxDetail == null) Single.error(EmptyResponseException())
        else Single.just(data)

/**
 * Remaining-claims log helpers, in the same verbose and info split as the others.
 */
fun logRemaingClaimsStart(disposable: Disposable) =
        Log2.verbose("start to get eb remaing claims list")

fun logRemaingClaimsSuccess(data: EbRemaingClaimsData) =
        Log2.verbose("get eb remaing claims list success")

fun logRemaingClaimsFailure(e: Throwable) =
        Log2.info("get eb remaing claims list failed, error = $e")
