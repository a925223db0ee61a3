package app.jockey.bridge

import android.content.Intent

/**
 * Passed as onResult where the raw result code and Intent are not used.
 */
object ActivityResultIgnorer : (Int, Intent?) -> Unit {
    override fun invoke(p1: Int, p2: Intent?) {
        // Intentional no-op (ignore activity result)
    }
}
