/*
 * Carries a quiz title, its id and answer lists keyed like submitQuickMatch's choiceAnswers.
 */
package quiz

import com.soltalio.yflink.network.model.product.ProductQuickMatchAnswer

class QuizAnswers(val title: String, val quizId: Int, val answers: Map<Int, List<ProductQuickMatchAnswer>>) {
}
