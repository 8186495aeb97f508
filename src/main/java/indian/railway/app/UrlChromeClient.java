/*
 * Reports page-load progress of a UrlWebView through its activity. While loading, the title reads
 * "Loading..." and the progress bar is updated. At 100 percent the page title is restored and the
 * first completed load is counted.
 */
package indian.railway.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UrlChromeClient extends WebChromeClient {
    final UrlWebView webView;

    UrlChromeClient(UrlWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webView.activity.setTitle("Loading...");
        // WebView progress runs from 0 to 100, but Activity.setProgress uses 0 to 10000, so 45
        // becomes 4500.
        webView.activity.setProgress(newProgress * 100);

        if (newProgress == 100) {
            webView.activity.setTitle(webView.pageTitle);
            // loadCount only moves from 0 to 1, marking that at least one load has completed.
            // Later loads leave it at 1.
            if (webView.loadCount == 0) {
                webView.loadCount++;
            }
        }
    }
}
