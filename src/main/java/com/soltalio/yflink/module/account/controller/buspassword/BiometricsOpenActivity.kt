/*
 * Runs fingerprint authentication to turn on biometrics for the signed-in user. onCreate asks
 * CipherStore for an encrypt-mode cipher keyed by the user ID, which returns the AuthSession and
 * connects BiometricsAuthCallback to this activity. onResume then starts authentication. Once
 * showFailedTip sets verifyFailed, later resumes no longer start it, and finishWithResult and
 * onDestroy cancel the session.
 */
package com.soltalio.yflink.module.account.controller.buspassword

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.platform.mobile.module.account.R
import app.account.buspassword.actions.BiometricsAuthCallback
import app.biometrics.CipherStore
import app.account.session.AccountSessionManager
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route
import javax.crypto.Cipher
import app.base.BaseActivity
import app.biometric.listener.AuthSession
import app.biometric.type.BiometricType

@Route(path = "/account/BiometricsOpenActivity")
class BiometricsOpenActivity : BaseActivity() {
    var vibrator: Vibrator? = null
    private var authController: AuthSession? = null
    /**
     * Set only by showFailedTip; once true, onResume skips authenticate, so the screen stays on
     * the failure tip.
     */
    var verifyFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_biometrics_open)

        findViewById<RoundTextView>(R.id.rtv_confirm).setOnClickListener {
            onCancelClick(this, it)
        }

        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // Reading lazyCipher.value creates the shared store on first access.
        CipherStore.lazyCipher.value.apply {
            authController = createCipher(
                    BiometricType.BIOMETRIC_TYPE_FINGERPRINT,
                    Cipher.ENCRYPT_MODE,
                    AccountSessionManager.getInstance().getUserId().toString(),
                    BiometricsAuthCallback(this@BiometricsOpenActivity)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAuthentication()
    }


    override fun onResume() {
        super.onResume()
        if (!verifyFailed) {
            authController?.authenticate()
        }
    }

    /**
     * Back is ignored, so the screen closes only through finishWithResult.
     */
    override fun onBackPressed() {
        // Back press is ignored on this screen
    }

    fun stopAuthentication() {
        authController?.cancel()
    }

    fun showFailedTip() {
        verifyFailed = true

        findViewById<LinearLayout>(R.id.ll_bus_pwd_verify_content).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_biometrics_tip).setText(R.string.resources_text_touch_id_not_recognized)
        findViewById<TextView>(R.id.tv_biometrics_sub_tip).visibility = View.GONE
    }

    fun finishWithResult(result: Int) {
        // The session is cancelled before the result is set and the activity finishes.
        stopAuthentication()
        setResult(result)
        finish()
    }

    companion object {
        /**
         * The confirm button ends the flow with RESULT_CANCELED.
         */
        private fun onCancelClick(activity: BiometricsOpenActivity, view: View?) {
            activity.finishWithResult(Activity.RESULT_CANCELED)
        }
    }
}
