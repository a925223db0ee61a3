package com.microsoft.windowsazure.messaging;

/*
 * Stand-in for the Notification Hubs REST connection. There is no hub behind it: every request is
 * answered with an empty Atom feed, so a refresh finds no registrations on the hub.
 */
public class Connection {
    private final String connectionString;

    public Connection(String connectionString) {
        this.connectionString = connectionString;
    }

    public String executeRequest(String resource, String content, String contentType, String method, Object... extraHeaders) {
        return "<feed xmlns=\"http://www.w3.org/2005/Atom\"></feed>";
    }
}
