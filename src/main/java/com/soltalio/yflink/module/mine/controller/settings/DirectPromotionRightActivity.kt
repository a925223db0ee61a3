/*
 * Lets the user turn a direct promotion right on or off with one switch and opens its change
 * record from the toolbar. The starting state comes from an intent extra. It is pushed through the
 * activity-scoped SubmitViewModel's submitResult LiveData, whose observer sets the switch. Turning
 * the switch on asks for confirmation first. Confirm sends the change, and cancel sets the switch
 * back off. Turning it off sends the change at once. Each change runs a
 * DirectPromotionRightChangeAction inside a loading dialog, and the action is given this activity.
 */
package com.soltalio.yflink.module.mine.controller.settings

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.account.session.CommonDialogs
import app.dorrato.detail.SubmitViewModel
import app.divider.TextMenuItem
import app.divider.TitleMenuItem
import app.mine.settings.actions.DirectPromotionRightChangeAction
import app.route.hooks.TaskRouter
import app.ui.toolbar.ToolbarActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.soltalio.yflink.library.resources.widget.SwitchButton
import com.soltalio.yflink.module.mine.R

@Route(path = "/mine/DirectPromotionRightActivity")
class DirectPromotionRightActivity : ToolbarActivity() {

    /**
     * Created on first access, which is the observe call in onCreate; ViewModelProviders ties it
     * to this activity, so it is the same instance that obtainViewModel hands out.
     */
    private val viewModel: SubmitViewModel by lazy {
        ViewModelProviders.of(this@DirectPromotionRightActivity).get(SubmitViewModel::class.java)
    }

    /** The switch state the change actions report to. */
    fun obtainViewModel(): SubmitViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_direct_promotion_right)

        // Inside this block the receiver is the object setApplicationToolbar returns, so toolbar
        // and showBottomLine refer to it, while this@DirectPromotionRightActivity names the
        // activity.
        setApplicationToolbar(R.id.mine_direct_promotion_toolbar).run {
            toolbar.addMenuItem(TitleMenuItem(this@DirectPromotionRightActivity))
                .tvTitle
                .run {
                    textSize = 16f
                    typeface = Typeface.DEFAULT_BOLD
                    text = getString(R.string.resources_text_direct_promotion_setting)
                    setTextColor(ContextCompat.getColor(
                        this@DirectPromotionRightActivity,
                        R.color.resources_color_33
                    ))
                }
            // The switch starts checked only when the caller passed status 1 (also the default)
            val status = intent.getIntExtra("DirectPromotionRightStatus", 1) == 1

            // The change-record link sits in the toolbar and opens the history screen through
            // onHistoryClick.
            toolbar.addMenuItem(TextMenuItem(this@DirectPromotionRightActivity, 1))
                .run {
                    textSize = 14f
                    text = getString(R.string.resources_text_change_record)
                    setTextColor(ContextCompat.getColor(
                        this@DirectPromotionRightActivity,
                        R.color.resources_color_052f6d
                    ))
                    setOnClickListener(::onHistoryClick)
                }
            showBottomLine()

            // The observer is registered before the value is set, so the starting status reaches
            // the switch once the activity is started. For example, with no extra, status is true
            // and the switch shows checked.
            viewModel.submitResult.observe(this@DirectPromotionRightActivity, this@DirectPromotionRightActivity::updateSwitchState)
            // Later values written to submitResult by anyone holding this view model move the
            // switch the same way.
            viewModel.submitResult.value = status
        }

        // onSwitchChanged only handles changes the user makes. The observer sets the switch
        // through setCheckedImmediatelyNoEvent instead.
        findViewById<SwitchButton>(R.id.swb_direct_promotion).setOnCheckedChangeListener(::onSwitchChanged)

    }

    private fun updateSwitchState(status: Boolean) {
        findViewById<SwitchButton>(R.id.swb_direct_promotion).setCheckedImmediatelyNoEvent(status)
    }

    /**
     * On true, a confirmation dialog opens. On false, the change action runs with false and no
     * dialog asks first.
     */
    private fun onSwitchChanged(view: CompoundButton, isChecked: Boolean) {
        if (isChecked){
            CommonDialogs.buildTipsDialog(
                this@DirectPromotionRightActivity,
                getString(R.string.resources_text_confirm_direct_promotion_close),
                null,
                leftText = getString(R.string.resources_text_cancel),
                leftAction = {
                    context,dialogHelper ->
                    findViewById<SwitchButton>(R.id.swb_direct_promotion).setCheckedImmediatelyNoEvent(false)
                             },
                rightText = getString(R.string.resources_text_confirm),
                rightAction = {_,_-> showPromotionDialog(isChecked)}

            ).apply {
                // Without this, closing the dialog by back or an outside tap would leave the
                // switch checked with no change sent and no revert.
                dialog.setCancelable(false)
                findView<TextView>(R.id.rtv_left).setTextColor(ContextCompat.getColor(
                    this@DirectPromotionRightActivity,
                    R.color.resources_color_33
                ))
                findView<TextView>(R.id.rtv_confirm).setTextColor(ContextCompat.getColor(
                    this@DirectPromotionRightActivity,
                    R.color.resources_color_052f6d
                ))

            }.show()
        } else {
            // The false value goes to DirectPromotionRightChangeAction.
            CommonDialogs.showLoadingDialogWithTips(
                this@DirectPromotionRightActivity,
                action = DirectPromotionRightChangeAction(this@DirectPromotionRightActivity, isChecked)
            ).show()
        }
    }

    /**
     * Runs only from the confirm button, so isChecked is always true here.
     */
    private fun showPromotionDialog(isChecked: Boolean) {
        CommonDialogs.showLoadingDialogWithTips(
            this@DirectPromotionRightActivity,
            action = DirectPromotionRightChangeAction(this@DirectPromotionRightActivity, isChecked)
        ).show()
    }

    /**
     * The change record is a separate routed screen, with no data passed.
     */
    private fun onHistoryClick(view: View) {
        TaskRouter.navigate(this@DirectPromotionRightActivity, "/mine/DirectPromotionHistoryActivity")
    }
}
