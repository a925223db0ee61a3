/*
 * Builds and starts the medical-function request once the loading dialog supplies its
 * DialogHelper. The request runs on the IO scheduler and reports back on the main thread. A
 * success goes, with EbFuncListBuilder, to DoctorSearchViewModel.notifyMedicalFunc. A failure
 * goes, with NetworkErrorHandler, to handleMedicalFuncError. Both handlers share the same
 * DialogHelper, so either one can dismiss the loading dialog. The subscription is registered with
 * the activity, which disposes it on destroy, and is also returned to the caller.
 */
package app.mine.medicalquery.callbacks

import android.content.Context
import androidx.lifecycle.ViewModelProvider

import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.insurance.eb.DoctorSearchViewModel
import app.network.response.CommonResponseTransformer
import app.policy.request.logMedicalFuncFailure
import app.policy.request.logMedicalFuncStart
import app.policy.request.logMedicalFuncSuccess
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
        val model: DoctorSearchViewModel? = ViewModelProvider(activity).get(DoctorSearchViewModel::class.java)
        val clientId = activity.ebClientId

        val successBlock = EbFuncListBuilder(dialogHelper, activity)

        val errorBlock = NetworkErrorHandler(dialogHelper, context)

        if (model == null) {
            throw NullPointerException()
        }

        val accountId = AccountSessionManager.getInstance().getUserId().toString()
        // With no bind request, -1 is sent as the account id.
        val acctId = AccountSessionManager.getInstance().getBindRequest()?.acctId ?: -1L

        val policyProvider = ServiceProviders.policyProvider
        val disposable = policyProvider
            .getMedicalFunc(accountId, acctId, clientId)
            .singleOrError().compose(CommonResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::logMedicalFuncStart)
            .doOnSuccess(::logMedicalFuncSuccess)
            .doOnError(::logMedicalFuncFailure)
            .subscribe({ model.notifyMedicalFunc(successBlock, it) }, { model.handleMedicalFuncError(errorBlock, it) })

        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }
}
