/*
 * Lets the user choose a stretch of one train's route, a class, a quota and a date, then posts
 * those choices to the fare service and turns the reply into list rows. onCreate fills the date
 * field with today, builds the class and quota spinners, and parses the train JSON passed in the
 * launching intent into the two station spinners. fetchFare reads the current selections and
 * leaves its outcome in responseCode, errorMessage and fareList. showFares then binds fareList to
 * the list, so it needs fetchFare to have run first, since fareList starts null.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The View.OnClickListener is registered only on the date field, so onClick has no need to check
 * which view was tapped.
 */
public class FareEnquiry extends Activity implements View.OnClickListener {

	ActionBar actionBar;
	/**
	 * Set by fetchFare to 200 on success; a 503 keeps the server's error text; any other code or a
	 * parse failure becomes 500. A null reply leaves the earlier value in place.
	 */
	int responseCode;
	/**
	 * Holds the route array of the train JSON last parsed by loadTrainDetails; it stays null
	 * unless the reply code was 200.
	 */
	private JSONArray routeArray = null;

	private JSONArray spareArray = null;
	private JSONArray fareArray = null;

	// Calendar
	EditText dateField;
	/**
	 * month holds Calendar's zero-based month, so it can go unchanged into DatePickerDialog; only
	 * the displayed text adds one.
	 */
	private Calendar calendar;
	private int year, month, day;

