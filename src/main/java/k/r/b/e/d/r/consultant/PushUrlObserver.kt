package k.r.b.e.d.r.consultant

import com.soltalio.yflink.network.model.push.PushUrlResponse
import k.g.b.c.h_2

/**
 * Binds h_2 to PushUrlResponse and adds no behavior of its own.
 */
class PushUrlObserver : h_2<PushUrlResponse>()
