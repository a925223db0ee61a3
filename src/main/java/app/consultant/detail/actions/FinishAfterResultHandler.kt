/*
 * An Intent callback that ignores its intent, posts OptionToggle(true) on the sticky bus when it
 * has observers so a subscribed list reloads, and then finishes the detail activity.
 */
package app.consultant.detail.actions

import android.content.Intent
import app.consultant.detail.OptionToggle
import app.rx.StickyEventBus
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity

class FinishAfterResultHandler(private val activity: DorraToDetailActivity) :
    (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        val eventBus = StickyEventBus.getInstance()
        val event = OptionToggle(true)
        if (eventBus.bus.hasObservers()) {
            eventBus.bus.onNext(event)
        }
        activity.finish()
    }
}
