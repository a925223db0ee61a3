package app.root

import android.content.Context

/**
 * The app context of the security checks (RootDetector), set once at startup by RootComponent.init.
 */
object AppSecure {
    lateinit var context: Context
}
