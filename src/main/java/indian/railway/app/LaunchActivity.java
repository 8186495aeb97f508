/*
 * Serves as the home menu. On create it reads a private preferences file, starts a background
 * service unless opt_out is set, shows the terms dialog on the first run, stores fixed ad timing
 * values and adds a banner ad. Thirteen buttons share one click handler, which opens a screen by
 * view id and adds an extra that picks the target's mode. Most network features first check
 * connectivity: some open their screen anyway with a "Turn on Internet" toast, and two show only
 * the toast. The back key and the share menu open rating dialogs whose actions live in separate
 * listener classes.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.oneaudience.sdk.OneAudience;

/**
 * One onClick serves every button, which is why the ids are all handled in a single switch.
 */
public class LaunchActivity extends Activity implements View.OnClickListener {
	ActionBar actionBar;
	NetworkChecker networkChecker;
	private Button searchButton;
	private Button liveStationButton;
	private Button searchAllButton;
	private Button betweenButton;
	private Button betweenAvailButton;
	private Button searchOption1Button;
	private Button searchOption4Button;
	private Button pnrButton;
	private Button currentBookingButton;
	private Button berthMapButton;
	private Button walletButton;
	private Button moreButton;
	private Button foodButton;
	/**
	 * The "your_prefs" file holds firstTime, opt_out, exit_key and the ad timing values read and
	 * written here.
	 */
	SharedPreferences preferences;
	private AdManager adManager;
	private com.google.android.gms.ads.AdView adView;
	private LinearLayout adContainer;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.launch_layout);

		preferences = getSharedPreferences("your_prefs",
				Context.MODE_PRIVATE);
		// Runs on every create, before the opt-out check below.
		OneAudience.init(this, "YOUR_ONEAUDIENCE_APP_KEY");
		// A missing opt_out reads as 0, so the service starts unless the flag has been set to some
		// other value.
		if (preferences.getInt("opt_out", 0) == 0)
			startAnagogService();
		showTermsDialog(preferences);
		// Runs on every create, so the stored ad times are always reset to 40 and 80.
		saveAdTimes();

		// Defining action bar background color
		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));

		PrefsHelper.saveTimeCreated(this);
		PrefsHelper.setFirstShown(this, false);

		// Load ads
		adContainer = (LinearLayout) findViewById(R.id.adcontainer);
		adManager = new AdManager();
		adView = adManager.getBannerAd();
		adContainer.addView(adView);

		// Each id Button1 to Button13 must exist in launch_layout. A missing one gives a null
		// view, and setting its listener below would throw.
		searchButton = (Button) findViewById(R.id.Button1);
		liveStationButton = (Button) findViewById(R.id.Button2);
		searchAllButton = (Button) findViewById(R.id.Button3);
		betweenButton = (Button) findViewById(R.id.Button4);
		betweenAvailButton = (Button) findViewById(R.id.Button5);
		searchOption1Button = (Button) findViewById(R.id.Button6);
		searchOption4Button = (Button) findViewById(R.id.Button7);
		pnrButton = (Button) findViewById(R.id.Button8);
		currentBookingButton = (Button) findViewById(R.id.Button9);
		berthMapButton = (Button) findViewById(R.id.Button10);
		walletButton = (Button) findViewById(R.id.Button11);
		moreButton = (Button) findViewById(R.id.Button12);
		foodButton = (Button) findViewById(R.id.Button13);

		// Button listener
		searchButton.setOnClickListener(this);
		liveStationButton.setOnClickListener(this);
		searchAllButton.setOnClickListener(this);
		betweenButton.setOnClickListener(this);
		betweenAvailButton.setOnClickListener(this);
		searchOption1Button.setOnClickListener(this);
		searchOption4Button.setOnClickListener(this);
		pnrButton.setOnClickListener(this);
		currentBookingButton.setOnClickListener(this);
		berthMapButton.setOnClickListener(this);
		walletButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		foodButton.setOnClickListener(this);
	}

	/**
	 * firstTime is 0 when absent, so the dialog shows until something stores another value.
	 * Nothing here writes it; the editor is handed to the OK listener. The dialog can't be
	 * cancelled, so the user must pick one of its two buttons.
	 */
	private void showTermsDialog(SharedPreferences preferences) {
		int first = preferences.getInt("firstTime", 0);
		SharedPreferences.Editor editor = preferences.edit();
		if (first == 0) {
			// FIRST TIME
			new AlertDialog.Builder(
					LaunchActivity.this).setTitle("Terms of Use")
					.setMessage(
							"Usage of the app(by clicking 'OK') implies that you agree to these terms, which may also be viewed later by selecting 'Terms Of Use' from the more options")
					.setPositiveButton("OK", new FirstTimeDismissListener(this, editor))
					.setNegativeButton("Review Terms", new PrivacyPolicyListener(this))
							.setCancelable(false).show();
		}
		
	}

	/**
	 * Uses an explicit intent, with this app's package and a fixed class name. The service
	 * therefore has to be declared in this app's manifest under that name.
	 */
	private void startAnagogService() {
		Intent intent = new Intent();
		intent.setAction("anagog.pd.service.MobilityService");
		intent.setClassName(this.getPackageName(),
				"anagog.pd.service.MobilityService");
		startService(intent);
	}

	/**
	 * apply writes asynchronously, so a read straight after may already see the new values in
	 * memory while the disk write finishes later.
	 */
	public void saveAdTimes() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("ad1_time", 40);
		editor.putInt("ad2_time", 80);
		editor.apply();
	}

	// Button Click listener

	@Override
	public void onClick(View v) {

		// check for button-click event

		switch (v.getId()) {

		// The option extra picks the TrainSearch mode; this button passes "2". When offline, the
		// screen still opens and the toast appears over it.
		case R.id.Button1:

			// A new checker is made on each click, so the check reflects the connection at that
			// moment.
			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {

				Intent i = new Intent(getApplicationContext(),
						TrainSearch.class);
				i.putExtra("option", "2");

				startActivity(i);
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();

			} else {
				Intent i = new Intent(getApplicationContext(),
						TrainSearch.class);
				i.putExtra("option", "2");

				startActivity(i);

			}

			break;

		// With no connection this button only shows the toast and opens nothing.
		case R.id.Button2:

			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				Intent i = new Intent(getApplicationContext(),
						LiveStation.class);
				startActivity(i);
			}

			break;

		// TrainSearch with option "0"; it opens whether or not there is a connection.
		case R.id.Button3:

			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {

				Intent i = new Intent(getApplicationContext(),
						TrainSearch.class);
				i.putExtra("option", "0");
				startActivity(i);
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				Intent i = new Intent(getApplicationContext(),
						TrainSearch.class);
				i.putExtra("option", "0");
				startActivity(i);
			}

			break;

		// TrainBetween gets avail "0" here and "1" from Button5, which picks its mode.
		case R.id.Button4:

			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {

				Intent i = new Intent(getApplicationContext(),
						TrainBetween.class);
				i.putExtra("avail", "0");
				startActivity(i);
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				Intent i = new Intent(getApplicationContext(),
						TrainBetween.class);
				i.putExtra("avail", "0");
				startActivity(i);
			}

			break;
		case R.id.Button5:

			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {
				Intent i = new Intent(getApplicationContext(),
						TrainBetween.class);
				i.putExtra("avail", "1");
				startActivity(i);

				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				Intent i = new Intent(getApplicationContext(),
						TrainBetween.class);
				i.putExtra("avail", "1");

				startActivity(i);
			}

			break;
		// Option "1" here and option "4" from Button7 go to the same TrainSearch screen in
		// different modes.
		case R.id.Button6:

			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {
				Intent i = new Intent(getApplicationContext(),
						TrainSearch.class);
				i.putExtra("option", "1");

				startActivity(i);
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				Intent i = new Intent(getApplicationContext(),
						TrainSearch.class);
				i.putExtra("option", "1");

				startActivity(i);
			}

			break;
		case R.id.Button7:

			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {

				Intent i = new Intent(getApplicationContext(),
						TrainSearch.class);
				i.putExtra("option", "4");

				startActivity(i);
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				Intent i = new Intent(getApplicationContext(),
						TrainSearch.class);
				i.putExtra("option", "4");
				startActivity(i);
			}

			break;

		// PNRActivity receives method "1" and opens even when offline.
		case R.id.Button8:

			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {

				Intent i = new Intent(getApplicationContext(),
						PNRActivity.class);
				i.putExtra("method", "1");

				startActivity(i);
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				Intent i = new Intent(getApplicationContext(),
						PNRActivity.class);
				i.putExtra("method", "1");
				startActivity(i);
			}

			break;
		// Like Button2, with no connection this only shows the toast.
		case R.id.Button9:

			networkChecker = new NetworkChecker(getApplicationContext());
			if (!networkChecker.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				Intent i = new Intent(getApplicationContext(),
						CurrentBooking.class);
				startActivity(i);
			}

			break;

		// Berth map, wallet, food ordering and more options open without any connectivity check.
		case R.id.Button10:
			Intent i = new Intent(getApplicationContext(), BerthMap.class);
			startActivity(i);

			break;
		case R.id.Button11:
			Intent walletIntent = new Intent(getApplicationContext(),
					Wallet.class);
			startActivity(walletIntent);

			break;
		case R.id.Button13:

			// UrlWebView receives the page address, a title and a foodUrl flag set to true.
			Intent foodIntent = new Intent(getApplicationContext(),
					UrlWebView.class);
			foodIntent
					.putExtra("URL",
							"http://omitra.in/Services/FoodOnPnr.html?p_name=ExamplePartner&p_token=YOUR_PARTNER_TOKEN&p_source=Web");
			foodIntent.putExtra("title", "Order Food in Train");
			foodIntent.putExtra("foodUrl", true);
			startActivity(foodIntent);

			break;
		case R.id.Button12:
			Intent moreIntent = new Intent(getApplicationContext(),
					MoreOptions.class);
			startActivity(moreIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.share_menu, menu);
		// Returning true makes the inflated share menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_share:
			// A share or rate dialog. Each button's action lives in its listener class.
			new AlertDialog.Builder(this)
					.setTitle("indian Railay App")
					.setMessage(
							"Your rating or recommendation encourages us to develop a better app for you. Please Share or rate this app a five star.")
					.setPositiveButton("Share it", new ShareAppListener(this))
				.setNegativeButton("Rate us", new RateAppThanksListener(this)).show();

			return true;

		default:

			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With exit_key 0 (or absent), back shows a rating dialog and does not finish; the No and
		// Yes listeners decide what happens next. Any other value finishes at once. Either way the
		// key is consumed by returning true.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			int exitStatus = preferences.getInt("exit_key", 0);

			if (exitStatus == 0) {

				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Rate us 5 Stars !!")
						.setMessage("Please rate us 5 star if you like our app.")
						.setNegativeButton("No", new ExitDialogListener(this))
						.setPositiveButton("Yes", new RateAppListener(this))
						.show();

			} else {
				finish();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before the manager is released, since adView came from
		// adManager.
		adView.destroy();
		adManager.release();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// onRestart runs only when coming back from a stopped state, so the due-ad check is
		// skipped on first launch.
		adManager.showAdIfDue(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume fetches a banner again and adds it to the container.
		adView = adManager.getBannerAd();
		adContainer.addView(adView);
	}

}
