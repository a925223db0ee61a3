/*
 * Serves two JavaScript actions over a web bridge by routing to account activities and replying to
 * the Request with a JSONObject whose "result" is 0 on success or 1 on cancel. setHostContract
 * must run before either action, because both read the lateinit hostContract as the navigation
 * base. The country action replies with the chosen region's codes and names. The verification
 * action turns the payload's verType into a scene number, passes receiver, receive type and scene
 * as route extras, and replies with the entered code.
 */
package com.soltalio.yflink.module.account.jockey

import android.content.Intent
import androidx.annotation.Keep
import app.region.CountryRegionModel
import app.account.verify.SendCodeRequest
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.route.hooks.TaskRouter
import app.account.session.AccountSessionManager
import app.webbridge.Request
import app.webbridge.JsAction
import com.google.gson.reflect.TypeToken
import app.locale.JsonUtil
import app.logging.Log2
import org.json.JSONObject

@Keep
class AccountJockeyProvider : HostContractHolder {
    /**
     * Reading this before setHostContract throws UninitializedPropertyAccessException.
     */
    lateinit var hostContract: JockeyHost

    @JsAction("openCountryCodePage")
    private fun openCountryCodePage(request: Request) {
        Log2.verbose("openCountryCodePage for Jockey")
        val response = JSONObject()
        // onSuccess gets the result Intent; onCanceled replies with result 1 and no other fields.
        TaskRouter.navigateActivityWithCallbacks(
            hostContract.getHostBase(), "/account/CountryAndRegionActivity",
            onSuccess = {
                val resultData = it
                when (val data = resultData.getSerializableExtra("country_region")) {
                    // Only a CountryRegionModel under "country_region" leads to a reply; a null or
                    // differently typed extra sends nothing.
                    null -> {
                    }
                    is CountryRegionModel -> {
                        // The reply pairs result 0 with the phone code, the two- and three-letter
                        // codes and three name variants.
                        response.put("result", 0)
                        response.put("PhoneCode", data.tel)
                        response.put("Code2", data.abbreviation2)
                        response.put("Code3", data.abbreviation3)
                        response.put("EnName", data.enName)
                        response.put("hCHName", data.hchName)
                        response.put("sCHName", data.schName)
                        Log2.verbose("openCountryCodePage for Jockey completed, the user successful operation, response = $response")
                        request.respond(response)
                    }
                    else -> {
                    }
                }
            }, onCanceled = {
                request.respond(response.put("result", 1))
                Log2.verbose("openCountryCodePage for Jockey completed, the user operation canceled, response = $response")
            }
        )
    }

    @JsAction("openVerificationCodePage")
    private fun openVerificationCodePage(request: Request) {
        val jsonObject = request.payload
        Log2.verbose("jockey---> openVerificationCodePage with params $jsonObject")
        var bizScene: Int
        // If the payload cannot be parsed into a SendCodeRequest, the action returns without
        // navigating or replying.
        val openVerificationModel: SendCodeRequest =
            JsonUtil.fromJson<SendCodeRequest>(jsonObject.toString(), object : TypeToken<SendCodeRequest>() {}.type)
                ?: return
        // verType 2 maps to scene 9 and verType 1 to scene 4; any other value is logged and the
        // action returns without a reply.
        when (openVerificationModel.verType) {
            BUSINESS_TYPE_MPF_CHANGE_CONTACT -> bizScene = 9
            BUSINESS_TYPE_WITHDRAWALS -> bizScene = 4
            else -> {
                Log2.info("the verType is not illegal, openVerificationModel.verType = ${openVerificationModel.verType}")
                return
            }
        }

        // The first lambda fills the extras that VerificationCodeActivity reads in onCreate; on
        // success the reply carries result 0 and "code" from the "verCode" extra.
        TaskRouter.navigateActivityWithCallbacks(hostContract.getHostBase(),
            "/account/VerificationCodeActivity", {
                //将出参传入verificationCode页面
                it.withString("receiver",
                    openVerificationModel.receiver ?: buildString {
                        // With no receiver in the payload, the session profile is used: area "852"
                        // and mobile "91234567" give "+85291234567", and a missing profile gives
                        // just "+".
                        val areaCode = AccountSessionManager.getInstance().getUserProfile()?.mobileArea
                        val mobile = AccountSessionManager.getInstance().getUserProfile()?.mobile
                        append("+").append(areaCode.orEmpty()).append(mobile.orEmpty())
                    })
                // Defaults to 1, which VerificationCodeActivity treats as the phone branch.
                it.withInt(
                    "receiveType",
                    openVerificationModel.receiveType ?: 1
                )
                it.withInt("verType", bizScene)
            },
            onSuccess = {
                val resultData = it
                val data = resultData.getStringExtra("verCode")
                val response = JSONObject()
                request.respond(response.put("result", 0).put("code", data))
            }, onCanceled = {
                val response = JSONObject()
                request.respond(response.put("result", 1))
            }
        )
    }

    /**
     * Returns this so the holder can be chained after the contract is set.
     */
    override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
        this.hostContract = hostContract
        return this
    }

    companion object {
        /**
         * These are the verType values accepted from the JavaScript payload.
         */
        const val BUSINESS_TYPE_WITHDRAWALS: Int = 1
        const val BUSINESS_TYPE_MPF_CHANGE_CONTACT: Int = 2
    }
}
