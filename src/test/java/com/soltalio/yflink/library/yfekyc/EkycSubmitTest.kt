/*
 * Robolectric tests in Kotlin for the eKYC audit trail and submit. The first two tests register
 * AuditLogReceiver as the class the capture SDK broadcasts to and reset the static
 * AuditLogBroadcastManager instance. They send broadcasts through the manager and, after idling
 * the main looper, read what AuditTracker recorded. Each test restores the receiver class, the
 * manager and the tracker's fields in finally, because all three live for the whole process and
 * would leak into the next test. The third test submits through EkycViewModel with no signed-in
 * session and waits for one of its two callbacks.
 */
package com.soltalio.yflink.library.yfekyc

import android.os.Looper
import app.account.session.AccountTestSupport
import app.network.response.ApiException
import app.trade.model.TelleTroRequest
import audit.log.tracking.AuditTracker
import com.google.gson.JsonObject
import com.soltalio.yflink.library.yfekyc.viewmodel.EkycViewModel
import com.telletro.card.utils.AuditLogBroadcastManager
import com.telletro.ekyc.utils.AuditLogReceiver
import com.telletro.utils.IntegrateHKIDApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** I2: the capture's audit broadcasts reach their receiver and its report, and a submit the backend refuses ends in the failure, not the completion. */
@RunWith(RobolectricTestRunner::class)
class EkycSubmitTest {
    /**
     * signIn = false leaves no session; server.backend is the stub whose requestLog the last test
     * reads.
     */
    @get:Rule val server = AccountTestSupport.Server(signIn = false)

    @Test
    fun captureAuditBroadcastReachesItsReceiver() {
        // the receiver class the capture screen hands the SDK, and a manager that reads it
        IntegrateHKIDApi.setAuditLogReceiverClass(AuditLogReceiver::class.java)
        // Clearing the cached instance makes getInstance build a new manager that reads the
        // receiver class set just above.
        AuditLogBroadcastManager.instance = null
        try {
            AuditLogBroadcastManager.getInstance().setCard0StartTime(RuntimeEnvironment.getApplication())
            // Broadcasts reach their receiver through the main looper, so the receiver runs only
            // once the looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            // firstStepTime starts at 0, since each finally resets it, so any positive value was
            // set by the receiver.
            assertTrue(AuditTracker.getInstance().firstStepTime > 0)
        } finally {
            IntegrateHKIDApi.setAuditLogReceiverClass(null)
            AuditLogBroadcastManager.instance = null
            AuditTracker.getInstance().firstStepTime = 0
        }
    }

    @Test
    fun endAndCountBroadcastsAreWrittenToTheReport() {
        IntegrateHKIDApi.setAuditLogReceiverClass(AuditLogReceiver::class.java)
        AuditLogBroadcastManager.instance = null
        val tracker = AuditTracker.getInstance()
        try {
            val app = RuntimeEnvironment.getApplication()
            AuditLogBroadcastManager.getInstance().setCard0StartTime(app)
            AuditLogBroadcastManager.getInstance().logEndTimeOfCard0(app)
            AuditLogBroadcastManager.getInstance().setCard0ScanCount(app)
            shadowOf(Looper.getMainLooper()).idle()
            // The report keeps the start formatted by AuditTracker.formatTimestamp and the count
            // as text, so each is compared with the tracker's raw field converted the same way.
            assertEquals(AuditTracker.formatTimestamp(tracker.firstStepTime), tracker.report.firstStepStart)
            assertTrue(tracker.report.firstStepEnd >= tracker.report.firstStepStart)
            assertEquals(tracker.firstStepCount.toString(), tracker.report.firstStepCount)
        } finally {
            IntegrateHKIDApi.setAuditLogReceiverClass(null)
            AuditLogBroadcastManager.instance = null
            tracker.firstStepTime = 0
            // Both the time and the count are reset, so the next test starts from zero.
            tracker.firstStepCount = 0
        }
    }

    @Test
    fun submitTheBackendRefusesEndsInTheFailureNotTheCompletion() {
        var completed = false
        var error: Throwable? = null
        // no session: the stand-in refuses the submit with the session code
        EkycViewModel().submitEkycInformation("R0001", TelleTroRequest(JsonObject()), { completed = true }, { error = it })
        // Waits until either callback fires, so a wrong completion shows up as a failed
        // assertFalse rather than a timeout.
        AccountTestSupport.await { error != null || completed }

        assertFalse(completed)
        // The cast fails the test if the error is not an ApiException, and the code must be
        // 200010.
        assertEquals(200010, (error as ApiException).code)
        // The request log shows the submit actually reached the server with the reference number
        // in its path.
        assertTrue(server.backend.requestLog.contains("POST /v1/mma/connect/ekyc/R0001/submit"))
    }
}
