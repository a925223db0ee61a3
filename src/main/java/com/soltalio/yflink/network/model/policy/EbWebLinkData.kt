/*
 * Groups the doctor, lab and hospital link sets, each an EbWebLinkDataItem of URL strings, under
 * their JSON keys; any set may be null.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class EbWebLinkData(
    @SerializedName("doctorlist")
    val doctorList: EbWebLinkDataItem?,
    @SerializedName("lablist")
    val labList: EbWebLinkDataItem?,
    @SerializedName("hospitallist")
    val hospitalList: EbWebLinkDataItem?
) : JsonSerializable
