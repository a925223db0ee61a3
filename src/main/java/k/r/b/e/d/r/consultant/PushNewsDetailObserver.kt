package k.r.b.e.d.r.consultant

import com.soltalio.yflink.network.model.push.PushNewsDetailResponse
import com.google.gson.reflect.TypeToken

/**
 * Binds TypeToken to PushNewsDetailResponse and adds no behavior of its own.
 */
class PushNewsDetailObserver : TypeToken<PushNewsDetailResponse>()
