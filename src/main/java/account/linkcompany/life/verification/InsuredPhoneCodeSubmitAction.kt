/*
 * Adds each Disposable it receives to the insured phone fragment's destroyDisposables;
 * InsuredPhoneNextAction passes it to FeederBindHelper.checkFeederBind.
 */
package account.linkcompany.life.verification

import com.soltalio.yflink.module.account.controller.linkcompany.life.InsuredPhoneVerificationFragment
import io.reactivex.disposables.Disposable

/**
 * 将请求的 Disposable 交给 Fragment 统一管理
 */
class InsuredPhoneCodeSubmitAction(
    private val fragment: InsuredPhoneVerificationFragment
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        fragment.destroyDisposables.addAll(disposable)
    }
}
