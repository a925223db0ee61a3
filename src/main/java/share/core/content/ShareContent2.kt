/*
 * Sealed base class holding the title, description and thumbnail that every content type carries.
 */
package share.core.content

import android.graphics.Bitmap

sealed class ShareContent2 {
    var title: String? = null
    var description: String? = null
    var thumbnail: Bitmap? = null
}
