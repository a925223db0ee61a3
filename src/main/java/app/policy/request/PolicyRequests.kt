/*
 * Wraps policy detail and application detail lookups in RxJava Singles, and supplies the checks,
 * mappers and logging callbacks those chains use, plus matching checks and loggers for list,
 * consultant, claim and change record payloads. Each fetch reads an id from AccountSessionManager,
 * calls ServiceProviders.policyProvider, takes one emission with singleOrError, runs
 * CommonResponseTransformer, then moves from the io scheduler to the main thread. A to...Single
 * step turns a missing payload into an error, the loggers fire around it, and a mapper builds a
 * PolicyApplication. onErrorReturn then turns every failure into Optional.absent, so these Singles
 * never emit an error to callers.
 */
package app.policy.request

import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.insurance.policy.InsuranceDetail
import app.insurance.policy.PolicyApplication
import app.logging.Log2
import com.google.common.base.Optional
import com.soltalio.yflink.network.model.claim.ClaimRecordListData
import com.soltalio.yflink.network.model.myconsultant.ConsultantListData
import com.soltalio.yflink.network.model.myconsultant.ConsultantPolicyResponse
import com.soltalio.yflink.network.model.policy.ApplicationDetailData
import com.soltalio.yflink.network.model.policy.ApplicationDetailItemData
import com.soltalio.yflink.network.model.policy.ApplicationDetailRequest
import com.soltalio.yflink.network.model.policy.EbPolicyListData
import com.soltalio.yflink.network.model.policy.InsuredApplyListV2Data
import com.soltalio.yflink.network.model.policy.InsuredApplyPreClientListData
import com.soltalio.yflink.network.model.policy.PolicyChangeRecordListData
import com.soltalio.yflink.network.model.policy.PolicyDetailListData
import com.soltalio.yflink.network.model.policy.PolicyDetailRequest
import com.soltalio.yflink.network.model.policy.PolicyListData
import com.soltalio.yflink.network.model.policy.PreClientApplicationDetailData
import com.soltalio.yflink.network.model.policy.PreClientApplicationDetailPolicyData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import app.network.response.CommonResponseTransformer

object PolicyRequests {

    /**
     * Used as a flatMap step: a null policies list becomes an error holding a bare Throwable with
     * no message, so error logs print only its class name; a non-null list, even an empty one,
     * passes through unchanged.
     */
    fun toPolicyListSingle(it: PolicyListData): SingleSource<PolicyListData> =
        if (it.policies == null) Single.error<PolicyListData>(Throwable()) else Single.just(it)

    /**
     * The Disposable parameter only makes the signature fit doOnSubscribe and is not used, and the
     * same holds for every start logger in this object.
     */
    fun logPolicyListStart(categoryId: Int, disposable: Disposable) =
        Log2.logVerbose("start to get policy list by categoryId, categoryId = $categoryId")

    /**
     * Ignores the throwable and returns absent, to suit onErrorReturn; fetchApplicationDetail's
     * applied branch uses this one. The fetch chains log errors in doOnError first, except
     * exceptions thrown later by their map step.
     */
    fun emptyOnInsuredApplyError(it: Throwable): Optional<PolicyApplication> =
        Optional.absent()

    fun emptyOnPolicyDetailError(it: Throwable): Optional<PolicyApplication> =
        Optional.absent()

    fun emptyOnPreClientDetailError(it: Throwable): Optional<PolicyApplication> =
        Optional.absent()

    fun logInsuredApplyPreClientError(e: Throwable) =
        Log2.logInfo("get insured apply list for pre client failed,  error = $e")

    fun logConsultantListError(e: Throwable) =
        Log2.logInfo("get my consultant list failed, error = $e")

    fun logPolicyListError(categoryId: Int, e: Throwable) =
        Log2.logInfo("get policy list by categoryId failed, categoryId = $categoryId, error = $e")

    fun logInsuredApplyPreClientStart(disposable: Disposable) =
        Log2.logVerbose("start to get insured apply list for pre client")

    fun logConsultantListStart(disposable: Disposable) =
        Log2.logVerbose("start to get my consultant list")

    fun logInsuredApplyPreClientSuccess(data: InsuredApplyPreClientListData) =
        Log2.logVerbose("get insured apply list for pre client success")

