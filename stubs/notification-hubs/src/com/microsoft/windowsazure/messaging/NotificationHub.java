package com.microsoft.windowsazure.messaging;

/*
 * Stand-in for the Azure Notification Hubs client (com.microsoft.windowsazure.messaging), which no
 * registry here serves. It keeps the hub's local state (registration names and ids in the app's
 * preferences) and upserts registrations without reaching any hub: every upsert succeeds with the
 * registration it was given.
 */

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class NotificationHub {
    public final String notificationHubPath;
    public final String connectionString;
    public final SharedPreferences sharedPreferences;
    /** Set while the locally cached registration names must be reloaded from the hub. */
    public boolean isRefreshNeeded;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        this.notificationHubPath = notificationHubPath;
        this.connectionString = connectionString;
        this.sharedPreferences = context.getSharedPreferences("notification_hub_stand_in", Context.MODE_PRIVATE);
        this.isRefreshNeeded = !sharedPreferences.getString("__NH_STORAGE_VERSION", "").equals("1.0.0");
    }

    public String createRegistrationId() {
        return UUID.randomUUID().toString();
    }

    public void storeRegistrationId(String registrationName, String registrationId, String pnsHandle) {
        sharedPreferences.edit()
                .putString("__NH_REG_NAME_" + registrationName, registrationId)
                .putString("__NH_PNS_HANDLE", pnsHandle)
                .putString("__NH_STORAGE_VERSION", "1.0.0")
                .commit();
    }

    public Registration upsertRegistrationInternal(Registration registration) throws Exception {
        storeRegistrationId(registration.name, registration.registrationId, registration.pnsHandle);
        return registration;
    }
}
