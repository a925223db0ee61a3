package app.product.model

import android.content.Context
import app.account.session.H5PathRepository
import app.route.hooks.TaskRouter

/**
 * Opens the detail page of the product with the given id.
 */
object ProductClickAction : ((Context, String) -> Unit) {

    /**
     * The id goes into the product detail URL unchanged, and navigation starts from the given
     * context.
     */
    override fun invoke(context: Context, id: String) {
        TaskRouter.navigateWithContext(context,
            H5PathRepository.instance.buildProductDetailUrl(id))
    }
}
