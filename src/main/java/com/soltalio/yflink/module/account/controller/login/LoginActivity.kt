/*
 * Hosts the login screen and, once login has produced a result, decides which screen comes next.
 * routeByDestination either sends the user to the main screen on a cleared task, or first shows
 * the agreement screen and then continues in routeByLoginStatus. routeByLoginStatus uses the bind
 * status only when launchSource is 1, and otherwise falls back to navigateToDestination.
 * gotoDestination maps each router outcome onto this activity's result before finishing.
 * launchSource is read in onCreate, so the routing methods rely on onCreate having run first.
 */
package com.soltalio.yflink.module.account.controller.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import app.account.R
import app.account.login.eps.callbacks.DestinationPostcardBinder
import app.account.login.eps.callbacks.VerifyProcessRouteBinder
import app.account.bill.BillBindStatus
import app.account.bill.NextStep
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel
import app.route.hooks.navigateActivity
import app.route.hooks.TaskRouter
import ui.dialog.DialogMarker
import app.ui.toolbar.ToolbarActivity
import ui.transition.ActivityTransition
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/account/LoginActivity")
class LoginActivity : ToolbarActivity(), DialogMarker{
    // 登录页的启动来源
    var launchSource: Int = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_login)

        // A missing extra falls back to 1, the same as the field's initial value, so an
        // unspecified source is routed exactly like source 1.
        launchSource = intent.getIntExtra("login_launch_source",
            1)
    }

    override fun onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, otherwise
        // 1000 would not be the code the caller receives.
        setResult(1000)
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so transition 4 replaces the default exit animation for every
        // finish call made by this class.
        ActivityTransition.applyTransition(this, 4)
    }

    fun navigateToDestination() {
        val destinationPath = intent.getStringExtra("destination_path")
        // With no destination path the caller simply gets RESULT_OK; otherwise the
        // destination_params bundle, possibly null, is attached to the postcard.
        if (destinationPath.isNullOrEmpty()) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            gotoDestination(destinationPath) {
                this.with(this@LoginActivity.intent.getBundleExtra("destination_params"))
            }
        }
    }

    /**
     * 根据绑定状态进行跳转
     */
    fun routeByLoginStatus(
         status: BillBindStatus?
    ) {
        // Only source 1 inspects the status; sources 2 and 3 skip it, and any other value does
        // nothing, which leaves the activity open.
        if (launchSource == 1) {
            // 从登录状态和绑定状态判断跳转
            when(status) {
                BillBindStatus.NEED_BIND_BILL -> {
                    gotoDestination("/account/BusinessTypeSelectActivity", VerifyProcessRouteBinder(this))
                }
                BillBindStatus.NEED_VERIFY_BILL -> {

                    gotoDestination("/account/AutoUnbindTipsActivity", DestinationPostcardBinder(this))
                }
                else -> {
                    // 都走到这个分支
                    navigateToDestination()
                }
            }
        } else if (launchSource == 2 || launchSource == 3) {
            navigateToDestination()
        }
    }

    /**
     *  开始跳转到目标页面
     */
    fun gotoDestination(destinationPath: String, callback: Postcard.() -> Unit) {
        // Every outcome sets a result and finishes; onDefined forwards the destination's status
        // code and intent unchanged to whoever started this activity.
        TaskRouter.navigateActivityWithCallbacks(
            this@LoginActivity,
            destinationPath, block = callback, onSuccess = {
                setResult(Activity.RESULT_OK)
                finish()
            },
            onCanceled = { setResult(Activity.RESULT_CANCELED)
                finish()
            },
            onDefined = { statusCode, intent ->
                setResult(statusCode, intent)
                finish()
            })
    }


    /**
     * 显示用户协议弹窗，跳转主页用
     */
    fun routeByDestination(status: BillBindStatus?, destination: NextStep, userAgreementModels: List<AgreementModel>?) {
        // A NextStep other than NEXT or HOME falls through without navigating or finishing.
        if (destination == NextStep.NEXT) {
            // Routing continues only from onSuccess, and no cancel callback is passed here, so the
            // login screen stays open if the agreement screen does not succeed.
            if (!userAgreementModels.isNullOrEmpty()) {
                // 跳转到用户协议页面
                TaskRouter.navigateActivityWithCallbacks(
                    this,
                    "/account/TCAgreementActivity", block = {
                        it.withParcelableArrayList("user_agreement_model", ArrayList(userAgreementModels))
                        val option = ActivityOptionsCompat.makeCustomAnimation(this@LoginActivity, R.anim.resources_anim_slide_in_bottom, R.anim.resources_anim_none_action)
                        it.withOptionsCompat(option)
                },
                    onSuccess = {
                        // 继续登录流程
                        routeByLoginStatus(status)
                }
                )
            } else {
                routeByLoginStatus(status)
            }
        } else if (destination == NextStep.HOME) {
            // 判断是否需要绑定业务
            val isNeedToBind = status == BillBindStatus.NEED_BIND_BILL
            // Both branches build the same route: tab 3, the bind flag and
            // FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK.
            if (launchSource == 2 || launchSource == 3) {
                // Neither branch calls finish; the CLEAR_TASK with NEW_TASK flags clear the task
                // that the main screen is started in.
                navigateActivity(
                    this,
                    "/soltalio/MainActivity", dispatcher = {
                        withInt("tab_index", 3)
                        withBoolean("need_to_bind", isNeedToBind)
                        withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
            } else {

                // 跳转到主页
                navigateActivity(
                    this,
                    "/soltalio/MainActivity", dispatcher = {
                        withInt("tab_index", 3)
                        withBoolean("need_to_bind", isNeedToBind)
                        withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
            }
        }
    }
}