	private ArrayList stationList;
	private ArrayList routeList;
	/**
	 * Rebuilt at the start of each fetchFare call, so a failed request leaves an empty list rather
	 * than the previous fares.
	 */
	private ArrayList fareList;
	/**
	 * These three are filled only from a 200 train reply and stay null otherwise.
	 */
	String days;
	String trainName;
	String trainNumber;
	/**
	 * Holds the server's "error" text, or a fixed busy message when fetchFare normalises the code
	 * to 500.
	 */
	String errorMessage;
	ProgressBarCircularIndeterminate progressBar;
	NetworkChecker networkChecker;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fare_layout);
		// Show the Up button in the action bar.
		actionBar = getActionBar();

		// Defining Background color
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// Load ads
		adContainer = (LinearLayout) findViewById(R.id.adcontainer);
		adManager = new AdManager();
		adView = adManager.getBannerAd();
		adContainer.addView(adView);

		findViewById(R.id.message).setVisibility(View.GONE);

		dateField = (EditText) findViewById(R.id.date);

		// Get current date by calender

		calendar = Calendar.getInstance();
		day = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);

		// Show current date
		int months = month + 1;
		// For day 5 and month index 2, months is 3, so the two padded parts become "05" and "03",
		// and the field reads "05-03-" followed by the year.
		String dateString = day + "";
		String monthString = months + "";
		if (months < 10) {
			monthString = "0" + months;
		}
		if (day < 10) {
			dateString = "0" + day;
		}
		// fetchFare sends this dd-MM-yyyy text to the server unchanged as the date parameter.
		dateField.setText(dateString + "-" + monthString + "-" + year);
		// Button listener
		dateField.setOnClickListener(this);

		// The spinners must be looked up before the three load methods below, because those
		// methods set adapters on them.
		fromSpinner = (Spinner) findViewById(R.id.from_list);
		toSpinner = (Spinner) findViewById(R.id.to_list);
		classSpinner = (Spinner) findViewById(R.id.class_list);
		quotaSpinner = (Spinner) findViewById(R.id.quota_list);

		findViewById(R.id.progressBar1).setVisibility(View.GONE);

		// loadTrainDetails has to run before loadClasses, because it sets classes. In the other
		// order the class spinner would always show the fixed fallback list.
		loadTrainDetails();
		loadClasses();
		loadQuotas();
		Button searchButton = (Button) findViewById(R.id.btnSts);
		searchButton.setOnClickListener(new FareSearchClickListener(this));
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

	private Spinner fromSpinner;
	private Spinner toSpinner;
	private Spinner classSpinner;
	private Spinner quotaSpinner;
	private AdManager adManager;
	private com.google.android.gms.ads.AdView adView;
	private LinearLayout adContainer;
	/**
	 * Colon-separated class codes from the train JSON. It is "" when the JSON value is null or the
	 * key is missing, and null when no 200 reply was parsed.
	 */
	private String classes;

	/**
	 * Offers a fixed list of three quotas. A spinner starts at position 0, so GN is the default.
	 */
	private void loadQuotas() {
		// Creating adapter for spinner
		List<SpinnerItem> items = new ArrayList<SpinnerItem>();

		SpinnerItem disp = new SpinnerItem("GN", "GN-GENERAL");
		items.add(disp);

		disp = new SpinnerItem("CK", "CK-TATKAL");
		items.add(disp);
		disp = new SpinnerItem("PT", "PT-PREMIUM TATKAL");
		items.add(disp);

		// Drop down layout style - list view with radio button
		ArrayAdapter<SpinnerItem> dataAdapter = new ArrayAdapter<SpinnerItem>(
				this, android.R.layout.simple_spinner_item, items);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		quotaSpinner.setAdapter(dataAdapter);
	}

	/**
	 * With classes "3A:SL" the items are ALL CLASSES, CLASS-3A and CLASS-SL, and the code ALL is
	 * sent when the first is chosen. String.split drops trailing empty parts but keeps inner ones,
	 * so "3A::SL" would add an item with an empty code. Without classes, eight fixed classes are
	 * offered and SL is the default.
	 */
	private void loadClasses() {
		// Creating adapter for spinner
		List<SpinnerItem> items = new ArrayList<SpinnerItem>();

		if (classes != null && !classes.isEmpty()) {
			SpinnerItem disp = new SpinnerItem("ALL", "ALL CLASSES");
			items.add(disp);
			String[] classCode = classes.split(":");
			for (int i = 0; i < classCode.length; i++)
				items.add(new SpinnerItem(classCode[i], "CLASS-" + classCode[i]));
		} else {
			SpinnerItem disp = new SpinnerItem("SL", "CLASS-SL");
			items.add(disp);

			disp = new SpinnerItem("3A", "CLASS-3A");
			items.add(disp);
			disp = new SpinnerItem("2A", "CLASS-2A");
			items.add(disp);
			disp = new SpinnerItem("1A", "CLASS-1A");
			items.add(disp);
			disp = new SpinnerItem("CC", "CLASS-CC");
			items.add(disp);
			disp = new SpinnerItem("FC", "CLASS-FC");
			items.add(disp);
			disp = new SpinnerItem("3E", "CLASS-3E");
			items.add(disp);
			disp = new SpinnerItem("2S", "CLASS-2S");
			items.add(disp);
		}
		// Drop down layout style - list view with radio button
		ArrayAdapter<SpinnerItem> dataAdapter = new ArrayAdapter<SpinnerItem>(
				this, android.R.layout.simple_spinner_item, items);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// attaching data adapter to spinner
		classSpinner.setAdapter(dataAdapter);
	}

	/**
	 * Fills both station spinners only when response_code is 200. Code 1 shows the server's msg,
	 * 503, any other code and a JSONException post error runnables.
	 * fetchFare reads selections from these spinners, so it relies on the 200 branch having run.
	 */
	private void loadTrainDetails() {

		stationList = new ArrayList<HashMap<String, String>>();
		routeList = new ArrayList<HashMap<String, String>>();
		Intent intent = getIntent();

		// With no train_json extra, the station spinners get no adapter and only a log line marks
		// it.
		String jsonData = intent.getStringExtra("train_json");

		Log.d("sch_json", String.valueOf(jsonData));
		if (jsonData != null) {
			int responseCode;
			try {
				JSONObject jsonObj = new JSONObject(jsonData);
				if (jsonObj != null) {
					// A reply without response_code throws here and ends in the catch, which shows
					// the generic error.
					responseCode = jsonObj.getInt("response_code");
					Log.e("Response code", Integer.toString(responseCode));
					if (responseCode == 200) {
						trainNumber = jsonObj.getString("train_num");
						trainName = jsonObj.getString("train_name");
						days = jsonObj.getString("days");
						// isNull is true both for a JSON null and for a missing key, so either
						// case gives an empty classes string.
						if (!jsonObj.isNull("classes"))
							classes = jsonObj.getString("classes");
						else
							classes = "";
						Log.d("all_classes", " " + classes);
						// The value is thrown away, but getString still throws when "type" is
						// missing, which sends an otherwise good reply to the error path.
						jsonObj.getString("type");

						// get the route array node
						routeArray = jsonObj.getJSONArray("route");
						// Index of the final stop, used below as the default destination.
						int destIndex = routeArray.length() - 1;
						final List<SpinnerItem> items = new ArrayList<SpinnerItem>();
						for (int i = 0; i < routeArray.length(); i++) {
							JSONObject route = routeArray.getJSONObject(i);
							String stnName = route.getString("stn_name");
							// Only the word is removed, so "X Junction" becomes "X " and the label
							// reads "X  (XC)"; the station code kept as the item's code is
							// unchanged.
							stnName = stnName.replace("Junction", "");
							String stnCode = route.getString("stn_code");

							SpinnerItem item = new SpinnerItem(stnCode, stnName
									+ " (" + stnCode + ")");
							items.add(item);

							Log.d("Stations", "done" + stnCode + " - "
									+ stnName + " (" + stnCode + ")");
						}

						runOnUiThread(new TrainInfoUpdater(this));

						// Create an ArrayAdapter using the string array and a
						// default spinner layout

						ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(
								this, android.R.layout.simple_spinner_item,
								items);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

						// Both spinners share one adapter. The origin stays on the first stop and
						// the destination is moved to the last, so by default the fare covers the
						// whole route.
						fromSpinner.setAdapter(adapter);
						Log.d("Adapters", "Spinner 1 " + adapter);
						toSpinner.setAdapter(adapter);
						// Select last item of list
						toSpinner.setSelection(destIndex);
					} else if (responseCode == 1) {
						final String msg = jsonObj.getString("msg");
						// Code 1 carries its own "msg" text, which TrainMessageRunnable shows on
						// the UI thread.
						runOnUiThread(new TrainMessageRunnable(this, msg));
					} else if (responseCode == 503)
						runOnUiThread(new InvalidTrainNumberRunnable(this));
					else
						runOnUiThread(new ErrorMessageRunnable(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				runOnUiThread(new ErrorMessageRunnable(this));
			}
		} else
			Log.e("JSON Data",
					"Didn't receive any data from server!");
	}

	final void showFares() {

		// Getting a reference to listview of main.xml layout file
		ListView listView = (ListView) findViewById(R.id.list);

		// Creating a ListAdapter using the SimpleAdapter
		// And Defining the Layout to go for every row
		ListAdapter adapter = new SimpleAdapter(FareEnquiry.this, fareList,
				R.layout.single_fare, new String[] { "date", "status" },
				new int[] { R.id.tv1, R.id.tv3 });

		// Setting the adapter to the listView
		listView.setAdapter(adapter);

		// Setting ClickListener to each of the items in the list
		listView.setOnItemClickListener(new NoOpItemClickListener(this));
	}

	// Fetch fare from railway server
	public void fetchFare() {
		// Get the train-number from textview field
		String trainNum = ((TextView) findViewById(R.id.train_num)).getText()
				.toString();
		// The codes sent are station codes from the route JSON, not the display labels.
		String fscode = ((SpinnerItem) fromSpinner.getSelectedItem()).getCode();
		String tscode = ((SpinnerItem) toSpinner.getSelectedItem()).getCode();
		String train_class = ((SpinnerItem) classSpinner.getSelectedItem())
				.getCode();
		String quota = ((SpinnerItem) quotaSpinner.getSelectedItem()).getCode();
		String dateValue = ((EditText) findViewById(R.id.date)).getText()
				.toString();
		fareList = new ArrayList<HashMap<String, String>>();

		// Form fields for the POST, in name/value pairs, sent to the URL held in
		// R.string.get_fare.
		List postData = new ArrayList();
		postData.add(new Pair("app_version", "1.0"));
		postData.add(new Pair("api_key", ""));
		postData.add(new Pair("class", train_class));
		postData.add(new Pair("date", dateValue));
		postData.add(new Pair("fscode", fscode));
		postData.add(new Pair("tscode", tscode));
		postData.add(new Pair("quota", quota));
		postData.add(new Pair("tnum", trainNum));

		// make a request
		ApiClient client = new ApiClient();
		String faresJson = client.makeServiceCall(getResources().getString(
				R.string.get_fare), ApiClient.POST, postData);
		Log.d("fare_json json!", " -->" + faresJson);
		if (faresJson != null) {
			try {
				JSONObject jsonObj = new JSONObject(faresJson);
				// Getting JSON object
				responseCode = jsonObj.getInt("response_code");
				// The error text is read before the code is checked, so a 200 reply without an
				// "error" key throws and is reported as 500.
				errorMessage = jsonObj.getString("error");
				Log.e("Response code", Integer.toString(responseCode));
				Log.e("error_msg", errorMessage);

				if (responseCode == 200) {

					// Getting JSON Array node
					JSONArray fareItems = jsonObj.getJSONArray("fare_breakup");

					// looping through all fare items
					for (int i = 0; i < fareItems.length(); i++) {
						JSONObject fare = fareItems.getJSONObject(i);

						// Storing JSON item in a Variable
						String fareName = fare.getString("fare_name");
						String fareValue = fare.getString("value");

						// Adding value HashMap key => value
						HashMap<String, String> map = new HashMap<String, String>();

						map.put("date", fareName);
						map.put("status", fareValue);
						fareList.add(map);

					}
				} else if (responseCode == 503) {
					// Reads the same "error" field again, so for 503 the message is the server's
					// own text.
					errorMessage = jsonObj.getString("error");
				} else {
					// Any code other than 200 or 503 is turned into 500 with a fixed busy message,
					// so callers only need to handle these three codes.
					responseCode = 500;

					errorMessage = "Railways Server is little busy. Please try after sometime";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				responseCode = 500;

				errorMessage = "Railways Server is little busy. Please try after sometime";
			}

		} else
			Log.e("JSON Data",
					"Didn't receive any data from server!");

	}

	// Button Click-Show Date picker dialog
	@Override
	public void onClick(View arg0) {
		// Dialog id 0 is ignored by onCreateDialog. The platform creates the managed dialog once
		// and reuses it, so the picker starts from the date that held when it was first built.
		showDialog(0);
	}

	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(this, dateListener, year, month, day);
	}

	// Date picker dialog box listener
	private DatePickerDialog.OnDateSetListener dateListener = new FareDatePickerListener(
			this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and is still passed to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume fetches a banner from adManager and adds it to the container. adView then
		// points at the newest banner, which is the one onPause pauses.
		adView = adManager.getBannerAd();
		adContainer.addView(adView);
	}
}
