/*
 * A singleton click handler: builds the detail page URL from a product id and routes there with
 * the given context.
 */
package app.home.model

import android.content.Context
import app.account.session.H5PathRepository
import app.route.hooks.TaskRouter

object OpenProductAction: (Context,String) -> Unit {

    override fun invoke(context: Context,id: String) {
        //跳转路由-产品详情
        TaskRouter.navigateWithContext(context,H5PathRepository.instance.buildProductDetailUrl(id))
    }
}
