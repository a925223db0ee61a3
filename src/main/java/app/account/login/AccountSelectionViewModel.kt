/*
 * Holds an agreementModel, which must be assigned before it is read or lateinit throws, plus a URL
 * and noReadAgreementList.
 */
package app.account.login

import androidx.lifecycle.ViewModel
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel

class AccountSelectionViewModel : ViewModel() {

    lateinit var agreementModel: AgreementModel
    var url: String = ""
    var noReadAgreementList: ArrayList<AgreementModel> = ArrayList()
}
