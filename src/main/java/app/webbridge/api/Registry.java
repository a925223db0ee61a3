package app.webbridge.api;

/** The bridge's table of event handlers and pending callbacks (HandlerRegistry). */
public interface Registry {
    /** Decides whether an event from a page host is accepted (WebViewBridge.HostValidator). */
    interface Listener {
    }
}
