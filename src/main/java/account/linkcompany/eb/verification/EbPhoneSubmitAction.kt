/*
 * Used where a request's Disposable is produced: it adds that Disposable to the fragment's
 * destroyDisposables and returns nothing.
 */
package account.linkcompany.eb.verification

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbPhoneVerificationFragment
import io.reactivex.disposables.Disposable

/**
 * 将请求的 Disposable 交给 Fragment 统一管理
 */
class EbPhoneSubmitAction(
    private val fragment: EbPhoneVerificationFragment
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        fragment.destroyDisposables.addAll(disposable)
    }
}
