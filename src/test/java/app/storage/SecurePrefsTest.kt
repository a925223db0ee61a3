package app.storage

import app.network.config.ArrayListBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the app keeps in its encrypted preferences is read back when the next start opens the store anew. */
@RunWith(RobolectricTestRunner::class)
class SecurePrefsTest {
    @Test
    fun encryptedPreferencesAreReadBackAfterARestart() {
        // the holder lives as long as the process: emptying it makes the store (and its key) load again
        SecurePrefsHolder.prefs = null
        ArrayListBuilder.putString("app_test_value", "kept")
        SecurePrefsHolder.prefs = null
        assertEquals("kept", ArrayListBuilder.getString("app_test_value", null))
    }
}
