/*
 * Shows page load progress on the activity held by the app's WebView wrapper and records the first
 * completed load.
 */
package indian.railway.app;

import android.webkit.WebChromeClient;

/**
 * Object Class for showing progress of loading page. 
 */
class ProgressChromeClient extends WebChromeClient
{
	final WebView webView;
	ProgressChromeClient( final WebView webView ) {
		this.webView = webView;
	}
	
	@Override
	public void onProgressChanged(final android.webkit.WebView view, final int newProgress)
	{    
		webView.activity.setTitle("Loading...");
		// Scales 0 to 100 up to the 0 to 10000 range that Activity.setProgress uses; 50 becomes
		// 5000.
		webView.activity.setProgress(newProgress * 100);
		if(newProgress == 100) {
			webView.activity.setTitle("Mobile Site");
			if( webView.loadCount == 0)
				webView.loadCount++;
		}		
	}
}
