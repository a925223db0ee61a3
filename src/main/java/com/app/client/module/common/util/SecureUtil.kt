/*
 * Two separate helpers. secureWindow covers a whole window, and secureView covers one field by
 * blocking long-press, autofill and, for a TextView, the selection menu. Each must be applied to
 * every window or field that needs it.
 */
package com.app.client.module.common.util

import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

/** Keeps password screens private: no screenshots or recents thumbnail, no copy / autofill of the field. */
object SecureUtil {

    fun secureWindow(window: Window) {
        // Passing FLAG_SECURE as both the value and the mask sets that one flag and leaves the
        // window's other flags unchanged.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun secureView(view: View) {
        view.isLongClickable = false
        // importantForAutofill exists only from API 26 (O), so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        (view as? TextView)?.customSelectionActionModeCallback = object : ActionMode.Callback {
            // Returning false stops the selection action mode from starting, so no cut, copy or
            // paste menu appears.
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
    }
}
