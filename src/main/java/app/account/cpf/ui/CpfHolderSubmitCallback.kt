/*
 * Adds each Disposable it receives from checkFeederBind, as set up in CpfHolderSubmitAction, to
 * the fragment's destroyDisposables.
 */
package app.account.cpf.ui

import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfHolderInfoFragment
import io.reactivex.disposables.Disposable

internal class CpfHolderSubmitCallback(private val fragment: CpfHolderInfoFragment) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        fragment.destroyDisposables.addAll(disposable)
    }
}
