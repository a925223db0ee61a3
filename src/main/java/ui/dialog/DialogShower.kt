package ui.dialog

import e.m.d.z_2

interface DialogShower {
    /**
     * The result of the dialog is reported through resultCallback. The id is passed through
     * unchanged.
     */
    fun show(fragmentManager: z_2, resultCallback: DialogResultCallback, id: Int)
}
