/*
 * Starts the MPF overview request for the current session account and routes its outcome. A
 * success goes to a fresh MpfOverviewMapper, which writes mpfOverviewLiveData, and a failure goes
 * to the caller's errorBlock.
 */
package app.mpf.overview

import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.policy.request.logMpfOverviewFailure
import app.policy.request.logMpfOverviewStart
import app.policy.request.logMpfOverviewSuccess
import io.reactivex.disposables.Disposable

class MpfOverviewViewModel : ViewModel() {

    /**
     * Holds the latest row list; MpfOverviewMapper replaces it on each successful fetch.
     */
    val mpfOverviewLiveData = MutableLiveData<List<Any>>()

    companion object {
        @JvmStatic
        @JvmOverloads
        fun fetchOverview(
            viewModel: MpfOverviewViewModel,
            context: Context,
            planType: String,
            errorBlock: (Throwable) -> Unit,
            includeDetails: Boolean = true,
            contributionTypeName: String = ""
        ): Disposable {
            val mpfOverviewMapper = MpfOverviewMapper(viewModel, context, includeDetails, contributionTypeName)

            val profile = AccountSessionManager.getInstance().getCurrentAccount()
            // With no current account the request is still sent, with acctId -1 and an empty
            // mpfAccountId.
            val acctId = profile?.acctId ?: -1L
            val mpfAccountId = profile?.accountId ?: ""
            // The caller owns the returned Disposable; disposing it before the response arrives
            // stops both the mapper and errorBlock from running.
            return ServiceProviders.getAccountProvider()
                .getMpfOverview(
                    accountId = acctId,
                    mpfAccountId = mpfAccountId,
                    planType = planType
                )
                .compose(CommonResponseTransformer())
                .compose(IoToMainTransformer())
                .doOnSubscribe(::logMpfOverviewStart)
                .doOnSuccess(::logMpfOverviewSuccess)
                .doOnError(::logMpfOverviewFailure)
                .subscribe({ response -> mpfOverviewMapper.invoke(response) }, { error -> errorBlock.invoke(error) })
        }
    }

}
