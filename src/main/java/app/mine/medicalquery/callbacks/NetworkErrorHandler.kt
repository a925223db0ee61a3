/*
 * Error path of the medical-function request. It always dismisses the loading dialog first, then
 * decides whether to toast the generic network-retry text.
 */
package app.mine.medicalquery.callbacks

import android.content.Context

import app.resources.drawable3.StringResourceIds
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import app.divider.AppToast

internal class NetworkErrorHandler(
    private val dialog: DialogHelper,
    private val context: Context
) : (Throwable) -> Unit {
    override fun invoke(value: Throwable) {
        dialog.dialog.dismiss()
        // Errors that are not ApiException, and ApiExceptions with a null code, toast the retry
        // text.
        if (value !is ApiException) {
            val networkFailureText = context.getString(StringResourceIds.resources_text_network_exception_and_retry)
            AppToast.Companion.showToast(context, networkFailureText)
        } else {
            val code = value.code
            if (null == code) {
                val networkFailureText = context.getString(StringResourceIds.resources_text_network_exception_and_retry)
                AppToast.Companion.showToast(context, networkFailureText)
            } else if (code in listOf(2_00_009,2_00_010,2_00_016,2_00_026,1_891,1_876)) {
                // no toast for these codes
            } else if (code in listOf(2_00_414,1_895,2_00_415)){
                // no toast for these codes
            } else {
                val networkFailureText = context.getString(StringResourceIds.resources_text_network_exception_and_retry)
                AppToast.Companion.showToast(context, networkFailureText)
            }
        }
    }
}
