/*
 * Holds one question, its type code, its options and a mutable answered flag.
 */
package quiz

class QuizQuestion(val id: Int, val question: String, val type: Int, val options: List<QuizOption>, var answered: Boolean = false)
