package app.policy.request

import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.logging.Log2
import app.rx.RxUtils
import com.soltalio.yflink.network.model.policy.EbMedicalFuncData
import com.soltalio.yflink.network.model.policy.EbMemberMenuListData
import com.soltalio.yflink.network.model.policy.EbRemaingClaimsData
import com.soltalio.yflink.network.model.policy.EbSearchDoctorData
import com.soltalio.yflink.network.model.policy.EbSearchDoctorMenuData
import com.soltalio.yflink.network.model.policy.EbWebLinkData
import t.a.o_2
import t.a.s_2
import t.a.v.b_2
import t.a.w.e_2
import java.util.HashMap

/**
 * Fetches the EB member menu for the given function code. function is the only query parameter. A
 * null memberDetailList completes with no item instead of failing.
 */
fun getMemberMenuList(function: Int): o_2<EbMemberMenuListData> {
    val sessionId = AccountSessionManager.getInstance().getSessionId()
    // With no current account, acctId is sent as -1L. The request is not stopped locally.
    val acctId = AccountSessionManager.getInstance().getCurrentAccount()?.acctId ?: -1L
    val query = HashMap <String, Int> ().apply {
        put("function", function)
    }

    val policyService = ServiceProviders.instance.getPolicyProvider()

    return RxUtils.applySchedulers(RxUtils.handleResult(policyService.getEbMemberMenuList(sessionId, acctId, query)))
            .a(e_2<EbMemberMenuListData, s_2<EbMemberMenuListData>> { data ->
                if (data.memberDetailList == null)
                    // The empty result lets callers tell "no member details" apart from a request
                    // error.
                    RxUtils.empty()
                else o_2.b(data)
            })
            .b { disposable: b_2 -> logMemberMenuStart(function, disposable) }
            .c {  data: EbMemberMenuListData -> logMemberMenuSuccess(function, data) }
            .a { error: Throwable -> logMemberMenuFailure(function, error) }
}

/**
 * Only function goes into the message. The disposable and data are not read.
 */
fun logMemberMenuStart(function: Int, disposable: b_2) =
        Log2.verbose("start to get eb member menu list, function = $function")

fun logMemberMenuSuccess(function: Int, data: EbMemberMenuListData) =
        Log2.verbose("get eb member menu list success, function = $function")

fun logMemberMenuFailure(function: Int, e: Throwable) =
        Log2.info("get eb member menu list failed, function = $function, error = $e")

/**
 * The helpers below ignore their disposable or data argument. Starts and successes log at verbose,
 * failures at info with the error text.
 */
fun logSearchDoctorMenuStart(disposable: b_2) =
        Log2.verbose("start to get eb search doctor menu")

fun logSearchDoctorMenuSuccess(data: EbSearchDoctorMenuData) =
        Log2.verbose("get eb search doctor menu success")

fun logSearchDoctorMenuFailure(e: Throwable) =
        Log2.info("get eb search doctor menu failed, error = $e")

fun logSearchDoctorStart(disposable: b_2) =
        Log2.verbose("start to get eb search doctor")

fun logSearchDoctorSuccess(data: EbSearchDoctorData) =
        Log2.verbose("get eb search doctor success")

fun logSearchDoctorFailure(e: Throwable) =
        Log2.info("get eb search doctor failed, error = $e")

fun logWebLinkStart(disposable: b_2) =
        Log2.verbose("start to get eb web link")

fun logWebLinkSuccess(data: EbWebLinkData) =
        Log2.verbose("get eb web link success")

fun logWebLinkFailure(e: Throwable) =
        Log2.info("get eb web link failed, error = $e")

fun logMedicalFuncStart(disposable: b_2) =
        Log2.verbose("start to get eb medical func")

fun logMedicalFuncSuccess(data: EbMedicalFuncData) =
        Log2.verbose("get eb medical func success")

fun logMedicalFuncFailure(e: Throwable) =
        Log2.info("get eb medical func failed, error = $e")

// Emits nothing when the claims data has no overall max detail
fun remaingClaimsOrEmpty(data: EbRemaingClaimsData): s_2<EbRemaingClaimsData> =
        if (data.overallMaxDetail == null) RxUtils.empty()
        else o_2.b(data)

fun logRemaingClaimsStart(disposable: b_2) =
        Log2.verbose("start to get eb remaing claims list")

fun logRemaingClaimsSuccess(data: EbRemaingClaimsData) =
        Log2.verbose("get eb remaing claims list success")

fun logRemaingClaimsFailure(e: Throwable) =
        Log2.info("get eb remaing claims list failed, error = $e")
