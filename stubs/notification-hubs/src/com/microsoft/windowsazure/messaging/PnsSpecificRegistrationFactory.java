package com.microsoft.windowsazure.messaging;

/* Stand-in for the Notification Hubs factory of platform-specific (here FCM) registrations. */
public final class PnsSpecificRegistrationFactory {
    public enum RegistrationType { unknown, gcm, fcm, adm, baidu }

    private static final PnsSpecificRegistrationFactory INSTANCE = new PnsSpecificRegistrationFactory();

    public final RegistrationType registrationType = RegistrationType.fcm;

    public static PnsSpecificRegistrationFactory getInstance() {
        return INSTANCE;
    }

    public Registration createNativeRegistration(String notificationHubPath) {
        return new Registration(notificationHubPath);
    }

    public TemplateRegistration createTemplateRegistration(String notificationHubPath) {
        return new TemplateRegistration(notificationHubPath);
    }

    public boolean isTemplateRegistration(String xml) {
        return xml.contains("<TemplateName>");
    }
}
