/*
 * Fetches one page of the policies submitted under the current user id and maps each non-null one
 * to an InsuredApplyItemModel marked as pre-client. The status code passed in by
 * InsuredApplyDataSource is not sent; only start and count are. As in the client variant, the
 * reply is unwrapped, moved from io to the main thread, converted by PolicyRequests and logged
 * before mapping.
 */
package app.dorrato.detail

import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import app.policy.request.PolicyRequests
import io.reactivex.Single
import k.r.b.e.e.e0.insured.InsuredApplyItemModel

/** Submitted applications of a user not yet bound to a client (GET .../users/{uin}/policies). */
class PreClientApplyViewModel : InsuredApplyDataSource() {

    override fun fetchPage(code: Int, start: Int): Single<List<InsuredApplyItemModel>> {
        // start is the offset kept by the base class, and count is PAGE_SIZE, 10.
        val params = HashMap<String, Int>().apply {
            put("start", start)
            put("count", PAGE_SIZE)
        }
        return ServiceProviders.policyProvider.getPreClientPolicies(AccountSessionManager.getInstance().getUserId(), params)
            .singleOrError()
            .compose(CommonResponseTransformer())
            .compose(IoToMainTransformer())
            .flatMap { PolicyRequests.toInsuredApplyPreClientSingle(it) }
            .doOnSubscribe { PolicyRequests.logInsuredApplyPreClientStart(it) }
            .doOnSuccess { PolicyRequests.logInsuredApplyPreClientSuccess(it) }
            .doOnError { PolicyRequests.logInsuredApplyPreClientError(it) }
            .map { data ->
                data.policies.orEmpty().filterNotNull().map {
                    // Unlike the client mapping, the amount comes from insuranceamount and
                    // submitTime is carried over. Null fields become empty strings.
                    InsuredApplyItemModel(
                        policyappid = it.policyappid ?: "",
                        applyNumber = it.policyno ?: "",
                        applyName = it.productname ?: "",
                        applyStatus = it.applyStatus ?: "",
                        insuredChineseName = it.insuredChineseName ?: "",
                        insuredEnglishName = it.insuredEnglishName ?: "",
                        currency = it.currency ?: "",
                        protectionAmount = it.insuranceamount ?: "",
                        submitTime = it.submitTime ?: "",
                        isPreClient = true
                    )
                }
            }
    }
}
