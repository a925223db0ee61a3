/*
 * Wraps the banners array as BannerItem objects, and banners is null when that key is absent.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class BannerListData(

    @SerializedName("banners")
    val banners: List<BannerItem>?
) : JsonSerializable
