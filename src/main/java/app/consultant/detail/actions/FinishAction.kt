/*
 * A dialog callback that posts OptionToggle(true) on the sticky bus when it has observers, which
 * makes the subscribed list refresh, and then finishes the detail activity.
 */
package app.consultant.detail.actions

import app.rx.StickyEventBus
import app.consultant.detail.OptionToggle
import app.ui.dialog.DialogCallback
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity

class FinishAction(private val activity: DorraToDetailActivity) : DialogCallback {
    override fun call() {
        val eventBus = StickyEventBus.getInstance()
        val event = OptionToggle(true)
        if (eventBus.bus.hasObservers()) {
            eventBus.bus.onNext(event)
        }
        activity.finish()
    }
}
