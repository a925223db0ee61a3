/*
 * Builds and starts the request that switches the direct-promotion setting from a confirmation
 * dialog. It reads the current account's client id and fails at once, with no network call, when
 * that id is missing. Otherwise it sends the encrypted change request with start, success and
 * error logging. Both outcomes go to SubmitViewModel with the activity's view model, the target
 * state, and the success or error callback built here. The subscription is tied to the activity's
 * lifetime and is also returned.
 */
package app.mine.settings.actions

import app.account.session.AccountSessionManager
import app.account.session.PasscodeManager
import app.account.session.ServiceProviders
import app.dorrato.detail.SubmitViewModel
import app.http.converter.TradeCertificate
import app.policy.request.PersonalInfoRequests
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.controller.settings.DirectPromotionRightActivity
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.setting.ChangeDirectPromotionRequest
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * 切换直推权益.
 *
 * - 未绑定 mmaclientId 时返回 Single.error, 否则发起切换请求.
 * - 结果交给 viewModel 处理, 订阅随 activity 销毁释放.
 */
class DirectPromotionRightChangeAction(
    private val activity: DirectPromotionRightActivity,
    private val open: Boolean,
) : (DialogHelper) -> Disposable {

    override fun invoke(dialog: DialogHelper): Disposable {
        val viewModel = activity.obtainViewModel()
        val nextAllow = !open
        // Traced request value: open=true gives nextAllow=false, int 0, and 0 xor 1 = 1.
        // open=false gives 1 xor 1 = 0. So the request carries 1 exactly when open is true.
        val nextAllowInt = if (nextAllow) 1 else 0
        val success = DirectPromotionRightResultAction(dialog, open, activity)
        val error = DirectPromotionRightErrorAction(dialog, activity)

        val session = AccountSessionManager.currentSession()
        val mmaclientId = session.getCurrentAccount()?.mmaClientId ?: ""

        // A missing account and a null id both land here, and this branch skips all three logging
        // hooks.
        val single: Single<EmptyData> = if (mmaclientId.isEmpty()) {
            Single.error<EmptyData>(Throwable("not bind, no mmaclientId"))
        } else {
            ServiceProviders.posServiceEncryptProvider
                .changeDirectPromotion(
                    tradeCert = TradeCertificate("", PasscodeManager.getInstance().lockSettings.tradeSession),
                    mmaClientId = mmaclientId,
                    request = ChangeDirectPromotionRequest(nextAllowInt xor 1),
                )
                .singleOrError()
                .compose(CommonResponseTransformer())
                .compose(IoToMainTransformer())
                .doOnSubscribe { PersonalInfoRequests.logDirectPromotionStart(it) }
                .doOnSuccess { PersonalInfoRequests.logDirectPromotionSuccess(it) }
                .doOnError { e -> PersonalInfoRequests.logDirectPromotionError(e) }
        }

        val disposable = single.subscribe(
            { response -> SubmitViewModel.onSubmitSuccess(viewModel, nextAllow, success, response) },
            { e -> SubmitViewModel.onSubmitError(error, viewModel, nextAllow, e) },
        )
        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }
}
