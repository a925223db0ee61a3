package com.google.firebase.messaging;

/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging), which no
 * registry here serves. Nothing delivers messages to it: a test or the start command hands a
 * RemoteMessage to onMessageReceived, and onNewToken is never called by a push service.
 */

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
