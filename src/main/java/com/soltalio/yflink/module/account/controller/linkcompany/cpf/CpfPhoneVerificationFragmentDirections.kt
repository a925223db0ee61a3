package com.soltalio.yflink.module.account.controller.linkcompany.cpf

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.soltalio.yflink.module.account.R

/**
 * The navigation actions leaving [CpfPhoneVerificationFragment] (what the Safe Args plugin
 * generates from the CPF navigation graph).
 */
class CpfPhoneVerificationFragmentDirections private constructor() {
    companion object {
        fun actionAddCpfAccountSuccessFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.account_cpf_phone_verification_to_success)
    }
}
