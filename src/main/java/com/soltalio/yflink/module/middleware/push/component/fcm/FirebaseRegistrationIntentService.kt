/*
 * Asks Firebase for the current messaging token when the service handles an intent, then hands the
 * token to PushRegistrar once the asynchronous task completes.
 */
package com.soltalio.yflink.module.middleware.push.component.fcm

import android.app.IntentService
import android.content.Context
import android.content.Intent
import app.logging.Log2
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.push.PushRegistrar

class FirebaseRegistrationIntentService : IntentService("FirebaseRegistrationIntentService") {
    override fun onHandleIntent(intent: Intent?) {
        Log2.verbose("start to add successListener to firebaseInstance")
        // Add the completion listener
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
            handleTokenResult(this, task)
        }
    }

    private companion object {
        fun handleTokenResult(
            context: Context,
            tokenTask: Task<String>
        ) {
            // Reading result throws if the task failed, and !! throws on a null token. Both are
            // caught and only logged, so no registration happens in those cases.
            try {
                Log2.log("firebaseInstance listener success ,the token =  ${tokenTask.result}")
                PushRegistrar.registerFirebaseToken(
                    context,
                    tokenTask.result!!
                )
            } catch (e: Exception) {
                Log2.logThrowable(e)
            }
        }
    }
}
