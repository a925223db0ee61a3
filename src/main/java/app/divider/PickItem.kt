/*
 * Holds a value of any type T together with the text shown for it.
 */
package app.divider

class PickItem<T>(val value: T, val text: String)
