/*
 * Keeps every link navigation inside the same WebView: it loads the URL itself and returns true so
 * the system does not handle it.
 */
package indian.railway.app;

import android.webkit.WebViewClient;

class PrivacyPolicyUrlClient extends WebViewClient {

	final PrivacyPolicyWebView activity;
	
	PrivacyPolicyUrlClient(final PrivacyPolicyWebView privacyPolicyWebView) {
		this.activity = privacyPolicyWebView;
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(final android.webkit.WebView view, final String url) {
        view.loadUrl(url);
        return true;
    }
}
