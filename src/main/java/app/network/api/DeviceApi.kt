/*
 * Registers or updates the device and logs it out through two POST endpoints. The logout call
 * returns LogoutResult directly rather than the CommonResponse wrapper that updateDevice uses, so
 * callers read its result differently.
 */
package app.network.api

import core.network.base.model.LogoutResult
import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.push.DeviceData
import com.soltalio.yflink.network.model.push.DeviceLogoutRequest
import com.soltalio.yflink.network.model.push.DeviceUpdateRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 设备 API / Device API
 */
interface DeviceApi {

    @POST("/v1/mma/cnt/devices")
    fun updateDevice(
        @Body request: DeviceUpdateRequest
    ): Observable<CommonResponse<DeviceData>>

    @POST("/v1/mma/cnt/devices/logout")
    fun logoutDevice(
        @Body request: DeviceLogoutRequest
    ): Observable<LogoutResult>
}
