/*
 * Loads a consultant service detail and a policy detail together, merges them into one
 * PaymentRecord with its display sections, and publishes it through detailState. It can also
 * submit a request for the same service through the encrypting provider. Both requests run on the
 * io scheduler, and their results and errors reach the caller's callbacks on the main thread. The
 * detail load may also update paidFlag, which stays true once set. Each public request returns its
 * Disposable, so the caller must keep and dispose it to cancel the work.
 */
package app.dorrato.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.common.base.Optional
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.dorrato.DorraToDetailData
import com.soltalio.yflink.network.model.dorrato.SubmitDorraToRequest
import com.soltalio.yflink.network.model.payment.PaymentStatusData
import app.account.session.AccountSessionManager
import app.account.session.PasscodeManager
import app.account.session.ServiceProviders
import app.consultant.detail.ConsultantDetailHeader
import app.consultant.detail.InfoRowItem
import app.consultant.detail.PaymentRecord
import app.consultant.detail.PaymentSummary
import app.consultant.detail.PdfDocument
import app.consultant.detail.SectionItemList
import app.consultant.detail.SectionTitleItem
import app.insurance.policy.InsuranceDetail
import app.insurance.policy.PolicyApplication
import app.http.converter.TradeCertificate
import app.logging.Log2
import app.locale.LocaleUtils2
import app.mine.payment.model.PolicyField
import app.network.config.ArrayListBuilder
import app.network.response.NullableResponseTransformer
import app.network.response.IoToMainTransformer
import app.network.response.CommonResponseTransformer
import app.policy.request.PolicyRequests
import app.policy.request.logDetailFailure
import app.policy.request.logDetailStart
import app.policy.request.logDetailSuccess
import app.policy.request.logSubmitFailure
import app.policy.request.logSubmitStart
import app.policy.request.logSubmitSuccess
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class DorraToViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Written only by buildDetailState. It is recomputed while it is null or false, and once it
     * holds true no later load changes it.
     */
    val paidFlag: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Receives a new PaymentRecord on the main thread after each load in which both requests
     * succeed. It is not touched when a load fails.
     */
    val detailState: MutableLiveData<PaymentRecord> = MutableLiveData<PaymentRecord>()

    /**
     * Runs the service request and the policy request in parallel and emits only when both
     * succeed. If either fails, the whole load goes to reportDetailError and detailState is left
     * as it was.
     */
    fun loadServiceDetail(
        dorraToId: String,
        policyno: String,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        val provider = ServiceProviders.consultantProvider
        // singleOrError makes the call fail unless it emits exactly one response. The do-hooks
        // only log the start, success and failure of this request, and do not alter the value
        // passed on.
        val serviceStream =
            provider.getDorraToDetail(AccountSessionManager.getInstance().getUserId().toString(), dorraToId)
                .singleOrError().compose(CommonResponseTransformer())
                .doOnSubscribe { subscription: Disposable ->
                    logDetailStart(
                        dorraToId,
                        subscription
                    )
                }
                .doOnSuccess { response: DorraToDetailData ->
                    logDetailSuccess(
                        dorraToId,
                        response
                    )
                }
                .doOnError { error: Throwable ->
                    logDetailFailure(
                        dorraToId,
                        error
                    )
                }
        // zip waits for both sources and then calls buildDetailState once with the pair. A missing
        // policy arrives as an absent Optional, not as an error.
        return Single.zip(
            serviceStream,
            PolicyRequests.fetchPolicyDetail(
                policyno
            ),
            BiFunction { serviceDetailData: DorraToDetailData, policyDetail: Optional<PolicyApplication> ->
                this.buildDetailState(
                    serviceDetailData,
                    policyDetail
                )
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { paymentRecord: PaymentRecord ->
                publishDetail(
                    this,
                    paymentRecord
                )
            },
                { error: Throwable -> reportDetailError(errorBlock, error) })
    }

    /**
     * On success only the no-argument block runs, and the response is dropped after logging. On
     * failure the error is logged in doOnError and then handed to errorBlock.
     */
    fun submitService(
        dorraToId: String,
        submitRequest: SubmitDorraToRequest,
        block: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        val userId = AccountSessionManager.getInstance().getUserId()
        // The trade session is read from the lock settings each time a submit is made and is sent
        // with the request inside the TradeCertificate.
        val tac = PasscodeManager.getInstance().lockSettings.tradeSession
        val encryptProvider = ServiceProviders.posServiceEncryptProvider
        // The map casts the result to Optional<*>, so the success callbacks and log calls below
        // share one type.
        val upstream =
            encryptProvider.submitDorraTo(TradeCertificate("", tac), userId.toString(), dorraToId, submitRequest)
                .singleOrError()
                .compose(NullableResponseTransformer())
                .map { it as Optional<*> }

        // The request runs on io and the callbacks on the main thread.
        return upstream
            .compose(IoToMainTransformer())
            .doOnSubscribe { subscription: Disposable ->
                logSubmitStart(
                    dorraToId,
                    subscription
                )
            }
            .doOnSuccess { response: Optional<*> ->
                logSubmitSuccess(
                    dorraToId,
                    response
                )
            }
            .doOnError { error: Throwable ->
                logSubmitFailure(
                    dorraToId,
                    error
                )
            }
            .subscribe(
                { response: Optional<*> -> runBlock(block, response) },
                { error: Throwable -> reportSubmitError(errorBlock, error) })
    }

    /**
     * Builds the record and its display sections. As a side effect it may post a new paidFlag
     * value, which is delivered on the main thread, since this runs inside the zip before observeOn.
     */
    private fun buildDetailState(
        serviceDetailData: DorraToDetailData,
        policyDetail: Optional<PolicyApplication>
    ): PaymentRecord {
        // content may be null. Every value read from it below falls back to "" or -1, so the
        // record is built even when content is missing.
        val content = serviceDetailData.content

        // Values taken from the service detail, used when no policy detail is present
        val insuredChineseName: String
        val insuredEnglishName: String
        val productName: String
        val productNameEn: String
        val productNameSc: String
        val productNameTc: String
        val productNameEnBackup: String

        insuredChineseName = content?.insuredChineseName ?: ""
        insuredEnglishName = content?.insuredEnglishName ?: ""
        productName = content?.productName ?: ""
        productNameEn = content?.productNameEn ?: ""
        productNameSc = content?.productNameSc ?: ""
        productNameTc = content?.productNameTc ?: ""
        productNameEnBackup = content?.productNameEn ?: ""

        val policy =
            policyDetail.orNull() ?: PolicyApplication("", "",
                insuredChineseName, insuredEnglishName, productName, productNameEn,
                productNameSc, productNameTc, "", "", mutableListOf<InsuranceDetail>())
        val sections: MutableList<Any> = ArrayList<Any>()
        // Example: with paidFlag unset and status 300, true is posted. A later load with status
        // 200 skips this block, so the flag stays true.
        if (this.paidFlag.value != true) {
            val status = serviceDetailData.serviceStatus
            val paid = status == 300 || status == 400
            this.paidFlag.postValue(paid)
        }

        // Missing ids and codes become -1, so the record never holds null for them.
        val serviceId = serviceDetailData.serviceId ?: -1
        val serviceStatus = serviceDetailData.serviceStatus ?: -1
        val businessType = serviceDetailData.businessType ?: -1
        val ePaymentId = serviceDetailData.ePaymentId ?: -1
        val paymentOrder = content?.payment ?: ""
        val payMethods = serviceDetailData.payMethods
        val payMethodsFOC: MutableList<String> = ArrayList<String>()

        // A null method adds "", while a method whose payMethodFOC is null adds nothing. Example:
        // [m("A"), null, m(null)] gives ["A", ""].
        if (payMethods != null) {
            for (method in payMethods) {
                val focName = if (method != null) method.payMethodFOC else ""
                if (focName != null) {
                    payMethodsFOC.add(focName)
                }
            }
        }
        val policyNumber = serviceDetailData.policyNumber ?: ""
        val currency = content?.currency ?: ""
        val payAmount = content?.payAmount ?: ""
        val exchangeRate = content?.exchangeRate ?: ""
        val lastProcessingTime = serviceDetailData.lastProcessingTime ?: ""
        val pdfUrl = content?.pdfUrl ?: ""

        //当前手机语系
        val currentLocale = LocaleUtils2.getCurrentLocale()
        var productNameLC: String = ""
        // Only the three listed locales pick a product name. Any other locale leaves productNameLC
        // as "", so the product row shows blank.
        if (currentLocale == app.android.LocaleUtils2.ZH_HANS_CN) productNameLC = if (productNameSc.isNullOrEmpty()) "" else productNameSc
        else if (currentLocale == app.android.LocaleUtils2.ZH_HANT_HK) productNameLC = if (productNameTc.isNullOrEmpty()) "" else productNameTc
        else if (currentLocale == app.android.LocaleUtils2.ENGLISH) productNameLC =
            if (productNameEnBackup.isNullOrEmpty()) "" else productNameEnBackup


        // Business type 1: policy, premium and anniversary sections
        if (serviceDetailData.businessType == 1) {
            // Sections are added in display order: header, payment summary, basic info, payment
            // info, then the optional anniversary block.
            sections.add(ConsultantDetailHeader(serviceDetailData))
            sections.add(PaymentSummary(serviceDetailData))
            val basicInfo: MutableList<InfoRowItem?> =
                mutableListOf<InfoRowItem?>(
                    InfoRowItem(PolicyField.PRODUCT_NAME, productNameLC),
                    InfoRowItem(PolicyField.POLICY_NUMBER, policyNumber),
                    InfoRowItem(
                        PolicyField.INSURED,
                        "",
                        insuredChineseName = insuredChineseName,
                        insuredEnglishName = insuredEnglishName
                    ),
                    InfoRowItem(
                        PolicyField.POLICY_EFFECTIVE_DATE,
                        content?.policyEffectiveDate ?: ""
                    ),
                    InfoRowItem(
                        PolicyField.GUARANTEED_DUE_DATE,
                        content?.insuranceMaturityDate ?: ""
                    )
                )
            // filterNotNull only narrows the nullable element type. None of the rows built here
            // are null.
            sections.add(SectionItemList(basicInfo.filterNotNull()))

            val premiumLabel: PolicyField
            // Any additional insurance flagged "Y" switches the per-period label to the MSH
            // variant. The same test is repeated for the anniversary block.
            if (hasAnyYesFlag(policy)) premiumLabel = PolicyField.EACH_PERIOD_SHOULD_PAY_MSH
            else premiumLabel = PolicyField.EACH_PERIOD_SHOULD_PAY

            val paymentInfo: MutableList<InfoRowItem?> =
                mutableListOf<InfoRowItem?>(
                    InfoRowItem(PolicyField.PAYMENT_METHOD, "", rowIndex = content?.paymentMethod ?: -1),
                    InfoRowItem(
                        PolicyField.PAYMENT_NUMBER,
                        content?.ppsno ?: ""
                    ),
                    InfoRowItem(
                        PolicyField.REGULAR_PREMIUM,
                        content?.regularPremium ?: "",
                        content?.policyCurrency ?: ""
                    ),
                    InfoRowItem(
                        leftText = premiumLabel,
                        rightText = content?.eachPeriodShouldPay ?: "",
                        currency = content?.policyCurrency ?: ""

                    ),
                    InfoRowItem(
                        PolicyField.RESERVED_RENEWAL_PREMIUM,
                        policy.overpaidPremium ?: "",
                        content?.policyCurrency ?: ""
                    )
                )
            sections.add(SectionItemList(paymentInfo.filterNotNull()))

            // The anniversary block is added when at least one of the two new values is non-empty.
            // Example: newRegularPremium "" and newEachPeriodShouldPay "120" adds it, while both
            // empty or null skips it.
            if (!(content?.newRegularPremium.isNullOrEmpty() && content?.newEachPeriodShouldPay.isNullOrEmpty())) {
                val renewalLabel: PolicyField
                if (hasAnyYesFlag(policy)) renewalLabel =
                    PolicyField.EACH_PERIOD_SHOULD_PAY_MSH
                else renewalLabel = PolicyField.EACH_PERIOD_SHOULD_PAY

                val anniversaryItems: MutableList<Any?> =
                    mutableListOf<Any?>(
                        SectionTitleItem(PolicyField.POLICY_ANNIVERSARY),
                        InfoRowItem(
                            PolicyField.REGULAR_PREMIUM,
                            content?.newRegularPremium ?: "",
                            content?.policyCurrency ?: ""
                        ),
                        InfoRowItem(
                            renewalLabel,
                            content?.newEachPeriodShouldPay ?: "",
                            content?.policyCurrency ?: ""
                        )
                    )
                sections.add(SectionItemList(anniversaryItems.filterNotNull()))
            }
        } else if (serviceDetailData.businessType == 2) {
            // Business type 2: document and basic policy section
            sections.add(ConsultantDetailHeader(serviceDetailData))
            // Business type 2 shows a PDF document in place of the payment summary, and it has no
            // payment or anniversary sections.
            sections.add(PdfDocument(serviceDetailData))

            val basicInfo: MutableList<InfoRowItem?> =
                mutableListOf<InfoRowItem?>(
                    InfoRowItem(PolicyField.PRODUCT_NAME, productNameLC),
                    InfoRowItem(PolicyField.POLICY_NUMBER, policyNumber),
                    InfoRowItem(
                        PolicyField.INSURED,
                        "",
                        insuredChineseName = insuredChineseName,
                        insuredEnglishName = insuredEnglishName
                    )
                )
            sections.add(SectionItemList(basicInfo.filterNotNull()))
        }

        // For any business type other than 1 or 2, sections stays empty, but the record still
        // carries all the parsed fields.
        return PaymentRecord(
            serviceId, serviceStatus, businessType, ePaymentId,
            paymentOrder, payMethodsFOC, policyNumber, policy,
            currency, payAmount, exchangeRate,
            lastProcessingTime, pdfUrl, sections
        )
    }

    // True when any additional insurance of the policy has its msh flag set to "Y"
    fun hasAnyYesFlag(policyApplication: PolicyApplication): Boolean {
        // The match is exact and case-sensitive, so "y" or "Yes" does not count.
        val yesElements: List<InsuranceDetail> =
            policyApplication.additionalInsurance.filter { item -> item.msh == "Y" }
        return !yesElements.isEmpty()
    }

    companion object {
        /**
         * setValue must run on the main thread, which holds because the load observes on
         * AndroidSchedulers.mainThread() before this is called.
         */
        private fun publishDetail(viewModel: DorraToViewModel, paymentRecord: PaymentRecord) {
            viewModel.detailState.setValue(paymentRecord)
        }

        /**
         * The response is ignored, and the callback only signals completion.
         */
        private fun runBlock(block: () -> Unit, response: Optional<*>) {
            block.invoke()
        }

        /**
         * Passes the payment status straight to the caller's block without changing it.
         */
        private fun deliverPaymentStatus(block: (PaymentStatusData) -> Unit, response: PaymentStatusData) {
            block.invoke(response)
        }

        private fun deliverEmptyData(block: (EmptyData) -> Unit, response: EmptyData) {
            block.invoke(response)
        }

        private fun forwardError(errorBlock: (Throwable) -> Unit, error: Throwable) {
            errorBlock.invoke(error)
        }

        private fun relayError(errorBlock: (Throwable) -> Unit, error: Throwable) {
            errorBlock.invoke(error)
        }

        /**
         * The detail failure is logged here, after the service request's own failure log, and then
         * passed to the caller.
         */
        private fun reportDetailError(errorBlock: (Throwable) -> Unit, error: Throwable) {
            Log2.info(
                "failed to get consultant service detail and policy detail, error = "
                        + error
            )
            errorBlock.invoke(error)
        }

        /**
         * No log is written here, because the submit failure was already logged by the doOnError
         * step.
         */
        private fun reportSubmitError(errorBlock: (Throwable) -> Unit, error: Throwable) {
            errorBlock.invoke(error)
        }
    }
}
