/*
 * Sits at the top of the home product tree: a categories list, each category holding its own
 * product list.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class HomeProductContentData(

    @SerializedName("categories")
    val categories: List<HomeProductCategories>?
) : JsonSerializable
