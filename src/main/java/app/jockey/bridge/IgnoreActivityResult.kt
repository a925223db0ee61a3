/*
 * A no-op activity-result handler that drops the request code and data.
 */
package app.jockey.bridge

import android.content.Intent

/**
 * 忽略 ActivityResult
 */
internal object IgnoreActivityResult : (Int, Intent?) -> Unit {
	override fun invoke(requestCode: Int, data: Intent?) {
	}
}
