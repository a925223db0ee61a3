/*
 * Receives the Disposable from checkFeederBind and adds it to the fragment's destroyDisposables.
 */
package account.linkcompany.eb.verification

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbHolderInfoFragment

import io.reactivex.disposables.Disposable

/**
 * 把 [Disposable] 交给 fragment 管理.
 */
class EbHolderVerifyResultHandler(private val fragment: EbHolderInfoFragment) : (Disposable) -> Unit {
    override fun invoke(d: Disposable) {
        fragment.destroyDisposables.addAll(d)
    }
}
