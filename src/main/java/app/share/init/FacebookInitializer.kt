/*
 * Gives the Facebook SDK its application id from the params map, then initializes the SDK with the
 * given context.
 */
package app.share.init

import android.content.Context
import cn.belnorex.share.core.exception.InitializationException
import com.facebook.FacebookSdk

object FacebookInitializer : Initializer {
    override fun initialize(context: Context, params: HashMap<String, Any>) {
        // Throws when ConsumerKey is missing or not a String, so the cast below cannot fail.
        if (params["ConsumerKey"] is String == false) {
            throw InitializationException()
        }
        val consumerKey = params["ConsumerKey"] as String
        FacebookSdk.setApplicationId(consumerKey) // APP_ID
        FacebookSdk.sdkInitialize(context)
    }
}
