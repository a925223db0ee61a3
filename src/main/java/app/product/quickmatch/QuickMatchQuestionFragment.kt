/*
 * Shows one quiz question as a list, with the question text first and its options after it, each
 * drawn by a binder registered on a MultiTypeAdapter. The question index comes from the fragment
 * arguments. The ViewModel is taken from the parent fragment, so all question pages share one
 * QuickMatchViewModel and its list of per-question LiveData. On each emission the adapter's items
 * are replaced wholesale. If the question is marked answered, the list also scrolls back to the
 * top and the flag is cleared.
 */
package app.product.quickmatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.product.R
import app.product.list.QuickMatchViewModel
import app.product.quickmatch.adapter.QuickMatchAnswerAdapter
import app.product.quickmatch.adapter.QuickMatchTitleAdapter
import quiz.QuizOption
import quiz.QuizQuestion
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.android.synthetic.main.product_fragment_quick_match_question.*

class QuickMatchQuestionFragment : BaseFragment() {

    private lateinit var viewModel: QuickMatchViewModel
    private lateinit var adapter: MultiTypeAdapter
    // Index into viewModel.questionStates, read from the arguments in onActivityCreated.
    private var questionIndex: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.product_fragment_quick_match_question, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the parent fragment rather than this one, so sibling question pages read and
        // write the same states.
        viewModel = ViewModelProvider(parentFragment!!)[QuickMatchViewModel::class.java]

        // Throws if the fragment was created without arguments; a missing "questionIndex" key
        // gives 0.
        questionIndex = arguments!!.getInt("questionIndex")

        product_cyv_match_choice.layoutManager = LinearLayoutManager(context)

        adapter = MultiTypeAdapter()
        // String items render as the question title and QuizOption items as selectable answers;
        // other item types have no binder here.
        adapter.register(String::class.java, QuickMatchTitleAdapter())
        adapter.register(QuizOption::class.java, QuickMatchAnswerAdapter())
        product_cyv_match_choice.adapter = adapter

        // An out-of-range index leaves the list empty instead of throwing. Observing with
        // viewLifecycleOwner ties updates to this view's lifetime.
        if (questionIndex < viewModel.questionStates.size) {
            viewModel.questionStates[questionIndex].observe(viewLifecycleOwner) {
                updateQuestionList(this, it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        /**
         * Shows the question title followed by its options and scrolls back to the top
         * when the question asks for it.
         */
        private fun updateQuestionList(fragment: QuickMatchQuestionFragment, quizQuestion: QuizQuestion?) {
            // A null question is ignored and the previous list stays shown. Example: a question
            // with three options becomes four items, with the title at position 0.
            quizQuestion?.run {
                val list = arrayListOf<Any>(question)
                list.addAll(options)
                fragment.adapter.items = list
                fragment.adapter.notifyDataSetChanged()

                // answered is cleared after every emission, so the scroll happens once per answer
                // and not on later re-emissions.
                if (answered) {
                    if (fragment.adapter.itemCount > 0) {
                        fragment.product_cyv_match_choice.scrollToPosition(0)

                    }
                }
                answered = false
            }
        }

    }
}
