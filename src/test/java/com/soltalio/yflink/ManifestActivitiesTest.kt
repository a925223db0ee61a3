/*
 * Opens every activity the package manager lists for the app, once after a fresh install with the
 * backend started and once with a signed-in backend. A third test opens the card camera screens
 * with no camera info added. openAll first fills a queue with intents that carry real extras: the
 * capture intent for each card type, plus everything the capture SDK's calls start from a plain
 * host activity. It works through that queue and then through the remaining manifest names with
 * bare intents. Activities a screen starts are added to the queue if they have not been opened
 * yet. Every throwable becomes one line of the returned list, so a failure names every broken
 * screen.
 */
package com.soltalio.yflink

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import app.home.AppTestSupport
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.library.yfekyc.constant.EkycConstant
import com.soltalio.yflink.library.yfekyc.helper.EkycCaptureHelper
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.telletro.card.model.RawDataAttribute
import com.telletro.card.model.SingleCaptureConfiguration
import com.telletro.utils.CaptureType
import com.telletro.utils.IntegrateHKIDApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSensor

/**
 * Every activity of the manifest opens without a throw, signed out and signed in, on a phone with a camera and
 * motion sensors: the capture screens with the intents the eKYC dispatch screen builds, the card screens with the
 * capture SDK's intents and the card camera screens with the intents those start; the others as their routes open
 * them. Screens whose callers always pass extras are opened with those by their own tests (listed below).
 */
@RunWith(RobolectricTestRunner::class)
class ManifestActivitiesTest {
    /**
     * These names are removed only from the manifest list, so they never receive a bare intent
     * here.
     */
    private val openedByOwnTests = setOf(
        "com.soltalio.yflink.module.message.controller.messagelist.MessageListActivity", // MessageStoreTest
        "com.soltalio.yflink.module.mine.controller.dorrato.AgreeOrRejectActivity", // DorraToDetailTest
        "com.soltalio.yflink.library.yfekyc.controller.EkycCaptureCardDispatchActivity", // EkycDispatchTest
        "cn.belnorex.share.sourceraw.sourceraw.whatsapp.WhatsappCallbackActivity") // ShareProviderTest

    @Test
    fun everyActivityOpensSignedOut() {
        AppTestSupport.freshInstall()
        // The backend runs for the whole walk so screens that make requests while signed out get
        // answers; finally stops it even when the assertion fails.
        val backend = AppTestSupport.startBackend()
        try {
            // Comparing with an empty list makes a failure print every "activity: exception" line
            // at once.
            assertEquals(emptyList<String>(), openAll())
        } finally {
            backend.stop()
        }
    }

    @Test
    fun everyActivityOpensSignedIn() {
        AppTestSupport.freshInstall()
        // Created before openAll and stopped after it, so every screen opens while the signed-in
        // backend is running.
        val signedIn = SignedInBackend()
        try {
            assertEquals(emptyList<String>(), openAll())
        } finally {
            signedIn.stop()
        }
    }

