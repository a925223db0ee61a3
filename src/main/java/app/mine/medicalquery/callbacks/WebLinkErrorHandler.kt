/*
 * Error callback for the web link request. It dismisses the loading dialog and then shows a
 * neutral "network exception, retry" toast for every error except an ApiException whose code is
 * one of the nine listed.
 */
package app.mine.medicalquery.callbacks

import app.divider.AppToast
import app.client.base.feature.shared.R
import app.network.response.ApiException
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryActivity
import app.ui.dialog.DialogHelper

internal class WebLinkErrorHandler(

    private val loadingHolder: DialogHelper,

    private val activity: EbMedicalQueryActivity,

    ) : (Throwable) -> Unit {

    override fun invoke(throwable : Throwable) {
        loadingHolder.dialog.dismiss()
        if (throwable is ApiException) {
            // An ApiException with no code shows the same toast as a non-API error.
            if(throwable.code == null){
                AppToast.makeNeutral(activity,activity.getString(R.string.resources_text_network_exception_and_retry)).show()
            }else{
                // These codes show no toast here
                when (throwable.code)
                {
                    200009-> {
                    }
                    200010-> {
                    }
                    200016-> {
                    }
                    200026-> {
                    }
                    1891-> {
                    }
                    1876-> {
                    }
                    200414-> {
                    }
                    1895-> {
                    }
                    200415-> {
                    }
                    else -> {
                        // Any unlisted code shows the toast; for example, code 500 reaches this
                        // branch.
                        AppToast.makeNeutral(activity,activity.getString(R.string.resources_text_network_exception_and_retry)).show()
                    }
                }
            }
        } else {
            // Errors other than ApiException always show the toast.
            AppToast.makeNeutral(activity,activity.getString(R.string.resources_text_network_exception_and_retry)).show()
        }
    }

}
