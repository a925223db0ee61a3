/*
 * Stands for a response body with no fields, typed only as JsonSerializable.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class BusPasswordResetData : JsonSerializable {
}
