/*
 * Creates one shared RootComponent that holds the application context, and on every init also
 * hands that context to AppSecure. isRooted defers to RootDetector.
 */
package common.diag.root

import android.content.Context
import app.root.AppSecure
import app.root.RootDetector

/**
 * Entry of the security checks: init gives them the application context; isRooted asks RootDetector.
 */
class RootComponent private constructor(val context: Context) {

    fun isRooted(): Boolean = RootDetector.isRooted()

    companion object {
        @Volatile
        private var instance: RootComponent? = null

        @JvmStatic
        fun init(context: Context): RootComponent {
            val appContext = context.applicationContext ?: context
            AppSecure.context = appContext
            // Double-checked locking on the volatile instance means later calls return the first
            // component, even when given another context.
            return instance ?: synchronized(this) {
                instance ?: RootComponent(appContext).also { instance = it }
            }
        }
    }
}
