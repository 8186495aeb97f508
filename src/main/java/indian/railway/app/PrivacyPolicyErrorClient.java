package indian.railway.app;

import android.webkit.WebViewClient;

class PrivacyPolicyErrorClient extends WebViewClient {

	final PrivacyPolicyWebView view;
	
	PrivacyPolicyErrorClient(final PrivacyPolicyWebView privacyPolicyWebView) {
		this.view = privacyPolicyWebView;
	}
	
    @Override
    public void onReceivedError(final android.webkit.WebView view2, final int errorCode, final String description, final String failingUrl) {
        // Any load error swaps in the bundled asset page and sets navigationCount to 1.
        view.webView.loadUrl("file:///android_asset/del.html");
        view.navigationCount = 1;
    }
}
