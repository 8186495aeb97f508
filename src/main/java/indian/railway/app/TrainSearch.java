/*
 * Searches trains by number or name through a POST service call, and shows the results together
 * with a list of recent trains kept in TrainDatabase. search reads the query box, posts the query
 * with version and key parameters to the URL from the get_trains string resource, and fills
 * searchResults. It stores the status in responseCode and errorMessage instead of returning it.
 * setupResultList binds searchResults to R.id.list, while loadSavedTrains and setupSavedList do
 * the same for savedTrains in R.id.list1, which also has click and long-click listeners. onCreate
 * hides three views, starts RefreshTrainsTask and wires the search button to SearchStartListener.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainSearch extends Activity {
	private ArrayList searchResults;
	private ArrayList savedTrains;
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private AdManager adHelper;

	int responseCode;
	String errorMessage;

	/**
	 * The returned string is parsed at once, so the service call has to finish before any row
	 * exists. searchResults is replaced first, so an error reply leaves an empty list, not the
	 * previous results.
	 */
	final void search() {
		EditText editText1 = (EditText) findViewById(R.id.editText1);
		String trainText = editText1.getText().toString();
		searchResults = new ArrayList();
		ApiClient apiClient = new ApiClient();
		List params = new ArrayList();

		params.add(new Pair("search_string", trainText));
		params.add(new Pair("app_version", "1.0"));
		params.add(new Pair("api_key", ""));


		Log.d("Train search Request!", "starting");
		String json = apiClient.makeServiceCall(
				getResources().getString(R.string.get_trains),
				ApiClient.POST, params);
		try {

			JSONObject jsonObj = new JSONObject(json);
			responseCode = jsonObj.getInt("response_code");
			Log.e("Response code", Integer.toString(responseCode));
			// Status after a parse that succeeds: 200 fills rows, 503 keeps the server's "error"
			// text, and any other code is rewritten to 500 with a fixed busy message. So callers
			// see only 200, 503 or 500. If the reply is not valid JSON, responseCode keeps its
			// earlier value, which is 0 on the first search.
			if (responseCode == 200) {
				JSONArray trainsArray = jsonObj.getJSONArray("trains");
				for (int i = 0; i < trainsArray.length(); i++) {
					JSONObject train = trainsArray.getJSONObject(i);

					String trainName = train.getString("train_name");
					String trainNo = train.getString("train_no");
					String fromStn = train.getString("from_stn");
					String toStn = train.getString("to_stn");
					// The schedule JSON is kept as a raw string. setupResultList shows it in the
					// R.id.type view.
					String schJson = train.getString("sch_json");

					HashMap<String, String> train_values = new HashMap<String, String>();

					train_values.put("train_no", trainNo);
					train_values.put("from_stn", fromStn);
					train_values.put("to_stn", toStn);
					train_values.put("train_name", trainName);
					train_values.put("sch_json", schJson);

					searchResults.add(train_values);

				}
			} else if (responseCode == 503) {
				errorMessage = jsonObj.getString("error");
			} else {
				responseCode = 500;
				errorMessage = "Railways Server is little busy. Please try after sometime";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	final void setupResultList() {
		ListView resultList = (ListView) findViewById(R.id.list);
		ListAdapter adapter = new SimpleAdapter(this, searchResults,
				R.layout.single_train, new String[] { "train_no", "from_stn",
						"to_stn", "train_name", "sch_json" }, new int[] {
						R.id.train_num, R.id.from_stn, R.id.to_stn,
						R.id.train_name, R.id.type });
		resultList.setAdapter(adapter);
		resultList
				.setOnItemClickListener(new SearchItemClickListener(this));

	}

	/**
	 * Rebuilds savedTrains from the database on every call. deleteOldTrains() is called before any rows
	 * are read.
	 */
	final void loadSavedTrains() {
		TrainDatabase trainDb = new TrainDatabase(this);
		trainDb.deleteOldTrains();
		List<TrainEntry> trainsList = trainDb.getTrains();

		savedTrains = new ArrayList();
		// With no saved trains, NoRecentTrainsRunnable is posted to the UI thread. savedTrains is
		// still an empty list, so setupSavedList binds nothing instead of failing on null.
		if (trainsList.size() == 0) {
			runOnUiThread(new NoRecentTrainsRunnable(
					this));
		}

		for (int i = 0; i < trainsList.size(); i++) {
			trainsList.get(i).getId();
			String trainNum = trainsList.get(i).getTrainNum();
			String name = trainsList.get(i).getTrainName();
			String from = trainsList.get(i).getFromStn();
			String to = trainsList.get(i).getToStn();
			String schedule = trainsList.get(i).getSchJson();

			HashMap<String, String> train_values = new HashMap<String, String>();
			// Saved rows use the key "train_num" where search rows use "train_no". Each adapter
			// below reads its own key.
			train_values.put("train_num", trainNum);
			train_values.put("train_name", name);
			train_values.put("from_stn", from);
			train_values.put("to_stn", to);

			train_values.put("sch_json", schedule);
			savedTrains.add(train_values);

		}

	}

	final void setupSavedList() {
		ListView savedList = (ListView) findViewById(R.id.list1);
		// The key order differs from setupResultList, but the pairing is still by position:
		// "train_name" goes to R.id.train_name, and so on.
		ListAdapter adapter = new SimpleAdapter(this, savedTrains,
				R.layout.single_train, new String[] { "train_num",
						"train_name", "from_stn", "to_stn", "sch_json" },
				new int[] { R.id.train_num, R.id.train_name, R.id.from_stn,
						R.id.to_stn, R.id.type });
		savedList.setAdapter(adapter);

		savedList.setHorizontalScrollBarEnabled(true);
		savedList
				.setOnItemLongClickListener(new RecentTrainLongClickListener(this));
		savedList
				.setOnItemClickListener(new RecentItemClickListener(this));

	}

	ActionBar actionBar;
	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	View dialogView;
	ProgressBar progressBar;
	NetworkChecker networkChecker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);

		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.ab_color)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		adHelper = new AdManager();
		interstitialAd = adHelper.getInterstitialAd(getApplicationContext());

		// The header, progress bar and message views start out gone. Only the input and the saved
		// list show until other code changes them.
		findViewById(R.id.header1).setVisibility(View.GONE);

		findViewById(R.id.progressBar1).setVisibility(View.GONE);

		findViewById(R.id.message).setVisibility(View.GONE);

		new RefreshTrainsTask(this).execute();

		Button searchButton = (Button) findViewById(R.id.button1);
		searchButton.setOnClickListener(new SearchStartListener(this));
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

		super.onResume();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.help_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.menu_help:
			// The help dialog lists the accepted query forms: a train number, one word of the
			// name, or several words of the exact name. OK is handled by SearchDialogListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("Help")
					.setMessage(
							"* Please enter train number if you know it."
									+ "\n"
									+ "* OR Enter single word in trains name"
									+ "\n"
									+ "* OR Enter multiple words if you know the name exactly.")
					.setPositiveButton("OK", new SearchDialogListener(this)).show();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Back finishes the activity, and the event still goes on to the superclass, whose return
		// value is passed back.
		switch (keyCode)  {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}


}
