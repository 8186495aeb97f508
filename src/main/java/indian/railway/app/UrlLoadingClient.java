/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true marks the request as handled.
 */
package indian.railway.app;

import android.webkit.WebViewClient;

/**
 * Object class for loading url into webview
 */
class UrlLoadingClient extends WebViewClient {
	final WebView webView;
	UrlLoadingClient( final WebView webView ) {
		this.webView = webView;
	}
	
	
	@Override
	public boolean shouldOverrideUrlLoading(final android.webkit.WebView view, final String url)
	{
		view.loadUrl(url);		
		return true;		
	}
}
