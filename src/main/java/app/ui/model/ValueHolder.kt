/*
 * Holds a single Int value that cannot be reassigned.
 */
package app.ui.model

class ValueHolder(val value: Int)
