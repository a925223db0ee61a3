/*
 * Fixes a Gson TypeToken to PushUrlResponse and declares nothing else.
 */
package k.r.b.e.d.r.consultant

import com.soltalio.yflink.network.model.push.PushUrlResponse
import com.google.gson.reflect.TypeToken

class PushUrlFallbackObserver : TypeToken<PushUrlResponse>()
