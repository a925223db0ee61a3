/*
 * Fetches one page of the current client's insurance applications for a status category. Each
 * non-null policy becomes an InsuredApplyItemModel, feeding the paging in InsuredApplyDataSource.
 * The reply is unwrapped from the server envelope, moved from io to the main thread, converted by
 * PolicyRequests, logged at start, success and error, and then mapped field by field.
 */
package app.dorrato.detail

import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import app.policy.request.PolicyRequests
import io.reactivex.Single
import k.r.b.e.e.e0.insured.InsuredApplyItemModel

/** Applications of a bound client, by status category (GET .../clients/{mmaclientid}/applications). */
class InsuredApplyViewModel : InsuredApplyDataSource() {

    override fun fetchPage(code: Int, start: Int): Single<List<InsuredApplyItemModel>> {
        // A missing account or client id yields the empty string, which is passed to the request
        // as it is.
        val mmaClientId = AccountSessionManager.getInstance().getCurrentAccount()?.mmaClientId ?: ""
        // category is the tab's status code. start is the offset kept by the base class, and count
        // is its PAGE_SIZE of 10.
        val params = HashMap<String, Int>().apply {
            put("category", code)
            put("start", start)
            put("count", PAGE_SIZE)
        }
        return ServiceProviders.policyProvider.getInsuredApplications(mmaClientId, params)
            .singleOrError()
            .compose(CommonResponseTransformer())
            .compose(IoToMainTransformer())
            .flatMap { PolicyRequests.toInsuredApplyListSingle(it) }
            .doOnSubscribe { PolicyRequests.logInsuredApplyListStart(code, it) }
            .doOnSuccess { PolicyRequests.logInsuredApplyListSuccess(code, it) }
            .doOnError { PolicyRequests.logInsuredApplyListError(code, it) }
            .map { data ->
                data.policies.orEmpty().filterNotNull().map {
                    // Null fields become empty strings. submitTime is always empty and isPreClient
                    // always false for these client applications.
                    InsuredApplyItemModel(
                        policyappid = it.policyappid ?: "",
                        applyNumber = it.policyno ?: "",
                        applyName = it.productname ?: "",
                        applyStatus = it.applyStatus ?: "",
                        insuredChineseName = it.insuredChineseName ?: "",
                        insuredEnglishName = it.insuredEnglishName ?: "",
                        currency = it.currency ?: "",
                        protectionAmount = it.protectionAmount ?: "",
                        submitTime = "",
                        isPreClient = false
                    )
                }
            }
    }
}
