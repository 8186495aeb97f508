package indian.railway.app;

import android.webkit.WebViewClient;

class PrivacyPolicyErrorClient extends WebViewClient {

	final PrivacyPolicyWebView activity;
	
	PrivacyPolicyErrorClient(final PrivacyPolicyWebView privacyPolicyWebView) {
		this.activity = privacyPolicyWebView;
	}
	
    @Override
    public void onReceivedError(final android.webkit.WebView view, final int errorCode, final String description, final String failingUrl) {
        // Any load error swaps in the bundled asset page and sets errorState to 1.
        activity.webView.loadUrl("file:///android_asset/del.html");
        activity.errorState = 1;
    }
}
