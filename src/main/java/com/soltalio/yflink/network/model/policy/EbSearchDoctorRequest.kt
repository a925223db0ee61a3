/*
 * Builds a doctor search request as a string-keyed map, so each argument is stored under its
 * lowercase wire key instead of through annotated fields.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

class EbSearchDoctorRequest(
    ebClientId: String = "",
    area: String? = null,
    specialtyList: List<String>? = null,
    doctorName: String? = null,
    latitude: Double? = null,
    longitude: Double? = null,
    start: Int? = null,
    count: Int? = null
) : JsonSerializable, HashMap<String, Any?>() {
    /**
     * All eight keys are always put, so omitted arguments remain as entries with null values.
     */
    init {
        this["ebclientid"] = ebClientId
        this["area"] = area
        this["specialtylist"] = specialtyList
        this["doctorname"] = doctorName
        this["latitude"] = latitude
        this["longitude"] = longitude
        this["start"] = start
        this["count"] = count
    }
}
