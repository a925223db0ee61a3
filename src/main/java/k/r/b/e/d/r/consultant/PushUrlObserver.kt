package k.r.b.e.d.r.consultant

import com.soltalio.yflink.network.model.push.PushUrlResponse
import com.google.gson.reflect.TypeToken

/**
 * Binds TypeToken to PushUrlResponse and adds no behavior of its own.
 */
class PushUrlObserver : TypeToken<PushUrlResponse>()
