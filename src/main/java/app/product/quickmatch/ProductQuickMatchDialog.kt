/*
 * Shows a quiz as a bottom-sheet dialog with one question page per ViewPager item, driven by
 * LiveData in QuickMatchViewModel. loadQuickMatch requests cached data, then live data, and passes
 * each result to the view model. The view model's header, progress and selectedAnswers then call
 * back into onQuizLoaded, onStepChanged and onAnswersChanged. onQuizLoaded builds the pages before
 * it sets progress to 0, so onStepChanged sees the new page count. On the last page the next
 * button posts the answers as a sticky event, dismisses the dialog and routes to the result
 * screen.
 */
package app.product.quickmatch

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.route.hooks.TaskRouter
import app.account.session.ServiceProviders
import app.rx.StickyEventBus
import app.product.R
import app.product.list.QuickMatchViewModel
import quiz.QuizAnswers
import quiz.QuizSection
import product.logQuickMatchQAFailure
import product.logQuickMatchQASuccess
import product.logQuickMatchStart
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.product.ProductQuickMatchQAData
import app.ui.adapter.TabFragmentAdapter
import app.divider.BottomSheetDialog
import com.google.common.base.Optional
import com.soltalio.yflink.network.model.product.ProductQuickMatchAnswer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.product_fragment_quick_match.*

/**
 * 快速匹配弹窗
 */
class ProductQuickMatchDialog : AppCompatDialogFragment() {

    // Both are assigned in onActivityCreated before any observer is registered, and the observer
    // callbacks read them.
    private lateinit var viewModel: QuickMatchViewModel
    private lateinit var pagerAdapter: TabFragmentAdapter

    // Cleared in onDestroy, which disposes the load subscriptions so late responses no longer
    // reach this dialog's views.
    private val disposables = CompositeDisposable()

    // BottomSheetHeightListener casts the dialog to this BottomSheetDialog type, so both must use
    // the same type.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(context!!, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LayoutInflater.from(context).inflate(R.layout.product_fragment_quick_match, null)

    // The pager adapter and view setup come before the observers and loadQuickMatch, because
    // onStepChanged and updateMatchButtonState read pagerAdapter and the views.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this)[QuickMatchViewModel::class.java]

        dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        dialog!!.setCancelable(true)
        dialog!!.setCanceledOnTouchOutside(true)//点击外部取消
        (view?.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))

        // Swiping is off, so the visible page changes only through progress in onStepChanged.
        product_vp_steps.setScrollable(false)

        // QuickMatchQuestionFragment instances already in childFragmentManager become the starting
        // pages; if there are none, the count stays 0 until onQuizLoaded fills the adapter.
        childFragmentManager.let { fragmentManager ->
            val fragments = ArrayList<Fragment>()
            fragmentManager.fragments.forEach { fragment ->
                if (fragment is QuickMatchQuestionFragment) {
                    fragments.add(fragment)
                }
            }
            pagerAdapter = TabFragmentAdapter(fragmentManager, fragments, null)
            product_vp_steps.adapter = pagerAdapter
        }

        product_fle_status.setFailedView(R.layout.resources_layout_failed)
        product_fle_status.setLoadingView(R.layout.resources_layout_loading)
        // Peek height can only be set once the view has been measured, so this waits for a layout
        // pass.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(BottomSheetHeightListener(this))

        product_ll_previous.setOnClickListener(this::onPreviousClicked)
        product_ll_match.setOnClickListener(this::onNextClicked)

        product_fle_status.bindReloadButton(R.id.btn_retry, this::retry)

        // The next button stays disabled until updateMatchButtonState finds an answer for the
        // current question.
        product_ll_match.isEnabled = false
        product_ll_match.isActivated = false

        viewModel.progress.observe(viewLifecycleOwner, this::onStepChanged)
        viewModel.header.observe(viewLifecycleOwner, this::onQuizLoaded)
        viewModel.selectedAnswers.observe(viewLifecycleOwner, this::onAnswersChanged)
        loadQuickMatch()
    }

    private fun retry() {
        loadQuickMatch()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    private fun onPreviousClicked(view: View) {
        // setNavigationState shows this button only for steps above 0, so progress has already
        // been set when this runs.
        viewModel.progress.value = viewModel.progress.value!! - 1
    }

    // On the last page, null answer lists are dropped and a missing header becomes an empty title
    // and id 0. On any other page, progress moves forward by one.
    private fun onNextClicked(view: View) {
        if (product_vp_steps.currentItem == pagerAdapter.count - 1) {
            StickyEventBus.getInstance().postSticky(QuizAnswers(viewModel.header.value?.title ?: "",
                    viewModel.header.value?.id ?: 0,
                    viewModel.selectedAnswers.value?.filterValues { it != null }?.mapValues { it.value!! }
                            ?: emptyMap()
            ))
            dismiss()

            // When the router calls onSuccess, a new dialog is shown on the host activity's
            // fragment manager.
            activity?.let { hostActivity ->
                TaskRouter.navigateActivityWithCallbacks(hostActivity, "/product/QuickMatchResultActivity", onSuccess = { _ ->
                    ProductQuickMatchDialog().show(
                            hostActivity.supportFragmentManager)
                })
            }
        } else viewModel.progress.value = viewModel.progress.value?.plus(1)
    }

    // concat runs the cached request to completion before it subscribes to the live one. The
    // boolean in each log call marks cached (true) or live (false). A cached failure is logged and
    // replaced by Optional.absent(), so the live request still runs. A live failure reaches
    // onQuizError, which is given the callback that shows the failed view. observeOn's delayError
    // flag passes a queued item on before an error.
    private fun loadQuickMatch() {
        product_fle_status.showLoading()

        disposables.add(
                Observable.concat(
                        ServiceProviders.productProvider.getCachedProductSuggestions().singleOrError()
                                .compose(CommonResponseTransformer<ProductQuickMatchQAData>()).compose(IoToMainTransformer<ProductQuickMatchQAData>()).toObservable()
                                .doOnSubscribe { logQuickMatchStart(true, it) }
                                .doOnNext { logQuickMatchQASuccess(true, it) }
                                .doOnError { logQuickMatchQAFailure(true, it) }
                                .map { viewModel.toSuccessResult(it) }
                                // a failed first request still lets the second one run
                                .onErrorReturnItem(Optional.absent()),
                        ServiceProviders.productProvider.getProductSuggestions().singleOrError()
                                .compose(CommonResponseTransformer<ProductQuickMatchQAData>()).compose(IoToMainTransformer<ProductQuickMatchQAData>()).toObservable()
                                .doOnSubscribe { logQuickMatchStart(false, it) }
                                .doOnNext { logQuickMatchQASuccess(false, it) }
                                .doOnError { logQuickMatchQAFailure(false, it) }
                                .map { viewModel.toFailureResult(it) }
                )
                        .observeOn(AndroidSchedulers.mainThread(), true)
                        .subscribe({
                            viewModel.onQuizLoaded(it)
                        }, {
                            viewModel.onQuizError({
                                product_fle_status.scheduleShowFailed()
                            }, it)
                        }))
    }

    // Steps are ignored until progress is set and pages exist. With 3 pages, step 0 hides previous
    // and shows the next-step label, step 1 shows previous with next-step, and step 2 shows
    // previous with the start label.
    private fun onStepChanged(step: Int?) {
        when {
            step == null -> return
            pagerAdapter.count == 0 -> return
        }

        product_vp_steps.setCurrentItem(step!!)
        // The pager index is zero-based, while the label counts from 1.
        product_tv_match_step.text = (step + 1).toString()

        when {
            // With a single page, the match button state is left to onAnswersChanged.
            pagerAdapter.count == 1 -> {
                setNavigationState(false, true)
                return
            }
            step == 0 -> setNavigationState(false, false)
            step == pagerAdapter.count - 1 -> setNavigationState(true, true)
            else -> setNavigationState(true, false)
        }

        viewModel.selectedAnswers.value?.let(this::updateMatchButtonState)
    }

    // Each page gets its own QuickMatchQuestionFragment, with its zero-based position under
    // questionIndex. A count of 0 leaves the adapter empty, and onStepChanged then does nothing.
    private fun onQuizLoaded(section: QuizSection?) {
        if (section != null) {
            product_fle_status.removeLoadingView()

            pagerAdapter.updateData((0 until section.count).map { index ->
                QuickMatchQuestionFragment().apply {
                    arguments = Bundle().apply {
                        this.putInt("questionIndex", index)
                    }
                }
            }, null)
            // The value is set after updateData, so the onStepChanged it triggers sees the new
            // page count.
            viewModel.progress.value = 0

            product_tv_quick_match.text = getString(R.string.resources_text_product_quick_match_title, section.title)
            product_tv_match_total.text = getString(R.string.resources_text_product_quick_match_title_count, section.count)
        }
    }

    private fun onAnswersChanged(answers: Map<Int, List<ProductQuickMatchAnswer>?>?) {
        if (answers != null) {
            updateMatchButtonState(answers)
        }
    }

    // The match button is always made visible. Only its label switches between next-step and
    // start.
    private fun setNavigationState(previousButtonVisible: Boolean, showStartLabel: Boolean) {
        product_ll_previous.visibility = if (previousButtonVisible) View.VISIBLE else View.GONE

        product_ll_match.visibility = View.VISIBLE
        if (showStartLabel) {
            product_tv_match.setText(R.string.resources_text_match_start)
        } else {
            product_tv_match.setText(R.string.resources_text_next_step)
        }
    }

    // The fixed tag names the dialog in the fragment manager.
    fun show(manager: FragmentManager) {
        super.show(manager, "quick_match_dialog")
    }

    // An answer counts only if its list is non-empty. The button is enabled when the current
    // question's id is answered, and on the last page every page must also be answered. For
    // example, with 3 pages and answers only for ids 1 and 3, the last page (id 3) gives 2 < 3, so
    // the button stays disabled. If currentItem falls outside questionStates, the button is left
    // unchanged. A null id disables it.
    private fun updateMatchButtonState(answers: Map<Int, List<ProductQuickMatchAnswer>?>) {
        val answered = LinkedHashMap<Int, List<ProductQuickMatchAnswer>>()
        answers.entries.forEach { (key, value) ->
            if (!value.isNullOrEmpty()) {
                answered[key] = value
            }
        }
        if (product_vp_steps.currentItem < viewModel.questionStates.size) {
            val currentQuestion = viewModel.questionStates[product_vp_steps.currentItem].value
            if (currentQuestion?.id != null && answered.containsKey(currentQuestion.id)) {
                if (product_vp_steps.currentItem == pagerAdapter.count - 1) {
                    if (answered.size < pagerAdapter.count) {
                        product_ll_match.isEnabled = false
                        product_ll_match.isActivated = false
                    } else {
                        product_ll_match.isEnabled = true
                        product_ll_match.isActivated = true
                    }
                } else {

                    product_ll_match.isEnabled = true
                    product_ll_match.isActivated = true
                }
            } else {
                product_ll_match.isEnabled = false
                product_ll_match.isActivated = false
            }
        }
    }
}
