/*
 * Reports page load progress on the privacy policy screen's title bar. At 100 percent it restores
 * the title and raises loadCount.
 */
package indian.railway.app;

import android.webkit.WebChromeClient;

class PrivacyPolicyChromeClient extends WebChromeClient {
	
	final PrivacyPolicyWebView activity;
	
	PrivacyPolicyChromeClient(final PrivacyPolicyWebView privacyPolicyWebView) {
		this.activity = privacyPolicyWebView;
	}
	
    @Override
    public void onProgressChanged(final android.webkit.WebView view, final int progress) {
        activity.context.setTitle("Loading...");
        // progress runs from 0 to 100 while the window progress scale runs from 0 to 10000, so 50
        // percent becomes 5000.
        activity.context.setProgress(progress * 100);
        if(progress == 100) {
            activity.context.setTitle("Privacy Policy");
            // loadCount only ever moves from 0 to 1 here.
            if(activity.loadCount == 0) {

                activity.loadCount++;
            }
        }
    }
}
