/*
 * Loads every URL the WebView navigates to in that same view and returns true, so following a link
 * keeps the page inside the app.
 */
package indian.railway.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlWebViewClient extends WebViewClient {
    final UrlWebView webView;

    UrlWebViewClient(UrlWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
