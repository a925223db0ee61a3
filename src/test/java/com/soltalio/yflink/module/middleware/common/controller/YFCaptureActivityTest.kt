package com.soltalio.yflink.module.middleware.common.controller

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.TextureView
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.camera.CameraManager
import java.time.Duration
import app.account.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers

/**
 * The scan screen reads a code held to the camera and returns it as the scan result; a user who refuses the
 * camera is told why, and "Cancel" leaves the scan with no result.
 */
@RunWith(RobolectricTestRunner::class)
class YFCaptureActivityTest {
    /** The phone's camera list is kept across tests by Robolectric: take the camera added here away again. */
    @After
    fun removeCamera() = ShadowCamera.clearCameraInfo()

    /** Runs the main looper, letting frames pass, until the condition holds (or 10 s pass). */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** A camera preview frame (NV21: its first width x height bytes are the brightness) showing a QR code in the middle. */
    private fun frameWithQrCode(text: String, width: Int, height: Int): ByteArray {
        val side = minOf(width, height) / 2
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val frame = ByteArray(width * height * 3 / 2) { 0xFF.toByte() }
        val left = (width - side) / 2
        val top = (height - side) / 2
        for (y in 0 until side) for (x in 0 until side) {
            if (matrix.get(x, y)) frame[(top + y) * width + left + x] = 0
        }
        return frame
    }

    @Test
    fun aCodeHeldToTheCameraIsReadAndReturned() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val scan = Robolectric.buildActivity(YFCaptureActivity::class.java).setup().get()
        val preview = scan.barcodeScannerView.barcodeView

        // The phone hands the preview its surface at the size the scanner laid it out with.
        await { preview.childCount > 0 && preview.getChildAt(0).width > 0 }
        val texture = preview.getChildAt(0) as TextureView
        val surface = SurfaceTexture(0)
        texture.setSurfaceTexture(surface)
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, texture.width, texture.height)
        // The camera (opened by the scanner on its own thread) delivers frames showing a QR code.
        val cameraManager = ReflectionHelpers.getField<CameraManager>(preview.cameraInstance, "cameraManager")
        await { cameraManager.camera != null && shadowOf(cameraManager.camera).isPreviewing && cameraManager.previewSize != null }
        val size = cameraManager.previewSize
        val frame = frameWithQrCode("MPF-QR-0002", size.width, size.height)
        await {
            cameraManager.camera?.let { shadowOf(it).invokePreviewCallback(frame) }
            scan.isFinishing
        }

        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("MPF-QR-0002", shadowOf(scan).resultIntent.getStringExtra("SCAN_RESULT"))
        assertEquals("QR_CODE", shadowOf(scan).resultIntent.getStringExtra("SCAN_RESULT_FORMAT"))
    }

    @Test
    fun refusingTheCameraExplainsItAndCancelLeavesWithoutAResult() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val scan = Robolectric.buildActivity(YFCaptureActivity::class.java).setup().get()

        // The system dialog is answered with "deny".
        val request = shadowOf(scan).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(scan.permissionRejectDialog.isShowing())

        scan.permissionRejectDialog.findView<View>(R.id.rtv_left).performClick()
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).resultCode)
    }
}
