/*
 * Starts Firebase push registration and logs the device out of push as the account status changes.
 * The single instance is created lazily through lazyInstance, and its init block registers the
 * status observer, so nothing is observed until lazyInstance is first read. VISITOR and LOGIN
 * start the registration service when Google Play Services is available. The session-ending events
 * post a device logout to the main thread.
 */
package app.account.session

import android.content.Intent
import app.init.BaseApplication
import app.logging.Log2
import app.network.config.ArrayListBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.soltalio.yflink.module.middleware.push.component.fcm.FirebaseRegistrationIntentService
import com.soltalio.yflink.network.model.push.DeviceLogoutRequest
import insurance.push.PushDeviceCallbacks
import mine.account.status.AccountEvent
import android.os.Handler
import android.os.Looper

class PushRegistrar private constructor() {
    fun startPushRegistration() {
        val available = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(BaseApplication.getAppContext()) == ConnectionResult.SUCCESS

        // Without Play Services the method only logs and starts no service.
        if (!available) {
            Log2.verbose("this device is not supported by Google Play Services.")
        }

        if (available) {
            Log2.log("start service to registrater firebase")
            BaseApplication.getAppContext().startService(
                Intent(BaseApplication.getAppContext(), FirebaseRegistrationIntentService::class.java)
            )
        }
    }

    private object PushRegistrarFactory : () -> PushRegistrar {
        override fun invoke(): PushRegistrar = PushRegistrar()
    }

    private class AccountStatusObserver(
        private val pushRegistrar: PushRegistrar
    ) : (AccountEvent) -> Unit {
        override fun invoke(status: AccountEvent) {
            Log2.verbose("observe account status")

            when (status) {
                AccountEvent.VISITOR,
                AccountEvent.LOGIN -> pushRegistrar.startPushRegistration()

                // The logout is posted to the main looper rather than run inline, so it runs after
                // this observer call returns.
                AccountEvent.SESSION_EXPIRED,
                AccountEvent.LOGOUT,
                AccountEvent.SESSION_KICK_OFF,
                AccountEvent.USER_UNBIND -> Handler(Looper.getMainLooper()).post {
                    logoutDevice(pushRegistrar)
                }

                else -> {}
            }
        }
    }

    init {
        AccountSessionManager.getInstance().accountProvider.observeStatus(
            AccountStatusObserver(this)
        )
    }

    companion object {
        val lazyInstance: PushRegistrar by lazy(PushRegistrarFactory)

        fun logoutDevice(@Suppress("UNUSED_PARAMETER") pushRegistrar: PushRegistrar) {
            val devicesProvider = ServiceProviders.getDevicesProvider()

            // Reads the stored Firebase token, with a default when none is saved; the request is
            // sent either way.
            val token = ArrayListBuilder.getString("firebase_token", "")

            // The request runs on the io scheduler and the PushDeviceCallbacks hooks run on the
            // main thread. The empty error consumer stops a failure from reaching RxJava's global
            // error handler after doOnError has reported it.
            devicesProvider.logoutDevice(DeviceLogoutRequest(token, "04"))
                .flatMapSingle(PushDeviceCallbacks::mapLogoutResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(PushDeviceCallbacks::onLogoutPushStart)
                .doOnNext(PushDeviceCallbacks::onLogoutPushSuccess)
                .doOnError(PushDeviceCallbacks::onLogoutPushFailure)
                .subscribe({}, {})
        }
    }
}
