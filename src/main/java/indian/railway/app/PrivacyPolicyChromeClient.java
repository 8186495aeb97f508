package indian.railway.app;

import android.webkit.WebChromeClient;

class PrivacyPolicyChromeClient extends WebChromeClient {
	
	final PrivacyPolicyWebView view;
	
	PrivacyPolicyChromeClient(final PrivacyPolicyWebView privacyPolicyWebView) {
		this.view = privacyPolicyWebView;
	}
	
    @Override
    public void onProgressChanged(final android.webkit.WebView view2, final int progress) {
        view.context.setTitle("Loading...");
        // progress runs 0 to 100; times 100 gives the window's 0 to 10000 scale, e.g. 45 becomes
        // 4500.
        view.context.setProgress(progress * 100);
        if(progress == 100) {
            view.context.setTitle("Privacy Policy");
            // retryCount only ever moves from 0 to 1 here.
            if(view.retryCount == 0) {

                view.retryCount++;
            }
        }
    }
}
