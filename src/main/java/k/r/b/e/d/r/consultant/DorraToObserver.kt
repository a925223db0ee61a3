package k.r.b.e.d.r.consultant

import com.soltalio.yflink.network.model.push.PushDorraToResponse
import com.google.gson.reflect.TypeToken

/**
 * Binds TypeToken to PushDorraToResponse and adds no behavior of its own.
 */
class DorraToObserver : TypeToken<PushDorraToResponse>()
