/*
 * Holds one option with a mutable selected flag and a clickAction callback taking an Int and a
 * Boolean.
 */
package quiz

class QuizOption(val id: Int, val desc: String, var selected: Boolean = false, val clickAction: (Int, Boolean) -> Unit)
