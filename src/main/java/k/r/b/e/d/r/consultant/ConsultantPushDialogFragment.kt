/*
 * Shows a HomeModel as a bottom-sheet dialog whose list holds the consultant reminder, the service
 * prompts and the policies, in that order. Callers use showWithModel. onActivityCreated then
 * styles the dialog, builds the list from the non-null parts and registers
 * BottomSheetLayoutListener to size the sheet. The button fetches a base URL, opens its
 * agentassist page once the URL arrives, and closes the sheet at once.
 */
package k.r.b.e.d.r.consultant

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.logging.Log2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltalio.yflink.R
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import app.route.hooks.TaskRouter
import app.account.session.ServiceProviders
import insurance.home.serviceicon.ConsultantRemindAdapter
import insurance.home.serviceicon.PolicyContentAdapter
import insurance.home.serviceicon.ServicePromptAdapter
import insurance.home.model.ConsultantModel
import insurance.home.model.HomeModel
import insurance.home.model.PolicyListModel
import insurance.home.model.ServiceListModel
import app.network.response.EmptyResponseException
import com.soltalio.yflink.network.model.setting.EsubBaseUrlResponse
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.disposables.Disposable
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.android.synthetic.main.middleware_fragment_push_bottom_sheet.*

class ConsultantPushDialogFragment : AppCompatDialogFragment() {
    // Assigned in showWithModel and read in onActivityCreated and the click handler. It is not
    // saved, so a sheet the system recreates (e.g. after a rotation) has none and is dismissed.
    lateinit var consultantPushModel: HomeModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a model there is nothing to show, so the sheet closes; return dismiss() returns
        // Unit and skips the rest.
        if (!this::consultantPushModel.isInitialized) return dismiss()
        dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 使底部弹窗的背景透明
        dialog!!.window!!.findViewById<View>(R.id.design_bottom_sheet)
            .background = ColorDrawable(Color.TRANSPARENT)
        dialog!!.setCancelable(true)
        dialog!!.setCanceledOnTouchOutside(true)
        // MultiTypeAdapter picks the binder by each item's class, so every list entry must be one
        // of these three types.
        val adapter = MultiTypeAdapter().apply {
            this.register(ConsultantModel::class.java, ConsultantRemindAdapter())
            this.register(ServiceListModel::class.java, ServicePromptAdapter())
            this.register(PolicyListModel::class.java, PolicyContentAdapter())
        }
        // Null parts are skipped, so the list holds zero to three entries, at most one of each
        // type.
        val dynamicList = ArrayList<Any>().apply {
            consultantPushModel.consultant?.let { add(it) }
            consultantPushModel.serviceList?.let { add(it) }
            consultantPushModel.policyList?.let { add(it) }
        }
        adapter.items = dynamicList
        rv_push_bottom_sheet_content.layoutManager = LinearLayoutManager(context)
        rv_push_bottom_sheet_content.adapter = adapter
        view?.viewTreeObserver?.addOnGlobalLayoutListener(BottomSheetLayoutListener(this))
        rtv_immediate_treatment.setOnClickListener {
            onImmediateTreatmentClick(this, it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetLayoutListener casts dialog to BottomSheetDialog, which holds because the
        // dialog is created here.
        return BottomSheetDialog(context!!, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.middleware_fragment_push_bottom_sheet, null)
    }

    fun showWithModel(fragmentManager: FragmentManager, consultantPushModel: HomeModel) {
        // show only schedules the fragment transaction, so the model assigned next is in place
        // before onActivityCreated runs.
        super.show(fragmentManager, "consultant_push_dialog")
        this.consultantPushModel = consultantPushModel
    }

    companion object {
        private fun onImmediateTreatmentClick(fragment: ConsultantPushDialogFragment, view: View) {
            Log2.verbose("consultantPushModel.fromSystem : ${fragment.consultantPushModel.note}")
            // Takes one result, logs start, success and failure, and turns a response without url
            // into an error through requireUrl. It navigates only when the URL is present.
            ServiceProviders.settingProvider.getEsubBaseUrl()
                .singleOrError()
                .compose(CommonResponseTransformer())
                .compose(IoToMainTransformer())
                .doOnSubscribe(::logRequestStart)
                .doOnSuccess(::logRequestSuccess)
                .doOnError(::logRequestFailure)
                .map { it.requireUrl() }
                .subscribe({ openAgentAssist(view, it) }, ::ignoreError)
            // Dismissal does not wait for the request; navigation uses the context of the clicked
            // view that the subscriber holds.
            fragment.dismiss()
        }

        /**
         * apply returns the same response, so map passes it on when url is set; the throw makes a
         * null url an error.
         */
        private fun EsubBaseUrlResponse.requireUrl() = apply {
            if (url == null) throw EmptyResponseException()
        }

        private fun openAgentAssist(view: View, it: EsubBaseUrlResponse) {
            // Appends /agentassist to the base URL and routes to it with needToLogin and
            // needBusPwd set to true.
            TaskRouter.navigateWithContext(view.context, "${it.url}/agentassist", needToLogin = true, needBusPwd = true)
        }

        private fun logRequestStart(it: Disposable) {
            Log2.verbose("start to get esub base url")
        }

        private fun logRequestSuccess(it: EsubBaseUrlResponse) {
            Log2.verbose("get esub base url success")
        }

        private fun logRequestFailure(it: Throwable) {
            Log2.info("get esub base url failed, error = $it")
        }

        /**
         * Consumes errors so a failed request ends quietly instead of reaching RxJava's default
         * error handler.
         */
        private fun ignoreError(error: Throwable) = Unit
    }
}
