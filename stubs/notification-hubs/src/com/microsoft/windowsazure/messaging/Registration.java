package com.microsoft.windowsazure.messaging;

/*
 * Stand-in for a Notification Hubs registration: name, id, device handle and tags, read back from
 * a registration's Atom XML entry.
 */

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Registration {
    public String name;
    public String registrationId;
    public String pnsHandle;
    public final List<String> tags = new ArrayList<>();
    public final String notificationHubPath;

    public Registration(String notificationHubPath) {
        this.notificationHubPath = notificationHubPath;
    }

    public void setPNSHandle(String pnsHandle) {
        this.pnsHandle = pnsHandle;
    }

    public void loadXml(String xml, String notificationHubPath) {
        registrationId = element(xml, "RegistrationId");
        pnsHandle = element(xml, "GcmRegistrationId");
        String tagList = element(xml, "Tags");
        tags.clear();
        if (tagList != null) {
            for (String tag : tagList.split(",")) {
                if (!tag.trim().isEmpty()) {
                    tags.add(tag.trim());
                }
            }
        }
        String template = element(xml, "TemplateName");
        name = template != null ? template : "$Default";
    }

    private static String element(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }
}
