/*
 * Turns the JSON in the "train_bw_json" intent extra into a list screen of trains running between
 * two stations. loadTrains parses the JSON's "trains" array into one string map per train in
 * trainList. setupTrainList binds those maps to the list view through a SimpleAdapter, so
 * trainList must be filled before setupTrainList runs. onCreate styles the action bar, shows the
 * given station codes as its subtitle, gets an interstitial ad from AdManager and starts
 * TrainBwLoadTask with this activity. onRestart asks AdManager to show its ad when due, and
 * onResume cancels any dialog still held in the dialog field.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainBwResult extends Activity {
	/**
	 * Rows of HashMap<String, String>, one per train, keyed by the names that setupTrainList's
	 * adapter reads.
	 */
	private ArrayList trainList;
	private JSONArray trainsArray = null;
	String toCode;
	String fromCode;
	String avail;

	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private AdManager adHelper;

	/**
	 * trainList is replaced on each call, so repeated calls don't stack rows, and a missing extra
	 * leaves an empty list rather than null. A JSONException from any missing key ends the loop,
	 * so trains parsed before the bad one stay in the list.
	 */
	final void loadTrains() {

		trainList = new ArrayList();

		Intent intent = getIntent();
		avail = intent.getStringExtra("avail");
		String trainBwJson = intent.getStringExtra("train_bw_json");
		Log.e("json", String.valueOf(trainBwJson));

		if (trainBwJson != null) {
			try {
				JSONObject jsonObj = new JSONObject(trainBwJson);
				if (jsonObj != null) {

					trainsArray = jsonObj.getJSONArray("trains");
					for (int i = 0; i < trainsArray.length(); i++) {
						JSONObject train = trainsArray.getJSONObject(i);

						String trainNo = train.getString("train_num");
						// Example: "fscode" NDLS and "tscode" BCT give the route "NDLS-BCT". The
						// station fields below add the code in parentheses, giving "New Delhi
						// (NDLS)".
						String route = train.getString("fscode") + "-"
								+ train.getString("tscode");
						String trainName = train.getString("train_name");
						String fstn = train.getString("fsname") + " ("
								+ train.getString("fscode") + ")";
						String tstn = train.getString("tsname") + " ("
								+ train.getString("tscode") + ")";
						String trainRuns = "Runs : "
								+ train.getString("run_days");
						String fstime = train.getString("dep");
						String tstime = train.getString("arr");
						String duration = "Duration  : "
								+ train.getString("duration");
						String trainType = train.getString("type");

						HashMap<String, String> train_values = new HashMap<String, String>();
						train_values.put("train_num", trainNo);
						train_values.put("route", route);
						train_values.put("train_name", trainName);
						train_values.put("from_stn", fstn);
						train_values.put("to_stn", tstn);
						train_values.put("run", trainRuns);
						train_values.put("dep_time", fstime);
						train_values.put("arr_time", tstime);
						train_values.put("duration", duration);
						// TrainType goes into the map but is not among the adapter's keys in
						// setupTrainList, so no row view shows it.
						train_values.put("TrainType", trainType);

						trainList.add(train_values);

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	final void setupTrainList() {
		ListView resultList = (ListView) findViewById(R.id.list);
		// The key and id arrays pair by position: the ith key fills the ith view in single_trn_bw.
		// For example, "from_stn" goes to R.id.fscode and "run" goes to R.id.runs.
		ListAdapter adapter = new SimpleAdapter(this, trainList,
				R.layout.single_trn_bw, new String[] { "train_num", "route",
						"train_name", "from_stn", "to_stn", "run", "dep_time",
						"arr_time", "duration" }, new int[] { R.id.train_num,
						R.id.route, R.id.train_name, R.id.fscode, R.id.tscode,
						R.id.runs, R.id.fstime, R.id.tstime, R.id.duration });
		resultList.setAdapter(adapter);
		// Taps on a row go to ResultItemClickListener, which receives this activity.
		resultList
				.setOnItemClickListener(new ResultItemClickListener(this));
	}

	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	ActionBar actionBar;
	String title;
	View dialogView;
	NetworkChecker networkChecker;
	String responseJson, trainNumber, trainName, runDays;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_bw_result);
		Intent intent = getIntent();
		avail = intent.getStringExtra("avail");
		Log.e("avail ", avail);

		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.ab_color)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("Trains Between ");

		actionBar.setSubtitle(intent.getStringExtra("given_fscode") + " - "
				+ intent.getStringExtra("given_tscode"));

		adHelper = new AdManager();
		interstitialAd = adHelper.getInterstitialAd(getApplicationContext());

		new TrainBwLoadTask(this).execute();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onRestart() {
		super.onRestart();
		adHelper.showAdIfDue(getApplicationContext());
	}

	@Override
	public void onResume() {
		// Cancels a dialog left open from before the activity went to the background, before the
		// usual resume handling.
		if (dialog != null)
			dialog.cancel();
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

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