    /** On a phone without a camera each card screen's camera screen opens, stays without a scanner and closes. */
    @Test
    fun cardCameraScreensOpenWithoutACamera() {
        AppTestSupport.freshInstall()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // One capture call per capture type, each starting its card screen from host; the intents
        // are read back from host's started list below.
        CaptureType.values().forEach { IntegrateHKIDApi.capture(host, "temp/capture", -1, "EN", it, null, 1) }
        val failures = mutableListOf<String>()
        // Only the card scan screens are kept, each built with the exact intent its capture call
        // produced.
        generateSequence { shadowOf(host).nextStartedActivity }.filter { it.component!!.className.startsWith("com.telletro.card.scan.") }.toList().forEach { card ->
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(card.component!!.className) as Class<Activity>, card).setup()
            // Each camera screen the card screen started is taken through its whole lifecycle, so
            // both opening and closing must not throw.
            generateSequence { shadowOf(screen.get()).nextStartedActivity }.filter { it.component!!.className.endsWith("CardIOActivity") }.forEach { camera ->
                try {
                    @Suppress("UNCHECKED_CAST")
                    Robolectric.buildActivity(Class.forName(camera.component!!.className) as Class<Activity>, camera).setup().pause().stop().destroy()
                } catch (e: Throwable) {
                    // Failures are collected instead of thrown, so one broken camera screen does
                    // not hide the others.
                    failures += "${camera.component!!.className}: $e"
                }
            }
        }
        assertEquals(emptyList<String>(), failures)
    }

    /** Opens the screens; returns each throw as "activity: exception". */
    private fun openAll(): List<String> {
        val app = RuntimeEnvironment.getApplication()
        // Initialised here so the routes that screens use resolve in this test's application.
        ARouter.init(app)
        // One back-facing camera at 90 degrees and the two sensors give the capture screens the
        // hardware they look for.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        shadowOf(app.getSystemService(SensorManager::class.java)).apply {
            addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Six card types, each turned into its capture intent with a path, a timer value of 60 *
        // 60 = 3600 and a language.
        val queue = listOf(EkycConstant.CARD_TYPE_HK_ID2003, EkycConstant.CARD_TYPE_HK_ID2018, EkycConstant.CARD_TYPE_CN_ID_EEP,
            EkycConstant.CARD_TYPE_MACAU_ID2002, EkycConstant.CARD_TYPE_MACAU_ID2013, EkycConstant.CARD_TYPE_CN_PASSPORT).map {
            EkycCaptureHelper.getCaptureIntentByCardType(host, it, false)!!.putExtra("tlk.card.path", "temp/capture")
                .putExtra("tlk.card.timerDuration.duration", 60 * 60).putExtra("com.telletro.card.languageOrLocale", "EN")
        }.toMutableList()
        CaptureType.values().forEach { IntegrateHKIDApi.capture(host, "temp/capture", -1, "EN", it, null, 1) }
        IntegrateHKIDApi.singleCapture(host, "temp/capture", -1, SingleCaptureConfiguration().apply { cardType = CaptureType.SINGLECARD2003; sneakCardType = RawDataAttribute.CARD_FRONT }, null, 1)
        // Drains, in order, everything the SDK calls started on host; these go into the queue
        // after the card intents.
        generateSequence { shadowOf(host).nextStartedActivity }.forEach { queue += it }
        // Every manifest activity name except those opened by their own tests.
        val rest = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities
            .map { it.name }.filter { it !in openedByOwnTests }.toMutableList()
        // Starts with the queued classes, so a screen already queued is not queued again when
        // another screen starts it.
        val opened = queue.map { it.component!!.className }.toMutableSet()
        val failures = mutableListOf<String>()
        while (queue.isNotEmpty() || rest.isNotEmpty()) {
            // The queue is always drained before the next bare intent, so screens that can be
            // reached with extras get them.
            val intent = if (queue.isNotEmpty()) queue.removeAt(0) else Intent(app, Class.forName(rest.removeAt(0)))
            val name = intent.component!!.className
            // Removing the name here means a screen opened with extras is not opened a second time
            // without them.
            rest -= name
            opened += name
            try {
                @Suppress("UNCHECKED_CAST")
                val screen = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
                // Ten idles with 10 ms sleeps let main-thread and short background work finish.
                // The screens this one started are then queued only if their class is still in
                // rest and opened.add succeeds, which keeps each class to one queue entry.
                repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
                // the screens it starts on open, with the extras it passes (the card camera screens)
                generateSequence { shadowOf(screen.get()).nextStartedActivity }
                    .filter { it.component?.className in rest && opened.add(it.component!!.className) }.forEach { queue += it }
                // Each screen is closed before the next one opens, and its teardown runs inside
                // the try, so a throw there is reported too.
                screen.pause().stop().destroy()
            } catch (e: Throwable) {
                // Throwable, not Exception, so errors such as NoClassDefFoundError are reported as
                // well.
                failures += "$name: $e"
            }
        }
        return failures
    }
}
