/*
 * A JsonSerializable type with no fields, so Gson skips every key of a JSON object decoded into
 * it.
 */
package com.soltalio.yflink.network.model

import cn.belnorex.yflifebase.net.JsonSerializable

class EmptyData : JsonSerializable {

}
