package app.webbridge;

public class UrlRunnable implements Runnable {
    public final String url;
    public final WebViewBridge.TitleReceiver owner;

    public UrlRunnable(WebViewBridge.TitleReceiver owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        owner.getBridge().config.onReceivedTitle(url);
    }
}
