/*
 * Clears both the MPF and CPF need-to-show precautions flags and ignores the Intent; once run,
 * onAgreementList no longer opens the precautions page.
 */
package app.mine.account

import android.content.Intent
import app.network.config.ArrayListBuilder

object ResetPrecautionsFlags : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        ArrayListBuilder.putBoolean("NEED_SHOW_PRECAUTIONS_FOR_MPF", false)
        ArrayListBuilder.putBoolean("NEED_SHOW_PRECAUTIONS_FOR_CPF", false)
    }
}
