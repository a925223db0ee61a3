/*
 * Fetches the current account's policy items for one agent code, merges the returned applications
 * and policies into ConsultantPolicy models and publishes them on consultantPolicies. The caller
 * sets agentCode first, then calls loadAgentPolicies and keeps the returned Disposable to cancel
 * the request. A failure never changes the LiveData and only reaches the caller's error callback.
 */
package app.dorrato.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.consultant.model.ConsultantPolicy
import app.policy.request.PolicyRequests
import com.soltalio.yflink.network.model.myconsultant.ConsultantPolicyItemResponse
import com.soltalio.yflink.network.model.myconsultant.ConsultantPolicyResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AgentPolicyViewModel : ViewModel() {
    /**
     * Sent unchanged with the request, so it must be set before loadAgentPolicies. The empty
     * default is sent as is.
     */
    var agentCode: String = ""
    val consultantPolicies = MutableLiveData<List<ConsultantPolicy>>()

    fun loadAgentPolicies(errorBlock: (Throwable) -> Unit): Disposable {
        // Runs on the main thread because of the observeOn below, and LiveData's value setter
        // needs that thread. For example, 2 applications and 3 policies with one null entry
        // publish 4 items.
        val onSuccess: (ConsultantPolicyResponse) -> Unit = {
            val applications = it.applications ?: emptyList()
            val policies = it.policies ?: emptyList()
            // Applications first, then policies; null entries are skipped
            val allItems: MutableList<ConsultantPolicyItemResponse?> = ArrayList(applications.size + policies.size)
            allItems.addAll(applications)
            allItems.addAll(policies)
            consultantPolicies.value = allItems.mapNotNull { it?.let { ConsultantPolicy(it) } }
        }

        // If there is no current account, the client id falls back to an empty string.
        // singleOrError fails unless the provider emits exactly one response.
        return ServiceProviders.policyProvider.getConsultantPolicy(
            AccountSessionManager.getInstance().getCurrentAccount()?.mmaClientId ?: "",
            agentCode
        )
            .singleOrError()
            .compose(CommonResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                PolicyRequests.logAgentServiceStart(it)
            }
            .doOnSuccess {
                PolicyRequests.logAgentServiceSuccess(it)
            }
            .doOnError {
                PolicyRequests.logAgentServiceError(it)
            }
            .subscribe({ onAgentPoliciesLoaded(onSuccess, it) }, { onAgentPoliciesError(errorBlock, it) })

    }

    /**
     * Only forwards the response. The LiveData update lives in the lambda that loadAgentPolicies
     * passes in.
     */
    private fun onAgentPoliciesLoaded(block: (ConsultantPolicyResponse) -> Unit, response: ConsultantPolicyResponse) {
        block(response)
    }

    private fun onAgentPoliciesError(block: (Throwable) -> Unit, e: Throwable) {
        block(e)
    }
}
