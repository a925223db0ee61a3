/*
 * Turns quick-match question data into a header, one LiveData per question, and a map from
 * question id to the answers picked. onQuizLoaded sizes questionStates, publishes the header, then
 * fills each slot with a QuizQuestion whose options carry a click callback. That callback edits
 * the option flags and the answer map and re-posts both. It reads the slot it captured, so it
 * depends on the slot having been filled first.
 */
package app.product.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.util.Pair
import quiz.QuizOption
import quiz.QuizQuestion
import quiz.QuizSection
import com.google.common.base.Optional
import com.soltalio.yflink.network.model.product.ProductQuickMatchAnswer
import com.soltalio.yflink.network.model.product.ProductQuickMatchQAData

class QuickMatchViewModel : ViewModel() {
    val progress = MutableLiveData<Int>()
    val header = MutableLiveData<QuizSection>()
    val questionStates = ArrayList<MutableLiveData<QuizQuestion>>()
    val selectedAnswers = MutableLiveData<MutableMap<Int, MutableList<ProductQuickMatchAnswer>?>>()


    fun toSuccessResult(it: ProductQuickMatchQAData): Optional<Pair<Boolean, ProductQuickMatchQAData>> {
        return Optional.of(Pair.create(true, it))
    }


    fun toFailureResult(it: ProductQuickMatchQAData): Optional<Pair<Boolean, ProductQuickMatchQAData>> {
        return Optional.of(Pair.create(false, it))
    }

    fun onQuizLoaded(response: Optional<Pair<Boolean, ProductQuickMatchQAData>>) {
        if (!response.isPresent) {
            return
        }

        val data = response.get().second
        val quizSection = QuizSection(
            id = data.id ?: 0,
            title = data.title ?: "",
            count = data.info?.size ?: 0
        )

        // Slots are counted over info including null entries, while filling skips nulls. With
        // three entries of which one is null, three slots exist and the last one stays without a
        // value.
        questionStates.clear()
        (0 until quizSection.count).forEach { _ ->
            questionStates.add(MutableLiveData<QuizQuestion>())
        }

        header.value = quizSection

        data.info?.let { questions ->
            questions.filterNotNull().forEachIndexed { index, q ->
                if (index < questionStates.size) {
                    val state = questionStates[index]
                    val questionData = QuizQuestion(
                        id = q.questionId ?: 0,
                        question = q.question ?: "",
                        type = q.questionType ?: 0,
                        options = q.options?.filterNotNull()?.map {
                            QuizOption(
                                id = it.optionId ?: 0,
                                desc = it.desc ?: ""
                            ) { optionId, isSelected ->
                                // Type 0 keeps only the chosen answer, type 1 adds or removes this answer
                                val current = state.value!!
                                val states = selectedAnswers.value ?: mutableMapOf()
                                // Type 0 example: with options 1, 2 and 3, picking 2 unselects 1
                                // and 3 and stores a one-item list holding option 2. Any other
                                // type changes nothing but still re-posts.
                                when (current.type) {
                                    0 -> {
                                        current.options.forEach { i ->
                                            if (optionId != i.id) {
                                                i.selected = false
                                                return@forEach
                                            }
                                            i.selected = true
                                            states[current.id] = arrayListOf(it)
                                        }
                                    }
                                    1 -> {
                                        if (isSelected) {
                                            states[current.id] = states[current.id]?.run {
                                                add(it)
                                                this
                                            } ?: arrayListOf(it)
                                        } else {
                                            // When the last answer is removed, the entry is set to
                                            // null rather than deleted, which matches the
                                            // unanswered state written at load.
                                            states[current.id]?.run {
                                                remove(it)
                                                if (isEmpty()) {
                                                    states[current.id] = null
                                                }
                                            }
                                        }
                                    }
                                }
                                // Setting the same object again is what makes observers redraw the
                                // changed selected flags.
                                state.value = current
                                selectedAnswers.value = states
                            }
                        } ?: listOf()
                    )
                    // Each question id starts with a null entry, and entries for other ids are
                    // kept. Questions whose id is missing all share key 0.
                    val states = selectedAnswers.value ?: mutableMapOf()
                    states[questionData.id] = null
                    selectedAnswers.value = states
                    state.value = questionData
                }
            }
        }
    }

    /**
     * Reports only when no slots exist, which is also the case after a load whose info was empty
     * or null.
     */
    fun onQuizError(reportError: (Throwable) -> Unit, it: Throwable) {
        if (questionStates.isEmpty()) {
            reportError(it)
        }
    }
}
