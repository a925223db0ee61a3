/*
 * Handles navigation requests from the web page. openPrivateURL routes to a path with a bottom or
 * right slide animation and can clear the activity stack on arrival. useCustomBackBtnHandler
 * toggles back-press interception on the host. Both actions read hostContract, so setHostContract
 * must run first.
 */
package app.jockey.bridge

import androidx.core.app.ActivityOptionsCompat
import app.lifecycle.ActivityTracker
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.resources.drawable3.AnimResIds
import app.webbridge.JsAction
import app.webbridge.Request
import com.soltalio.yflink.module.middleware.jockey.JockeyActivity
import router.interceptor.Router

class PageNavigationHandler : HostContractHolder {
	internal lateinit var hostContract: JockeyHost

	/**
	 * 打开原生窗体
	 */
	@JsAction("openPrivateURL")
	private fun openPrivateURL(request: Request) {
		val url = request.payload.optString("url")
		val present = request.payload.optInt("present")
		val stackMode = request.payload.optInt("stackMode")

		// present == 1 selects the bottom slide-in. Any other value, including a missing one
		// (optInt gives 0), uses the right slide-in.
		if (present == 1) {
			Router.route(
				hostBase = hostContract.hostBase,
				routeType = 0,
				path = url,
				args = ActivityOptionsCompat
					.makeCustomAnimation(
						hostContract.context,
						AnimResIds.resources_anim_slide_in_bottom,
						AnimResIds.resources_anim_slide_out_top
					)
					.toBundle(),
				onArrival = {
					if (stackMode == 1) {
						// With stackMode 1, non-keep-alive activities are finished only after the
						// route arrives.
						ActivityTracker.getInstance().finishNonKeepAlive()
					}
				}
			)
		} else {
			Router.route(
				hostBase = hostContract.hostBase,
				routeType = 0,
				path = url,
				args = ActivityOptionsCompat
					.makeCustomAnimation(
						hostContract.context,
						AnimResIds.resources_anim_slide_in_right,
						AnimResIds.resources_anim_slide_out_left
					)
					.toBundle(),
				onArrival = {
					if (stackMode == 1) {
						ActivityTracker.getInstance().finishNonKeepAlive()
					}
				}
			)
		}
	}

	/**
	 * 是否启用自定义返回处理
	 */
	@JsAction("useCustomBackBtnHandler")
	private fun useCustomBackBtnHandler(request: Request) {
		// The flag takes effect only when the host is a JockeyActivity; otherwise it is silently
		// dropped.
		val useCustomHandler = request.payload.optBoolean("useCustomHandler")
		(hostContract.hostBase as? JockeyActivity)?.interceptBackPress = useCustomHandler
	}

	override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
		this.hostContract = hostContract
		return this
	}
}
