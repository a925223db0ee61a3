package k.r.b.e.d.r.consultant

import com.soltalio.yflink.network.model.push.PushUrlResponse
import k.g.b.c.h_2

/**
 * Same base and type argument as PushUrlObserver, but a distinct class.
 */
class PushUrlFallbackObserver : h_2<PushUrlResponse>()
