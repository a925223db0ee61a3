/*
 * Contract for showing a dialog through a FragmentManager, reporting to an optional callback under
 * an id chosen by the caller.
 */
package ui.dialog

import androidx.fragment.app.FragmentManager

interface DialogShower {
    fun show(fragmentManager: FragmentManager, resultCallback: DialogResultCallback?, id: Int)
}
