/*
 * Browses a fixed mobile enquiry site in a WebView, with home, refresh, back and forward image
 * buttons. onCreate requests the progress feature before setting content and registers this
 * activity as the click listener for the four buttons. It installs a chrome client and a page
 * client, loads homeUrl and then a script that hides the element with id 'header', and sets the
 * web settings. onClick maps each button id to loadUrl(homeUrl), reload, goBack or goForward. When
 * there is no history in that direction, it shows a toast. The back key and the up button finish
 * the activity rather than step back through the pages.
 */
package indian.railway.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.Toast;

public class WebView extends Activity implements View.OnClickListener {
	/**
	 * The start page, loaded in onCreate and again whenever the home button is pressed.
	 */
	String homeUrl = "http://enquiry.indianrail.gov.in/mntes/";

	final Activity activity = this;
	ActionBar actionBar;
	int errorOccurred = 0;
	SharedPreferences preferences;

	android.webkit.WebView webView;
	private ImageButton prevButton;
	private ImageButton nextButton;
	private ImageButton refreshButton;
	private ImageButton homeButton;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Has to come before setContentView, since window features cannot be requested once
		// content is added.
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_view);
		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.ab_color)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		webView = (android.webkit.WebView) findViewById(R.id.webView1);

		preferences = getSharedPreferences("your_prefs", MODE_PRIVATE);

		homeButton = (ImageButton) findViewById(R.id.home);
		refreshButton = (ImageButton) findViewById(R.id.refresh);
		prevButton = (ImageButton) findViewById(R.id.prev);
		nextButton = (ImageButton) findViewById(R.id.next);

		homeButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		webView = (android.webkit.WebView) findViewById(R.id.webView1);

		setTitle("Mobile Site");

		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.setWebViewClient(new UrlLoadingClient(this));

		webView.loadUrl(homeUrl);

		// Runs script in the page that hides the element with id 'header' by setting its display
		// to 'none'.
		webView.loadUrl("javascript:var con = document.getElementById('header');con.style.display = 'none'; ");

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setNeedInitialFocus(true);
		webView.getSettings().supportZoom();
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// This replaces the WebViewClient set earlier, so only ErrorPageClient gets WebViewClient
		// callbacks. The chrome client set earlier stays in place.
		webView.setWebViewClient(new ErrorPageClient(this));
	}

	int loadCount = 0;



	@Override
	public void onClick(View v) {
		// Only four views are registered in onCreate: home, refresh, prev and next.
		switch (v.getId()) {

		case R.id.home:
			webView.loadUrl(homeUrl);
			break;

		// R.id.reload shares the refresh branch, so any view with that id sent here also reloads
		// the current page.
		case R.id.reload:
		case R.id.refresh:
			webView.reload();
			break;

		case R.id.prev:
			// canGoBack guards goBack. With no earlier page, the user gets a short toast and
			// nothing else happens.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				Toast.makeText(this, "Can not go back", 
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.next:
			// Same rule as prev: forward history has to exist, or only the toast appears.
			if (webView.canGoForward()) {
				webView.goForward();
			} else {
				Toast.makeText(this, 
						"Can not go forward", Toast.LENGTH_SHORT).show();

			}
			break;

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity on key down even when the page has history. Stepping back
		// through pages happens only through the prev button.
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
