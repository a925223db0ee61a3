package app.webbridge.api;

import java.util.List;

/** What the hosting screen supplies to the bridge. */
public interface IdRes {
    String getUserAgent();

    /** Hosts whose pages may call the bridge; empty allows all. */
    List<String> getHostWhitelist();

    /** A link the WebView does not load itself (tel:, mailto:, app schemes). */
    void handleExternalUrl(String url);

    void onLoadError();

    void onReceivedTitle(String title);
}
