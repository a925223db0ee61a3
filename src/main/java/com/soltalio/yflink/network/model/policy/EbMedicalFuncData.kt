/*
 * Reads four integer values keyed fucdoctor, fucdoctorpdf, fuclab and fuchosp; each is a nullable
 * Int, so a missing key gives null rather than zero.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

class EbMedicalFuncData(
    @SerializedName("fucdoctor")
    val fucDoctor: Int?,
    @SerializedName("fucdoctorpdf")
    val fucDoctorPdf: Int?,
    @SerializedName("fuclab")
    val fucLab: Int?,
    @SerializedName("fuchosp")
    val fucHosp: Int?
) : JsonSerializable
