/*
 * Receives a dialog's outcome: confirm, cancel, or a selection whose id may be null.
 */
package ui.dialog

interface DialogResultCallback {
    fun onConfirm()
    fun onSelect(id: Int?)
    fun onCancel()
}
