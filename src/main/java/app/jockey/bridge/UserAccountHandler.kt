/*
 * Answers two account queries from the web page. getBusPwdStatus turns the trade password state
 * into a result string sent through respond. getUserProfile gathers ids, tokens, client info and
 * the current bound account into string fields passed to the request callback. The host contract
 * is ignored.
 */
package app.jockey.bridge

import app.account.session.PasscodeManager
import app.account.session.AccountSessionManager
import app.logging.Log2
import app.network.config.ArrayListBuilder
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.webbridge.JsAction
import app.webbridge.Request
import org.json.JSONObject

/**
 * JsBridge 实现类, 用户账户管理
 */
internal class UserAccountHandler : HostContractHolder {
	/**
	 * 交易密码状态
	 */
	@JsAction("getBusPwdStatus")
	private fun getBusPwdStatus(request: Request) {
		Log2.verbose("getBusPwdStatus for Jockey")

		val passwordState = PasscodeManager.getInstance()
			.busPasswordProvider
			.getPasswordInfo()

		// Missing password info yields "fail" rather than an error.
		if (passwordState == null) {
			request.respond(JSONObject().put("result", "fail"))
		} else {
			when (passwordState.pwdStatus) {
				0 -> {
					//还没有设置过交易密码
					request.respond(JSONObject().put("result", "unset"))
				}
				1 -> {
					// Status 1 is split by timeout: timed out gives "expired", otherwise
					// "unexpired".
					if (PasscodeManager.getInstance().isTimedOut()) {
						//已过有效期
						request.respond(JSONObject().put("result", "expired"))
					} else {
						//未过有效期
						request.respond(JSONObject().put("result", "unexpired"))
					}
				}
				2 -> {
					//计密时间为锁定
					request.respond(JSONObject().put("result", "locked"))
				}
				else -> {
					//未知状态
					request.respond(JSONObject().put("result", "unknow"))
				}
			}
		}
	}

	@JsAction("getUserProfile")
	private fun getUserProfile(request: Request) {
		Log2.verbose("getUserProfile for Jockey")

		val payload = JSONObject()
		val userSession = AccountSessionManager.getInstance()

		val uin: Int = userSession.userId()
		val session: String? = userSession.getSessionToken()
		val rndKey: String? = userSession.accountProvider.getRndKey()
		val clientId = userSession.accountProvider.getMmaClientId()
		val tradeSession =
			PasscodeManager.getInstance().lockSettings.tradeSession
		val clientInfo = userSession.getClientInfo()
		var clientType = clientInfo?.clientType
		// A missing client info, or a client type of -1, is sent as 0.
		if (clientType == null || clientType == -1) {
			clientType = 0 //默认值为0
		}

		val appRegion = ArrayListBuilder.getPlainString("app_region", "HK")
		// Region "MO" gives "1". "HK", the default, and any other region give "0".
		val prdLocation = if (appRegion == "HK") "0" else if (appRegion == "MO") "1" else "0"

		// A user id of -1 is sent as an empty string; other ids are sent as their decimal text.
		payload.put("uin", if (uin == -1) "" else uin.toString())
		payload.put("session", session)
		payload.put("rndkey", rndKey)
		payload.put("clientid", clientId)
		payload.put("prdlocation", prdLocation)
		payload.put("tradeSession", tradeSession)
		payload.put("clientType", clientType.toString())
		payload.put("mobile_area", clientInfo?.mobileArea ?: "")
		payload.put("mobile", clientInfo?.mobile ?: "")

		val bindRequest = userSession.getBindRequest()
		payload.put("curClientId", bindRequest?.businessClientId ?: "")
		payload.put("curAccountId", bindRequest?.accountId ?: "")

		// A missing bind request, or a bind client type of -1, becomes an empty string.
		val curClientType = bindRequest?.clientType ?: -1
		payload.put(
			"curClientType",
			if (curClientType == -1) "" else curClientType.toString()
		)

		// curAcctid is filled only when one of the three session status checks passes. Otherwise,
		// or when there is no bind request or acctId, it is empty.
		payload.put(
			"curAcctid",
			if (userSession.isStatusOne() || userSession.isStatusTwo() || userSession.isStatusThree()) {
				bindRequest?.acctId?.toString() ?: ""
			} else {
				""
			}
		)

		Log2.verbose("getUserProfile for Jockey completed")

		request.callback?.onResult(payload)
	}

	override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
		return this
	}

}
