/*
 * A callable that puts transparentContent into a given ARouter Postcard as a serializable extra
 * under "push_transparent_content".
 */
package k.r.b.e.d.r.route

import com.alibaba.android.arouter.facade.Postcard

class PushTransparentAction(
    private val transparentContent: String
) : ((Postcard) -> Unit) {
    override fun invoke(postcard: Postcard) {
        postcard.withSerializable(
            "push_transparent_content", transparentContent
        )
    }
}
