/*
 * Groups web links by JSON key: fourteen entries share the WebLinkDataItem URL-and-title shape,
 * and one, yfpromotionpopupimage, uses WebLinkDataImageItem for images instead.
 */
package com.soltalio.yflink.network.model.applaunch

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON just leaves that link null and callers
 * must null-check each one. The JSON keys are mostly lowercase, so ishop maps to iShop and
 * mpfhelpcenter to mpfHelpCenter.
 */
class WebLinkData(
    @SerializedName("onlineTerms") val onlineTerms: WebLinkDataItem?,
    @SerializedName("paymentOpt") val paymentOpt: WebLinkDataItem?,
    @SerializedName("services") val services: WebLinkDataItem?,
    @SerializedName("usefulInfo") val usefulInfo: WebLinkDataItem?,
    @SerializedName("ishop") val iShop: WebLinkDataItem?,
    @SerializedName("mpfofficialwebsite") val mpfOfficialWebsite: WebLinkDataItem?,
    @SerializedName("ebofficialwebsite") val ebOfficialWebsite: WebLinkDataItem?,
    @SerializedName("cpfofficialwebsite") val cpfOfficialWebsite: WebLinkDataItem?,
    @SerializedName("mpfhelpcenter") val mpfHelpCenter: WebLinkDataItem?,
    @SerializedName("ebhelpcenter") val ebHelpCenter: WebLinkDataItem?,
    @SerializedName("fundswitch") val fundSwitch: WebLinkDataItem?,
    @SerializedName("fundalloc") val fundAlloc: WebLinkDataItem?,
    @SerializedName("custassistant") val custAssistant: WebLinkDataItem?,
    @SerializedName("yfpromotionpopup") val yfpromotionpopup: WebLinkDataItem?,
    @SerializedName("yfpromotionpopupimage") val yfpromotionpopupimage: WebLinkDataImageItem?,
) : JsonSerializable
