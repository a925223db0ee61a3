/*
 * Holds a section's id, title and count, all fixed at construction.
 */
package quiz

class QuizSection(val id: Int, val title: String, val count: Int)
