/*
 * A JsonSerializable type with no fields, so a reply decoded into it keeps no values.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class BusPasswordModifyData(
): JsonSerializable {
}
