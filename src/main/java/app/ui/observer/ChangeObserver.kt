/*
 * Base observer for ChangeDispatcher. Subclasses override onChanged, which does nothing by
 * default.
 */
package app.ui.observer

open class ChangeObserver {
    open fun onChanged() {
        // Empty default
    }
}
