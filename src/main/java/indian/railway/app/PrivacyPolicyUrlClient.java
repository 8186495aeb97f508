package indian.railway.app;

import android.webkit.WebViewClient;

class PrivacyPolicyUrlClient extends WebViewClient {

	final PrivacyPolicyWebView view;
	
	PrivacyPolicyUrlClient(final PrivacyPolicyWebView privacyPolicyWebView) {
		this.view = privacyPolicyWebView;
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(final android.webkit.WebView view2, final String url) {
        // Returning true after loadUrl keeps every link inside this WebView.
        view2.loadUrl(url);
        return true;
    }
}
