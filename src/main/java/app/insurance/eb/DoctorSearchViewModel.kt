/*
 * Fetches doctor-search data for the session's current account and turns the responses into
 * display models, which it publishes through LiveData or passes to callbacks. Each request takes
 * the same path: it reads the session user id and the current account id (-1 when there is no
 * account) and calls the policy provider. CommonResponseTransformer unwraps the reply, the work
 * runs on the IO scheduler, results arrive on the main thread, and start, success and failure are
 * logged before a private handler gets the result. Doctor search is paged through the shared
 * pageOffset: searchDoctors resets it, and each successful page moves it forward, so a later
 * requestDoctorPage call asks for the next page. Member-menu and medical-function data are passed
 * in by callers and only converted here.
 */
package app.insurance.eb

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.policy.medical.DistrictItem
import app.policy.medical.DoctorSearchItem
import app.policy.medical.MedicalFunctionCounts
import app.policy.medical.MedicalQueryList
import app.policy.medical.MemberGroup
import app.policy.medical.MemberSummary
import app.policy.medical.ProfessionOption
import app.policy.medical.ProfessionOverview
import app.policy.medical.WebLinkGroup
import app.policy.request.logSearchDoctorFailure
import app.policy.request.logSearchDoctorMenuFailure
import app.policy.request.logSearchDoctorMenuStart
import app.policy.request.logSearchDoctorMenuSuccess
import app.policy.request.logSearchDoctorStart
import app.policy.request.logSearchDoctorSuccess
import app.policy.request.logWebLinkFailure
import app.policy.request.logWebLinkStart
import app.policy.request.logWebLinkSuccess
import com.soltalio.yflink.network.model.policy.EbMedicalFuncData
import com.soltalio.yflink.network.model.policy.EbMemberMenuListData
import com.soltalio.yflink.network.model.policy.EbSearchDoctorData
import com.soltalio.yflink.network.model.policy.EbSearchDoctorMenuData
import com.soltalio.yflink.network.model.policy.EbSearchDoctorRequest
import com.soltalio.yflink.network.model.policy.EbWebLinkData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DoctorSearchViewModel : ViewModel() {
    val memberMenuData = MutableLiveData<MemberGroup>()
    /**
     * Keeps each non-null member together with its index in the original list, so null entries
     * leave gaps: for example, [a, null, b] gives summaries with indices 0 and 2. Setting value
     * directly means this must be called on the main thread.
     */
    fun handleMemberMenu(data: EbMemberMenuListData) {
        memberMenuData.value = MemberGroup(
            data.memberDetailList.orEmpty().mapIndexedNotNullTo(arrayListOf()) { index, item ->
                item?.let { MemberSummary(index, it) }
            }
        )
    }

    private fun handleMemberMenuError(errorBlock: (Throwable) -> Unit, e: Throwable) {
        errorBlock(e)
    }

    val searchMenuData = MutableLiveData<ProfessionOverview>()
    /**
     * The caller owns the returned Disposable. Failures reach errorBlock on the main thread, and
     * searchMenuData keeps its previous value.
     */
    fun loadSearchMenu(errorBlock: (Throwable) -> Unit): Disposable {
        return AccountSessionManager.session.let { session ->
            ServiceProviders.policyProvider
                .getSearchDoctorMenu(session.getUserId().toString(), session.getCurrentAccount()?.acctId ?: -1L)
                .singleOrError().compose(CommonResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(::logSearchDoctorMenuStart)
                .doOnSuccess(::logSearchDoctorMenuSuccess)
                .doOnError(::logSearchDoctorMenuFailure)
        }.subscribe({
            handleSearchMenu(it)
        }, {
            handleSearchMenuError(errorBlock, it)
        })
    }

    /**
     * Skips null district and specialty entries. A specialty with no name or code gets an empty
     * string in its place, so the list keeps it rather than dropping it.
     */
    private fun handleSearchMenu(it: EbSearchDoctorMenuData) {
        val districts = arrayListOf<DistrictItem>()
        it.districts?.forEach { d ->
            d?.let {
                districts.add(DistrictItem(it))
            }
        }
        val professions = arrayListOf<ProfessionOption>()
        it.specialties?.forEach { s ->
            s?.let {
                professions.add(ProfessionOption(s.specialtyName ?: "", s.specialtyCode ?: ""))
            }
        }
        searchMenuData.value = ProfessionOverview(districts, professions)
    }

    private fun handleSearchMenuError(errorBlock: (Throwable) -> Unit, e: Throwable) {
        errorBlock(e)
    }


    val doctorListData = MutableLiveData<MedicalQueryList>()
    /**
     * Moves the offset forward before running block, so block already sees the next start. For
     * example, offset 0 plus a page of 20 entries gives 20. The count uses the raw list size, null
     * entries included. A null doctor list adds 0, so the next request repeats the same start.
     */
    private fun handleDoctorPage(block: (EbSearchDoctorData) -> Unit, it: EbSearchDoctorData) {
        val start = pageOffset
        val offset = it.doctors?.size ?: 0
        pageOffset = start + offset
        block(it)
    }

    /**
     * Shared by searchDoctors and requestDoctorPage. Only searchDoctors sets it back to 0, and
     * only a successful page moves it forward.
     */
    private var pageOffset = 0
    /**
     * Starts a fresh search from offset 0 and replaces doctorListData with the first page.
     */
    fun searchDoctors(ebSearchDoctorRequest: EbSearchDoctorRequest, errorBlock: (Throwable) -> Unit, pageSize: Int): Disposable {
        // Start offset at 0
        pageOffset = 0
        return requestDoctorPage(ebSearchDoctorRequest, {
            doctorListData.value =
                MedicalQueryList(true, it.doctors?.size ?: 0 < pageSize, it.total ?: 0, it.doctors?.mapNotNullTo(arrayListOf()) { doctor ->
                    doctor?.let { DoctorSearchItem(it) }
                } ?: arrayListOf())
        }, errorBlock, pageSize)
    }

    /**
     * Writes start and count into the caller's request object before sending it, so the same
     * object changes on every call. For example, after a first page of 20 with pageSize 20, the
     * next call sends start=20 and count=20. Callers that pass their own successBlock get the raw
     * page and must build the list themselves.
     */
    fun requestDoctorPage(ebSearchDoctorRequest: EbSearchDoctorRequest, successBlock: (EbSearchDoctorData) -> Unit, errorBlock: (Throwable) -> Unit, pageSize: Int): Disposable {
        ebSearchDoctorRequest.put("start", pageOffset)
        ebSearchDoctorRequest.put("count", pageSize)
        return AccountSessionManager.session.let { session ->
            ServiceProviders.policyProvider
                .searchDoctor(session.getUserId().toString(), session.getCurrentAccount()?.acctId ?: -1L, ebSearchDoctorRequest)
                .singleOrError().compose(CommonResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(::logSearchDoctorStart)
                .doOnSuccess(::logSearchDoctorSuccess)
                .doOnError(::logSearchDoctorFailure)
        }.subscribe({
            handleDoctorPage(successBlock, it)
        }, {
            handleDoctorPageError(errorBlock, it)
        })
    }

    private fun handleDoctorPageError(errorBlock: (Throwable) -> Unit, e: Throwable) {
        errorBlock(e)
    }

    // ---- 相关功能 ----
    private fun handleWebLink(successBlock: (WebLinkGroup) -> Unit, it: EbWebLinkData) {
        // Web links go only to the callback. They are never stored in LiveData, so nothing keeps
        // them once the callback returns.
        successBlock(WebLinkGroup(it))
    }

    private fun handleWebLinkError(errorBlock: (Throwable) -> Unit, e: Throwable) {
        errorBlock(e)
    }

    /**
     * Uses the same session lookup, scheduling and logging as the other requests. The caller owns
     * the returned Disposable.
     */
    fun loadWebLink(successBlock: (WebLinkGroup) -> Unit, errorBlock: (Throwable) -> Unit): Disposable {
        return AccountSessionManager.session.let { session ->
            ServiceProviders.policyProvider
                .getEbWebLink(session.getUserId().toString(), session.getCurrentAccount()?.acctId ?: -1L)
                .singleOrError().compose(CommonResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(::logWebLinkStart)
                .doOnSuccess(::logWebLinkSuccess)
                .doOnError(::logWebLinkFailure)
        }
            .subscribe({
                handleWebLink(successBlock, it)
            }, {
                handleWebLinkError(errorBlock, it)
            })
    }

    fun handleMedicalFuncError(errorBlock: (Throwable) -> Unit, e: Throwable) {
        errorBlock(e)
    }

    /**
     * Wraps medical-function data that is fetched elsewhere and hands it straight to the callback
     * without storing it.
     */
    fun notifyMedicalFunc(successBlock: (MedicalFunctionCounts) -> Unit, data: EbMedicalFuncData) {
        successBlock(MedicalFunctionCounts(data))
    }
}
