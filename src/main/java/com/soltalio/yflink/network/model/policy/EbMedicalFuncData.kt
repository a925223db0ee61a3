package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * Each value is a nullable Int, so null stays distinct from zero.
 */
class EbMedicalFuncData(
    @b_2("fucdoctor")
    val fucDoctor: Int?,
    @b_2("fucdoctorpdf")
    val fucDoctorPdf: Int?,
    @b_2("fuclab")
    val fucLab: Int?,
    @b_2("fuchosp")
    val fucHosp: Int?
) : JsonSerializable
