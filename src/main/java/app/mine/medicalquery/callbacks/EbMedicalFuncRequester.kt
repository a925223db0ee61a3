package app.mine.medicalquery.callbacks

import android.content.Context

import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.insurance.eb.DoctorSearchViewModel
import app.policy.request.PolicyReport
import app.ui.dialog.DialogHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryActivity

internal class EbMedicalFuncRequester(
    private val activity: EbMedicalQueryActivity,
    private val context: Context
) : (DialogHelper) -> Disposable {
    override fun invoke(dialogHelper: DialogHelper): Disposable {
        val model: DoctorSearchViewModel? = EbMedicalQueryActivity.obtainViewModel(activity)
        val clientId = activity.ebClientId

        val successBlock = EbFuncListBuilder(dialogHelper, activity)

        val errorBlock = NetworkErrorHandler(dialogHelper, context)

        // The result handlers are built before this check. A missing view model throws before any
        // request is sent.
        if (model == null) {
            throw NullPointerException()
        }

        val accountId = AccountSessionManager.getInstance().accountId
        // Falls back to -1 when there is no bind request.
        val acctId = AccountSessionManager.getInstance().getBindRequest()?.acctId ?: -1L

        val policyProvider = ServiceProviders.instance.policyProvider
        // Runs on io, and results arrive on the main thread. The success and failure reports run
        // before the subscriber's callbacks.
        val disposable = policyProvider
            .ebMedicalFunc(accountId, acctId, clientId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(PolicyReport::ebMedicalFuncStart)
            .doOnSuccess(PolicyReport::ebMedicalFuncSuccess)
            .doOnError(PolicyReport::ebMedicalFuncFailure)
            .subscribe({ DoctorSearchViewModel.notifyMedicalFunc(successBlock, it) }, { DoctorSearchViewModel.handleMedicalFuncError(errorBlock, it) })

        // Disposed when the activity is destroyed and also returned to the loading dialog's
        // listener.
        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }
}
