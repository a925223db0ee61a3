package com.soltalio.yflink.module.mine.controller.eb.medicalquery

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches the name field of the search screen. A change made by a reset (resetRequested set
 * before the text is cleared) only consumes the flag; a field the user empties searches again
 * without the name.
 */
internal class SearchTextWatcher(
    private val activity: EbMedicalQuerySearchActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (activity.resetRequested) {
            activity.resetRequested = false
        } else if (s.isNullOrEmpty()) {
            activity.searchDoctors()
        }
    }
}
