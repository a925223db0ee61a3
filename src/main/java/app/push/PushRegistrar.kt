/*
 * Registers an FCM token with a notification hub off the caller's flow, then reports the resulting
 * handle to the backend device service. registerFirebaseToken reads the cached registration id,
 * token and language tag and cancels any chain still running. It then builds an Observable whose
 * create block runs registerWithNotificationHub. The token that block emits is passed to
 * updatePnsHandle, which calls updateDevice only for a logged-in session. The single
 * registrationDisposable field is the only shared state, so each call replaces the previous chain.
 * The hub round trip is skipped when all three cached values still match the current token and
 * language.
 */
package app.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.ApiException
import app.crash.App
import app.locale.LocaleUtils2
import app.logging.Log2
import app.network.config.ArrayListBuilder
import app.network.response.IoToMainTransformer
import insurance.push.PushDeviceCallbacks
import com.microsoft.windowsazure.messaging.RegistrationGoneException
import com.soltalio.yflink.network.model.push.DeviceData
import com.soltalio.yflink.network.model.push.DeviceUpdateRequest
import app.util.AppUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import java.io.StringReader
import java.net.URLEncoder
import javax.xml.parsers.DocumentBuilderFactory
import com.microsoft.windowsazure.messaging.Connection
import com.microsoft.windowsazure.messaging.NotificationHub
import com.microsoft.windowsazure.messaging.NotificationHubEntityResolver
import com.microsoft.windowsazure.messaging.PnsSpecificRegistrationFactory
import com.microsoft.windowsazure.messaging.Registration
import org.w3c.dom.Element
import org.xml.sax.InputSource

object PushRegistrar {

    /**
     * Holds the chain from the latest registerFirebaseToken call, so the next call can dispose it
     * and stop the earlier subscription's callbacks.
     */
    private var registrationDisposable: Disposable? = null

    fun registerFirebaseToken(context: Context, newToken: String) {
        Log2.debug("firebase push: start register token")

        // These three keys are written together only after a successful upsert. A null from any of
        // them forces a fresh hub registration.
        val storedToken: String? = ArrayListBuilder.getString("firebase_token", null)
        val storedRegistrationId: String? = ArrayListBuilder.getString("registration_id", null)
        val storedLanguageTag: String? = ArrayListBuilder.getString("APP_FIREBASE_LANGUAGE_TAG", null)

        // cancel previous request if not finished
        registrationDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        // Observable.create routes any exception thrown in the registration block, such as
        // IllegalArgumentException or a failed request, to onRegisterFailed.
        registrationDisposable = Observable.create<String> {
            registerWithNotificationHub(newToken, storedRegistrationId, storedToken, storedLanguageTag, context, it)
        }.compose(IoToMainTransformer<String>())
            .flatMap {
                // The value emitted here is the registered FCM token, used as the PNS handle sent
                // to the backend.
                updatePnsHandle(context, it)
            }
            .subscribe(::onRegistered, ::onRegisterFailed)
    }

    private fun updatePnsHandle(context: Context, pnsHandle: String): ObservableSource<DeviceData> {
        // Without a login the chain ends in an error, so onRegisterFailed logs even when the hub
        // registration itself succeeded.
        return if (AccountSessionManager.getInstance().isLoggedIn()) {
            val devicePushEnable = NotificationManagerCompat.from(context).areNotificationsEnabled()
            val userId = AccountSessionManager.getInstance().getUin().toString()
            val appInstanceId = AppUtils.androidId(App.instance)
            // The notification permission is sent as 1 or 0, and a null android id is sent as an
            // empty string.
            ServiceProviders.getDevicesProvider().updateDevice(DeviceUpdateRequest(userId, pnsHandle, 2, "04", appInstanceId ?: "", if (devicePushEnable) 1 else 0, LocaleUtils2.getExternalLanguageTag()))
                .flatMap { if (it.isSuccess) Observable.just(it.data!!) else Observable.error(ApiException(it.code)) }
                .compose(IoToMainTransformer<DeviceData>())
                .doOnSubscribe(PushDeviceCallbacks::onUpdatePnsStart)
                .doOnError(PushDeviceCallbacks::onUpdatePnsFailure)
                .doOnNext(PushDeviceCallbacks::onUpdatePnsSuccess)
        } else {
            Observable.error(Throwable("not login"))
        }
    }

    private fun onRegistered(data: DeviceData) {
        Log2.debug("firebase push: " + " update pns handle && firebase registered success")
    }

    private fun onRegisterFailed(e: Throwable) {
        Log2.warn("firebase push: " + " update pns handle or firebase registered error $e")
    }

