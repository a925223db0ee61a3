/*
 * Runs the given logout Single from a dialog. When it succeeds, fails or is disposed, doFinally
 * dismisses the dialog, posts IntWrapper(0) on the sticky bus if that bus has observers, and
 * finishes the settings activity. The emitted value and any error are dropped by the empty
 * subscribe handlers.
 */
package app.mine.settings.actions

import app.model.holder.IntWrapper
import app.rx.StickyEventBus
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class SettingsLogoutAction(private val logoutSingle: Single<Disposable>, private val activity: SettingsActivity) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable = logoutSingle.doFinally { clearSessionAndFinish(dialog, activity) }.subscribe({ }, { })

    private fun clearSessionAndFinish(dialog: DialogHelper, activity: SettingsActivity) {
        dialog.dialog.dismiss()
        val bus = StickyEventBus.getInstance()
        val event = IntWrapper(0)
        // 仅在有接收方时发送
        if (bus.bus.hasObservers()) {
            bus.bus.onNext(event)
        }
        activity.finish()
    }
}
