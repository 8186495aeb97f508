/*
 * Handles a page load error by loading a bundled asset page into the UrlWebView's WebView. It also
 * sets that UrlWebView's errorState field to 1.
 */
package indian.railway.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlErrorClient extends WebViewClient {
    final UrlWebView webView;

    UrlErrorClient(UrlWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // The error page is loaded on the owner's webView field, not on the view passed to this
        // callback.
        webView.webView.loadUrl("file:///android_asset/del.html");
        webView.errorState = 1;
    }
}
