package com.microsoft.windowsazure.messaging;

/* Stand-in for the hub's XML entity resolver: external entities resolve to nothing. */

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import java.io.StringReader;

public class NotificationHubEntityResolver implements EntityResolver {
    public NotificationHubEntityResolver(NotificationHub hub) {
    }

    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }
}
