package com.microsoft.windowsazure.messaging;

/* Stand-in for a Notification Hubs template registration. */
public class TemplateRegistration extends Registration {
    public TemplateRegistration(String notificationHubPath) {
        super(notificationHubPath);
    }
}
