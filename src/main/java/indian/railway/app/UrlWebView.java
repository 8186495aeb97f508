/*
 * Shows the page named by the "URL" intent extra in a WebView, with the "title" extra as the
 * activity title. onCreate requests the progress window feature, sets up the action bar and
 * clients, and shows a disclaimer dialog when the "foodUrl" extra is true. It then loads the URL
 * and a script that hides the element with id 'header', and turns on JavaScript, form saving,
 * database and DOM storage, with the cache bypassed. The back key and the up button both close the
 * activity.
 */
package indian.railway.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;

public class UrlWebView extends Activity {

	final Activity activity = this;
	ActionBar actionBar;
	android.webkit.WebView webView;
	String url;
	String pageTitle;
	int errorState = 0;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before content is added, so it comes ahead of
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_PROGRESS);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.url_webview);
		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.ab_color)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		webView = (android.webkit.WebView) findViewById(R.id.webView1);

		// getExtras() is used without a null check, so the activity has to be started with extras
		// carrying "URL" and "title".
		url = getIntent().getExtras().getString("URL");

		webView = (android.webkit.WebView) findViewById(R.id.webView1);

		setTitle(getIntent().getExtras().getString("title"));
		pageTitle = getIntent().getExtras().getString("title");

		webView.setWebViewClient(new UrlWebViewClient(this));

		// getBoolean returns false when "foodUrl" is absent, so the disclaimer appears only when
		// the caller sets it to true.
		if (getIntent().getExtras().getBoolean("foodUrl")) {
			new AlertDialog.Builder(this)
					.setTitle("Disclaimer")
					.setMessage(
							"The food booking is done by third party website 'OMitra'"
									+ "\n" + "\n"
									+ " Live Train Status app is "
									+ "not responsible for any order " + "related queries.")
					.setPositiveButton("OK", new UrlDialogDismissListener(this)).show();
		}

		webView.setWebChromeClient(new UrlChromeClient(this));

		webView.loadUrl(url);
		// This javascript: URL looks up the element with id 'header' in the page and sets its
		// display to 'none'.
		webView.loadUrl("javascript:var con = document.getElementById('header');"
				+ "con.style.display = 'none'; ");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setNeedInitialFocus(true);

		webView.getSettings().supportZoom();
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// This replaces the UrlWebViewClient set earlier, so only UrlErrorClient gets
		// WebViewClient callbacks from here on.
		webView.setWebViewClient(new UrlErrorClient(this));
	}

	int loadCount = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down action of the back key is handled. Returning true consumes it after
		// finish(), so it never reaches the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;

			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}
}