    /**
     * Returns absent on a network or transformer failure, a null policies list, an empty list or a
     * null first entry; otherwise it returns a PolicyApplication built from the first policy.
     */
    fun fetchPolicyDetail(policyno: String): Single<Optional<PolicyApplication>> {
        // The policy number goes into the request as a one-item list.
        val policyDetailRequest = PolicyDetailRequest(listOf(policyno))
        // With no current account, mmaClientId is sent as an empty string and the call still goes
        // out. subscribeOn runs the provider call on io, and every step after observeOn, including
        // the loggers and the mapper, runs on the main thread. doOnError sits before map, so an
        // exception inside toPolicyDetailModel reaches onErrorReturn and becomes absent without
        // being logged.
        return ServiceProviders.policyProvider.getPolicyDetails(
            mmaClientId = AccountSessionManager.getInstance().getCurrentAccount()?.mmaClientId ?: "",
            request = policyDetailRequest
        ).singleOrError().compose(CommonResponseTransformer()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { toPolicyDetailSingle(it) }
            .doOnSubscribe { logPolicyDetailStart(policyDetailRequest, it) }
            .doOnSuccess { logPolicyDetailSuccess(policyDetailRequest, it) }
            .doOnError { logPolicyDetailError(policyDetailRequest, it) }
            .map { toPolicyDetailModel(it) }
            .onErrorReturn { emptyOnPolicyDetailError(it) }
    }

    /**
     * Only the first policy is used; an empty list or a null first entry gives absent. Null text
     * fields become empty strings.
     */
    fun toPolicyDetailModel(response: PolicyDetailListData): Optional<PolicyApplication> =
        if (response.policies.isNullOrEmpty() || response.policies?.getOrNull(0) == null) {
            // For example, [null, p2] gives absent even though p2 is present, because only index 0
            // is examined.
            Optional.absent()
        } else {
            // The two !! rely on the check above having ruled out a null list and a null first
            // entry.
            val data = response.policies!!.get(0)!!
            // The constructor gets a placeholder empty list, which apply then replaces. Each
            // additionalInsurance item is wrapped one to one in InsuranceDetail, so two items give
            // a two-element ArrayList. The list is read again through response.policies rather
            // than through data, which reaches the same first entry.
            Optional.of(
                PolicyApplication(
                    holderChineseName = data.holderChineseName ?: "",
                    holderEnglishName = data.holderEnglishName ?: "",
                    insurantChineseName = data.insurantchinesename ?: "",
                    insurantEnglishName = data.insurantenglishname ?: "",
                    productName = data.productname ?: "",
                    productNameEn = data.productnameen ?: "",
                    productNameSc = data.productnamesc ?: "",
                    productNameTc = data.productnametc ?: "",
                    agentCode = data.agentcode ?: "",
                    overpaidPremium = data.overpaidPremium ?: "",
                    additionalInsurance = mutableListOf()
                ).apply {
                    // A null additionalInsurance gives an empty list.
                    additionalInsurance = response.policies!!.get(0)!!.additionalInsurance.orEmpty().mapTo(ArrayList()) { item ->
                        InsuranceDetail(item)
                    }
                }
            )
        }

    fun logEbPolicyListSuccess(data: EbPolicyListData) =
        Log2.logVerbose("get eb policy list success")

    fun logPolicyListSuccess(categoryId: Int, data: PolicyListData) =
        Log2.logVerbose("get policy list by categoryId success, categoryId = $categoryId")

    /**
     * Same rule as toPolicyListSingle: only a null policies list fails, and an empty list passes.
     */
    fun toInsuredApplyListSingle(it: InsuredApplyListV2Data): SingleSource<InsuredApplyListV2Data> =
        if (it.policies == null) Single.error<InsuredApplyListV2Data>(Throwable()) else Single.just(it)

    /**
     * In fetchPolicyDetail an empty policies list passes this check, so the success log still
     * fires, and the result only becomes absent later in toPolicyDetailModel.
     */
    fun toPolicyDetailSingle(it: PolicyDetailListData): SingleSource<PolicyDetailListData> =
        if (it.policies == null) Single.error<PolicyDetailListData>(Throwable()) else Single.just(it)

    fun logInsuredApplyListStart(categoryId: Int, disposable: Disposable) =
        Log2.logVerbose("start to get insured apply list by categoryId, categoryId = $categoryId")

    fun logInsuredApplyListSuccess(categoryId: Int, data: InsuredApplyListV2Data) =
        Log2.logVerbose("get insured apply list by categoryId success, categoryId = $categoryId")

    fun logInsuredApplyListError(categoryId: Int, it: Throwable) =
        Log2.logInfo("get insured apply list by categoryId failed, categoryId = $categoryId, error = $it")

    /**
     * applied picks the source. When true, the application detail is fetched for the mma client.
     * When false, the pre-client detail is fetched by the session uin. Both paths map any error to
     * absent.
     */
    fun fetchApplicationDetail(policyappid: String, applied: Boolean): Single<Optional<PolicyApplication>> {
        // As in fetchPolicyDetail, a missing current account sends an empty mmaClientId, and each
        // branch's mapper runs after doOnError, so an exception it throws becomes absent without a
        // log.
        return if (applied) {
            // Here the id goes as a one-item list, while the pre-client branch sends policyappid
            // unchanged.
            ServiceProviders.policyProvider.getApplicationDetails(
                mmaClientId = AccountSessionManager.getInstance().getCurrentAccount()?.mmaClientId ?: "",
                request = ApplicationDetailRequest(listOf(policyappid))
            ).singleOrError().compose(CommonResponseTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { toApplicationDetailSingle(it) }
                .doOnSubscribe { logApplicationDetailStart(policyappid, it) }
                .doOnSuccess { logApplicationDetailSuccess(policyappid, it) }
                .doOnError { logApplicationDetailError(policyappid, it) }
                .map { toApplicationDetailModel(it) }
                .onErrorReturn { emptyOnInsuredApplyError(it) }
        } else {
            // This branch flatMaps to the nested policy object, so its success logger and mapper
            // receive PreClientApplicationDetailPolicyData, and its fallback is
            // emptyOnPreClientDetailError.
            ServiceProviders.policyProvider.getPreClientApplicationDetail(
                uin = AccountSessionManager.getInstance().getUserId().toString(),
                policyAppId = policyappid
            ).singleOrError().compose(CommonResponseTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { toPreClientPolicySingle(it) }
                .doOnSubscribe { logPreClientDetailStart(policyappid, it) }
                .doOnSuccess { logPreClientDetailSuccess(policyappid, it) }
                .doOnError { logPreClientDetailError(policyappid, it) }
                .map { toPreClientDetailModel(it) }
                .onErrorReturn { emptyOnPreClientDetailError(it) }
        }
    }

    /**
     * Unwraps the nested policy; a null policy becomes a message-less error, which
     * fetchApplicationDetail turns into absent.
     */
    fun toPreClientPolicySingle(it: PreClientApplicationDetailData): SingleSource<PreClientApplicationDetailPolicyData> =
        if (it.policy == null) Single.error<PreClientApplicationDetailPolicyData>(Throwable()) else Single.just(it.policy)

    fun logPreClientDetailStart(policyappid: String, disposable: Disposable) =
        Log2.logVerbose("start to get pre client application detail, policyappid = $policyappid")

    fun logPreClientDetailSuccess(policyappid: String, data: PreClientApplicationDetailPolicyData) =
        Log2.logVerbose("get pre client application detail success, policyappid = $policyappid")

    fun logPreClientDetailError(policyappid: String, it: Throwable) =
        Log2.logInfo("get pre client application detail failed, policyappid = $policyappid, error = $it")

    /**
     * Always returns present. overpaidPremium stays empty and additionalInsurance stays an empty
     * mutable list, whereas toPolicyDetailModel fills both from the response.
     */
    fun toPreClientDetailModel(response: PreClientApplicationDetailPolicyData): Optional<PolicyApplication> =
        Optional.of(
            PolicyApplication(
                holderChineseName = response.holderchinesename ?: "",
                holderEnglishName = response.holderenglishname ?: "",
                insurantChineseName = response.insurantchinesename ?: "",
                insurantEnglishName = response.insurantenglishname ?: "",
                productName = response.productname ?: "",
                productNameEn = response.productnameen ?: "",
                productNameSc = response.productnamesc ?: "",
                productNameTc = response.productnametc ?: "",
                agentCode = response.agentcode ?: "",
                overpaidPremium = "",
                additionalInsurance = mutableListOf()
            )
        )

    /**
     * Emits the first item rather than the wrapper, so later steps see ApplicationDetailItemData.
     * A null list, an empty list and a null first entry all become an error, and extra entries are
     * ignored, so [a, b] yields a.
     */
    fun toApplicationDetailSingle(it: ApplicationDetailData): SingleSource<ApplicationDetailItemData> =
        if ((it.policies == null || it.policies!!.firstOrNull() == null)) Single.error(Throwable()) else Single.just(it.policies!!.firstOrNull())

    fun logApplicationDetailStart(policyappid: String, disposable: Disposable) =
        Log2.logVerbose("start to get application detail, policyappid = $policyappid")

    fun logApplicationDetailSuccess(policyappid: String, data: ApplicationDetailItemData) =
        Log2.logVerbose("get application detail success, policyappid = $policyappid")

    fun logApplicationDetailError(policyappid: String, it: Throwable) =
        Log2.logInfo("get application detail failed, policyappid = $policyappid, error = $it")

    /**
     * This model never fills overpaidPremium or additionalInsurance; both are always empty.
     */
    fun toApplicationDetailModel(response: ApplicationDetailItemData): Optional<PolicyApplication> =
        Optional.of(
            PolicyApplication(
                holderChineseName = response.holderchinesename ?: "",
                holderEnglishName = response.holderenglishname ?: "",
                insurantChineseName = response.insurantchinesename ?: "",
                insurantEnglishName = response.insurantenglishname ?: "",
                productName = response.productname ?: "",
                productNameEn = response.productnameen ?: "",
                productNameSc = response.productnamesc ?: "",
                productNameTc = response.productnametc ?: "",
                agentCode = response.agentcode ?: "",
                overpaidPremium = "",
                additionalInsurance = mutableListOf()
            )
        )

    /**
     * Checks consultants rather than policies; a null list errors and an empty list passes.
     */
    fun toConsultantSingle(it: ConsultantListData): SingleSource<ConsultantListData> =
        if (it.consultants == null) Single.error<ConsultantListData>(Throwable()) else Single.just(it)

    fun logConsultantListSuccess(data: ConsultantListData) =
        Log2.logVerbose("get my consultant list success")

    fun toInsuredApplyPreClientSingle(it: InsuredApplyPreClientListData): SingleSource<InsuredApplyPreClientListData> =
        if (it.policies == null) Single.error<InsuredApplyPreClientListData>(Throwable()) else Single.just(it)

    fun toPolicyChangeRecordSingle(it: PolicyChangeRecordListData): SingleSource<PolicyChangeRecordListData> =
        if (it.policies == null) Single.error<PolicyChangeRecordListData>(Throwable()) else Single.just(it)

    /**
     * These three loggers write both categoryId and status into every message, so runs with
     * different filters can be told apart in the log.
     */
    fun logPolicyChangeRecordStart(categoryId: Int, status: Int, disposable: Disposable) =
        Log2.logVerbose("start to get policy change record list, categoryId = $categoryId, status = $status")

    fun logPolicyChangeRecordSuccess(categoryId: Int, status: Int, data: PolicyChangeRecordListData) =
        Log2.logVerbose("get policy change record list success, categoryId = $categoryId, status = $status")

    fun logPolicyChangeRecordError(categoryId: Int, status: Int, it: Throwable) =
        Log2.logInfo("get policy change record list failed, categoryId = $categoryId, status = $status, error = $it")

    fun logAgentServiceStart(disposable: Disposable) =
        Log2.logVerbose("start to get agent service policy list")

    fun logAgentServiceSuccess(response: ConsultantPolicyResponse) =
        Log2.logVerbose("get agent service policy list success")

    fun logAgentServiceError(e: Throwable) =
        Log2.logInfo("get agent service policy list failed, error = $e")

    /**
     * Checks claims; a null list errors.
     */
    fun toClaimRecordSingle(it: ClaimRecordListData): SingleSource<ClaimRecordListData> =
        if (it.claims == null) Single.error<ClaimRecordListData>(Throwable()) else Single.just(it)

    fun logClaimRecordStart(categoryId: Int, status: Int, disposable: Disposable) =
        Log2.logVerbose("start to get claim record list, categoryId = $categoryId, status = $status")

    fun logClaimRecordSuccess(categoryId: Int, status: Int, data: ClaimRecordListData) =
        Log2.logVerbose("get claim record list success, categoryId = $categoryId, status = $status")

    fun logClaimRecordError(categoryId: Int, status: Int, it: Throwable) =
        Log2.logInfo("get claim record list failed, categoryId = $categoryId, status = $status, error = $it")

    /**
     * Checks policyDetails rather than policies.
     */
    fun toEbPolicyListSingle(it: EbPolicyListData): SingleSource<EbPolicyListData> =
        if (it.policyDetails == null) Single.error<EbPolicyListData>(Throwable()) else Single.just(it)

    fun logEbPolicyListStart(disposable: Disposable) =
        Log2.logVerbose("start to get eb policy list")

    fun logEbPolicyListError(e: Throwable) =
        Log2.logInfo("get eb policy list failed, error = $e")

    /**
     * The logged policy numbers are read back from the request with its string-key index operator
     * under policynos, so they show whatever the request stores there, not the raw policyno
     * argument.
     */
    fun logPolicyDetailStart(policyDetailRequest: PolicyDetailRequest, disposable: Disposable) =
        Log2.logVerbose("start to get policy detail, policyNumbers = ${policyDetailRequest["policynos"]}")

    fun logPolicyDetailSuccess(policyDetailRequest: PolicyDetailRequest, data: PolicyDetailListData) =
        Log2.logVerbose("get policy detail success, policyNumbers = ${policyDetailRequest["policynos"]}")

    fun logPolicyDetailError(policyDetailRequest: PolicyDetailRequest, it: Throwable) =
        Log2.logInfo("get policy detail failed, policyNumbers = ${policyDetailRequest["policynos"]}, error = $it")

}
