package k.r.b.e.d.r.consultant

import com.soltalio.yflink.network.model.push.PushDorraToResponse
import k.g.b.c.h_2

/**
 * Binds h_2 to PushDorraToResponse and adds no behavior of its own.
 */
class DorraToObserver : h_2<PushDorraToResponse>()
