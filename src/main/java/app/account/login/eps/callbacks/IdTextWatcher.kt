/*
 * After each edit to either field, both watchers make the fragment recompute its Login button; the
 * password watcher only inherits the id watcher's behaviour.
 */
package app.account.login.eps.callbacks

import android.text.Editable
import android.text.TextWatcher
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment

/** Typing the EPS id or password re-checks whether Login can be tapped. */
internal open class IdTextWatcher(private val fragment: EPSLoginFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // The edited text is not read here, so the button check must read the fields from the
        // fragment itself.
        fragment.updateLoginButton(fragment)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

/**
 * Adds no behaviour of its own.
 */
internal class PasswordTextWatcher(fragment: EPSLoginFragment) : IdTextWatcher(fragment)
