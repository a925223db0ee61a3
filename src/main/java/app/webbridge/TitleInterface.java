/*
 * Exposed to page script so the page can report its title; the value is moved onto the WebView's
 * thread and handed to UrlRunnable.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

public class TitleInterface {
    public TitleListener<String> title;

    public interface TitleListener<T> {

    }

    public TitleInterface(TitleListener<String> listener) {
        this.title = listener;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        if(this.title != null) {
            // The listener must be a WebViewBridge.TitleReceiver or this cast throws.
            // JavascriptInterface methods run off the UI thread, hence the post.
            WebViewBridge.TitleReceiver receiver = (WebViewBridge.TitleReceiver) this.title;
            receiver.getBridge().webView.post(new UrlRunnable(receiver, title));
        }
    }
}
