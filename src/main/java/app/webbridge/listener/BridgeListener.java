package app.webbridge.listener;

import java.util.List;

import app.webbridge.api.IdRes;

/**
 * What an H5 screen (JockeyWebActivity and its subclasses) tells the bridge: the page title, the
 * names of the JS APIs it serves, its cache mode, the failed view, extra User-Agent text and the
 * links it handles itself. It is the bridge's {@link IdRes} seen from the screen's side.
 */
public interface BridgeListener extends IdRes {
    void onReceivedTitle(String title);

    List<String> getJsApiNames();

    int getCacheMode(String url);

    void showFailedView();

    String getExtraInfo();

    boolean shouldOverrideUrlLoading(String url);

    @Override
    default String getUserAgent() {
        return getExtraInfo();
    }

    @Override
    default List<String> getHostWhitelist() {
        return getJsApiNames();
    }

    @Override
    default void handleExternalUrl(String url) {
        shouldOverrideUrlLoading(url);
    }

    @Override
    default void onLoadError() {
        showFailedView();
    }
}
