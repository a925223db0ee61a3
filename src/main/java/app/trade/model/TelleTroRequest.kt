package app.trade.model

import com.google.gson.JsonObject

/**
 * The body of the eKYC submit call: the capture SDK's request JSON (card type, user-submitted data
 * and the encrypted capture files) as built by EkycConstructJsonStringHelper.
 */
class TelleTroRequest(val data: JsonObject)
