/*
 * Serves two debug JS actions. One returns the environment code and the encryption and signature
 * switches as 0/1 flags. The other logs a message from the page at a chosen level. The host
 * contract is ignored.
 */
package app.jockey.bridge

import app.account.session.NetworkConfig
import app.logging.Log2
import app.network.config.ArrayListBuilder
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.webbridge.JsAction
import app.webbridge.Request
import org.json.JSONObject

class DebugJockeyHandler : HostContractHolder {
	/**
	 * 获取环境信息
	 */
	@JsAction("getDebugInfo")
	private fun getDebugInfo(request: Request) {
		Log2.verbose("getDebugInfo for Jockey")

		val payload = JSONObject()

		// Maps the app_host_env string to a numeric code. For example, "sit" gives 2, and an
		// unknown or missing value gives -1. Code 1 is never produced.
		val env = when (ArrayListBuilder.getString("app_host_env")) {
			"dev" -> 0
			"sit" -> 2
			"uat" -> 3
			"prd" -> 4
			else -> -1
		}

		val forbidEncrypt = if (NetworkConfig.instance().forbidEncrypt) 1 else 0
		// This flag is inverted from enableSignature, so 1 means signing is off.
		val forbidSignature = if (!NetworkConfig.instance().enableSignature) 1 else 0

		payload.put("env", env)
		payload.put("forbidEncrypt", forbidEncrypt)
		payload.put("forbidSignature", forbidSignature)

		Log2.verbose("getDebugInfo for Jockey completed")

		request.callback?.onResult(payload)
	}

	/**
	 * 打印日志
	 */
	@JsAction("appLog")
	private fun appLog(request: Request) {
		val level = request.payload.optInt("level", 0)
		val msg = request.payload.optString("msg")
		Log2.verbose("printLog for Jockey, level = $level")
		// Level 0 and any value outside 1..3, including a missing level, go to Log2.log.
		when (level) {
			0 -> Log2.log(msg)
			1 -> Log2.verbose(msg)
			2 -> Log2.debug(msg)
			3 -> Log2.info(msg)
			else -> Log2.log(msg)
		}
	}

	override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
		return this
	}
}
