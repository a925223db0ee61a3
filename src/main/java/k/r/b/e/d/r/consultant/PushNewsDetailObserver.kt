package k.r.b.e.d.r.consultant

import com.soltalio.yflink.network.model.push.PushNewsDetailResponse
import k.g.b.c.h_2

/**
 * Binds h_2 to PushNewsDetailResponse and adds no behavior of its own.
 */
class PushNewsDetailObserver : h_2<PushNewsDetailResponse>()
