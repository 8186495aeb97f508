/*
 * When a load error is reported, it replaces the page in the app's WebView wrapper with the
 * bundled del.html asset and sets that wrapper's errorOccurred to 1.
 */
package indian.railway.app;

import android.webkit.WebViewClient;

/**
 * Object class for error page. 
 */
class ErrorPageClient extends WebViewClient
{
	final WebView webView;
	ErrorPageClient( WebView webView ) {
		this.webView = webView;
	}
	
	@Override
	public void onReceivedError(final android.webkit.WebView view, final int errorCode, final String description, final String failingUrl)
	{
		webView.webView.loadUrl("file:///android_asset/del.html");
		webView.errorOccurred = 1;          
	}
}
