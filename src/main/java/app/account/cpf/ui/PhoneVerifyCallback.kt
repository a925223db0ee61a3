/*
 * Adds each Disposable it receives from checkFeederBind, as set up in PhoneVerifyAction, to the
 * fragment's destroyDisposables.
 */
package app.account.cpf.ui

import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfPhoneVerificationFragment
import io.reactivex.disposables.Disposable

internal class PhoneVerifyCallback(private val fragment: CpfPhoneVerificationFragment) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        fragment.destroyDisposables.addAll(disposable)
    }
}
