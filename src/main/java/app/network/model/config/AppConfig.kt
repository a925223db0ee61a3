/*
 * Holds the app's remote configuration as parsed by Gson. Each entry is a LinkConfig with a URL
 * and title per variant, except the promotion popup image, which is an ImageConfig.
 */
package app.network.model.config

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Gson matches the SerializedName strings, not the property names, against the JSON keys. A
 * property can be renamed freely, but changing a key string stops that field from being filled.
 */
data class AppConfig(
    @SerializedName("onlineTerms")
    val onlineTerms: LinkConfig,

    @SerializedName("paymentOpt")
    val paymentOpt: LinkConfig,

    @SerializedName("services")
    val services: LinkConfig,

    @SerializedName("usefulInfo")
    val usefulInfo: LinkConfig,

    @SerializedName("ishop")
    val iShop: LinkConfig,

    @SerializedName("mpfofficialwebsite")
    val mpfOfficialWebsite: LinkConfig,

    @SerializedName("ebofficialwebsite")
    val ebOfficialWebsite: LinkConfig,

    @SerializedName("cpfofficialwebsite")
    val cpfOfficialWebsite: LinkConfig,

    @SerializedName("mpfhelpcenter")
    val mpfHelpCenter: LinkConfig,

    @SerializedName("ebhelpcenter")
    val ebHelpCenter: LinkConfig,

    @SerializedName("fundswitch")
    val fundSwitch: LinkConfig,

    @SerializedName("fundalloc")
    val fundAlloc: LinkConfig,

    @SerializedName("custassistant")
    val custAssistant: LinkConfig,

    @SerializedName("yfpromotionpopup")
    val yfpromotionpopup: LinkConfig,

    @SerializedName("yfpromotionpopupimage")
    val yfpromotionpopupimage: ImageConfig,
) : JsonSerializable
