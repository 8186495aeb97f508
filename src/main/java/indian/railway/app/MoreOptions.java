/*
 * Menu screen whose buttons open lists of cancelled, diverted and rescheduled trains, a web page
 * screen and the privacy policy. onCreate binds all five buttons to the single onClick handler,
 * which switches on the view id. Every target except the privacy policy first checks connectivity
 * and stays on this screen with a toast when offline. An interstitial ad is obtained in onCreate
 * and offered again through showAdIfDue each time the activity restarts.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class MoreOptions extends Activity implements
		View.OnClickListener {

	private Button cancelledButton, divertedButton, reschButton, webButton, privacyButton;
	private SharedPreferences prefs;

	NetworkChecker networkChecker;
	ActionBar actionBar;
	private AdManager adManager;
	private com.google.android.gms.ads.InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_launch);
		// User preferences
		prefs = getSharedPreferences("your_prefs", MODE_PRIVATE);
		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.ab_color)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		adManager = new AdManager();
		interstitialAd = adManager
		.getInterstitialAd(getApplicationContext());
		
		
		cancelledButton = (Button) findViewById(R.id.button1);
		divertedButton = (Button) findViewById(R.id.button2);
		reschButton = (Button) findViewById(R.id.button3);
		webButton = (Button) findViewById(R.id.button4);
		privacyButton = (Button) findViewById(R.id.button6);
		cancelledButton.setOnClickListener(this);
		divertedButton.setOnClickListener(this);
		reschButton.setOnClickListener(this);
		webButton.setOnClickListener(this);
		privacyButton.setOnClickListener(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
	}

	@Override
	public void onRestart() {
		// onRestart runs when the user comes back after this activity was stopped, e.g. when
		// returning from one of the opened screens. The ad check therefore happens on the way
		// back, not on first launch.
		super.onRestart();
		adManager.showAdIfDue(getApplicationContext());
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.button1:
			// A new checker per tap reads connectivity at tap time, and the early return skips
			// startActivity.
			networkChecker = new NetworkChecker(getApplicationContext());
			if(!networkChecker.isConnected()){
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();
				return;
			}
			Intent cancelledIntent = new Intent(getApplicationContext(),
					CancelledTrains.class);
			startActivity(cancelledIntent);
			break;

		case R.id.button2:
			networkChecker = new NetworkChecker(getApplicationContext());
			if(!networkChecker.isConnected()){
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();
				return;
			}
			Intent divertedIntent = new Intent(getApplicationContext(),
					DivertedTrains.class);
			startActivity(divertedIntent);
			break;

		case R.id.button3:
			networkChecker = new NetworkChecker(getApplicationContext());
			if(!networkChecker.isConnected()){
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();
				return;
			}
			Intent reschIntent = new Intent(getApplicationContext(),
					ReschTrains.class);
			startActivity(reschIntent);
			break;

		case R.id.button4:
			networkChecker = new NetworkChecker(getApplicationContext());
			if(!networkChecker.isConnected()){
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();
				return;
			}
			Intent webIntent = new Intent(getApplicationContext(),
					WebView.class);
			startActivity(webIntent);
			break;
			
		// The privacy policy opens without any connectivity check.
		case R.id.button6:
			Intent privacyIntent = new Intent(getApplicationContext(),
					PrivacyPolicyWebView.class);
			startActivity(privacyIntent);
			
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isOptionSelected = true;
		switch (item.getItemId()) {
		// Up closes this screen; any other item goes to the superclass.
		case android.R.id.home:
			finish();
			break;
		default:
			isOptionSelected = super.onOptionsItemSelected(item);
			break;
		}
		return isOptionSelected;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