    private fun registerWithNotificationHub(
        newToken: String,
        storedRegistrationId: String?,
        storedToken: String?,
        storedLanguageTag: String?,
        context: Context,
        emitter: ObservableEmitter<String>
    ) {
        var regId = storedRegistrationId
        var registeredToken = storedToken
        var languageTag = storedLanguageTag

        val fcmToken = newToken
        val externalLanguageTag = LocaleUtils2.getExternalLanguageTag()
        Log2.verbose("firebase push: registration token = $fcmToken")

        // Example: with a cached regId, a cached token equal to newToken and an unchanged tag, no
        // request is made and the token is emitted directly. A change of language alone is enough
        // to force re-registration.
        if (regId != null && registeredToken == fcmToken && languageTag == externalLanguageTag) {
            Log2.verbose("firebase push: firebase registered successfully , regId = $regId")
        } else {
            val hub = NotificationHub("<NOTIFICATION_HUB_NAME>", "Endpoint=sb://push-hub.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=<SHARED_ACCESS_KEY>", context)
            Log2.verbose("firebase push:  attempting a new registration using firebase token = " + fcmToken + ", externalLanguageTag = " + externalLanguageTag)

            val pnsHandle = fcmToken
            val tags = arrayOf(externalLanguageTag)
            // A blank token fails the create block before any hub request is sent.
            if (AppUtils.isEmpty(pnsHandle)) {
                throw IllegalArgumentException("pnsHandle")
            }
            val registration = PnsSpecificRegistrationFactory.getInstance().createNativeRegistration(hub.notificationHubPath)
            registration.setPNSHandle(pnsHandle)
            registration.name = "\$Default"
            // There is only one tag, the current language tag, and it is left out if AppUtils.isEmpty rejects
            // it.
            for (tag in tags) {
                if (!AppUtils.isEmpty(tag)) {
                    registration.tags.add(tag)
                }
            }
            // drop the locally cached registration names and reload them from the hub
            if (hub.isRefreshNeeded) {
                // The hub's previously stored handle is tried first, so registrations tied to an
                // older token are found.
                var oldpnsHandle = hub.sharedPreferences.getString("__NH_PNS_HANDLE", "")
                // Falls back to registration.pnsHandle, and if AppUtils.isEmpty rejects both handles, nothing is
                // queried.
                if (AppUtils.isEmpty(oldpnsHandle)) {
                    oldpnsHandle = registration.pnsHandle
                }
                if (AppUtils.isEmpty(oldpnsHandle)) {
                    throw IllegalArgumentException("pnsHandle")
                }
                val editor = hub.sharedPreferences.edit()
                for (key in hub.sharedPreferences.all.keys) {
                    if (key.startsWith("__NH_REG_NAME_")) {
                        editor.remove(key)
                    }
                }
                // commit writes synchronously, so the removals are persisted before
                // storeRegistrationId below refills the name cache from the query.
                editor.commit()

                val client = Connection(hub.connectionString)

                val pnsTag: String
                // Picks the registration field to filter on from the factory's registration-type
                // ordinal. Any other ordinal, including 0, aborts with AssertionError. Example:
                // ordinal 3 gives the filter "AdmRegistrationId eq '<handle>'".
                when (PnsSpecificRegistrationFactory.getInstance().registrationType.ordinal) {
                    1, 2 -> pnsTag = "GcmRegistrationId"
                    3 -> pnsTag = "AdmRegistrationId"
                    4 -> pnsTag = "BaiduUserId-BaiduChannelId"
                    else -> throw AssertionError("Invalid registration type!")
                }

                val filter = "$pnsTag eq '$oldpnsHandle'"
                // Only the filter expression is URL-encoded, and the dollar sign is escaped so
                // Kotlin keeps it literal.
                val path = hub.notificationHubPath + "/Registrations/?\$filter=" + URLEncoder.encode(filter, "UTF-8")

                val xml = client.executeRequest(path, null, "application/atom+xml", "GET")

                val dbFactory = DocumentBuilderFactory.newInstance()
                val dBuilder = dbFactory.newDocumentBuilder()
                // The hub-specific entity resolver is set before parse, so it applies to the
                // response document.
                dBuilder.setEntityResolver(NotificationHubEntityResolver(hub))

                val doc = dBuilder.parse(InputSource(StringReader(xml)))
                doc.documentElement.normalize()

                val entries = doc.documentElement.getElementsByTagName("entry")
                for (i in 0 until entries.length) {
                    val entry = entries.item(i) as Element
                    val regXml = AppUtils.toXml(entry)
                    val storedRegistration: Registration
                    // Each entry's XML picks the template or native class before loadXml, so it is
                    // read in the matching format. storeRegistrationId then re-adds the name-to-id
                    // mapping cleared above.
                    if (PnsSpecificRegistrationFactory.getInstance().isTemplateRegistration(regXml)) {
                        storedRegistration = PnsSpecificRegistrationFactory.getInstance().createTemplateRegistration(hub.notificationHubPath)
                    } else {
                        storedRegistration = PnsSpecificRegistrationFactory.getInstance().createNativeRegistration(hub.notificationHubPath)
                    }
                    storedRegistration.loadXml(regXml, hub.notificationHubPath)
                    hub.storeRegistrationId(storedRegistration.name, storedRegistration.registrationId, storedRegistration.pnsHandle)
                }

                // With the flag false, later calls skip this query and use the refreshed cache.
                hub.isRefreshNeeded = false
            }

            // With the name set to "$Default" above, the key is "__NH_REG_NAME_$Default", and without a
            // cached id the hub creates one.
            val key = "__NH_REG_NAME_" + registration.name
            val cachedRegId = hub.sharedPreferences.getString(key, null)
            registration.registrationId = if (AppUtils.isEmpty(cachedRegId)) hub.createRegistrationId() else cachedRegId

            // If the hub reports the registration gone, a new id is created and the upsert is
            // tried once more. A second failure propagates to onError.
            var registered: Registration
            try {
                registered = hub.upsertRegistrationInternal(registration)
            } catch (ex: RegistrationGoneException) {
                registration.registrationId = hub.createRegistrationId()
                registered = hub.upsertRegistrationInternal(registration)
            }

            regId = registered.registrationId
            registeredToken = fcmToken
            languageTag = externalLanguageTag
            // The cache is written only after an upsert succeeds, so a failed attempt keeps the
            // old values and the next call retries.
            ArrayListBuilder.putString("registration_id", regId)
            ArrayListBuilder.putString("firebase_token", registeredToken)
            ArrayListBuilder.putString("APP_FIREBASE_LANGUAGE_TAG", languageTag)
        }

        // Emits exactly one value. In the skip branch registeredToken already equals fcmToken, so
        // the same string flows on either way.
        emitter.onNext(registeredToken)
    }
}
