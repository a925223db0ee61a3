package com.google.firebase.messaging;

/*
 * Stand-in for FirebaseMessaging. There is no Firebase project or push service behind it, so a
 * token can never be had: getToken() fails the way FCM does when its service is unavailable.
 */

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
