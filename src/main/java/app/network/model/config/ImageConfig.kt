/*
 * Holds image addresses for one configured item, with one field per variant prefix as in
 * LinkConfig; every field is nullable, so any variant may be absent.
 */
package app.network.model.config

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class ImageConfig(
    @SerializedName("hkenImage") val hkenImage: String?,
    @SerializedName("hkscImage")  val hkscImage: String?,
    @SerializedName("hktcImage") val hktcImage: String?,
    @SerializedName("moenImage") val moenImage: String?,
    @SerializedName("moscImage") val moscImage: String?,
    @SerializedName("motcImage") val motcImage: String?
):JsonSerializable
