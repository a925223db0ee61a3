/*
 * Maps a feeder-bind check response into five Int fields; feederbind, life, mpf and eb are
 * nullable, while cpf alone is declared non-null.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class CheckFeederBindResponse(
    @SerializedName("feederbind") val feederBind: Int?,
    @SerializedName("life") val life: Int?,
    @SerializedName("mpf") val mpf: Int?,
    @SerializedName("eb") val eb: Int?,
    @SerializedName("cpf") val cpf: Int
    ): JsonSerializable
