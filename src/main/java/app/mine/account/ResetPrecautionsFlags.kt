package app.mine.account

import android.content.Intent
import util.prefs.PrefsHelper

/**
 * Clears both NEED flags so precautions stop showing; ignores intent.
 */
object ResetPrecautionsFlags : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        PrefsHelper.putBoolean("NEED_SHOW_PRECAUTIONS_FOR_MPF", false)
        PrefsHelper.putBoolean("NEED_SHOW_PRECAUTIONS_FOR_CPF", false)
    }
}
