/*
 * Carries a page title to the bridge config's onReceivedTitle; it is posted to the WebView so the
 * config is called on the UI thread.
 */
package app.webbridge;

public class UrlRunnable implements Runnable {
    public final String title;
    public final WebViewBridge.TitleReceiver owner;

    public UrlRunnable(WebViewBridge.TitleReceiver owner, String title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public void run() {
        owner.getBridge().config.onReceivedTitle(title);
    }
}
