package app.route.hooks

import com.alibaba.android.arouter.facade.Postcard

/** No-op configuration lambda for an ARouter [Postcard]. */
internal object PostcardConfigurer : (Postcard) -> Unit {
    /**
     * Leaves the postcard untouched; one shared instance serves every caller.
     */
    override fun invoke(postcard: Postcard) {
    }
}
