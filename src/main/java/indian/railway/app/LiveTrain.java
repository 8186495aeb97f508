/*
 * Shows a train's route and fetches its live running status at a chosen station and day. onCreate
 * sets up the day and station spinners, a banner ad and a refresh button handled by
 * TrainRefreshClickListener, then loadTrainRoute parses the route JSON passed in the "train_json"
 * intent extra. fetchLiveStatus reads both spinner selections and the train-number text view and
 * posts them to the service. It leaves rows in spotList, with responseCode and errorMessage, which
 * showSpotList then binds to the list view.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	public class LiveTrain extends Activity
			implements AdapterView.OnItemSelectedListener {
		/**
		 * These are set only by a 200 route response in loadTrainRoute; otherwise they stay null.
		 */
		String trainNum, trainName;
		int responseCode;
		String errorMessage;
		/**
		 * Rows of "key"/"value" HashMaps shown by showSpotList; both loadTrainRoute and
		 * fetchLiveStatus replace it with an empty list.
		 */
		private ArrayList spotList;
		private Spinner stationSpinner;
		private Spinner daySpinner;
		ProgressBar progressBar;
		NetworkChecker networkChecker;
		ActionBar actionBar;
		private com.google.android.gms.ads.AdView adView;
		private AdManager adManager;
		/**
		 * The route stations from the last 200 route response; each entry supplies the code and
		 * name for one station spinner item.
		 */
		private JSONArray routeArray;
		private LinearLayout adContainer;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.spot_layout);
			stationSpinner = (Spinner) findViewById(R.id.stn_list);
			daySpinner = (Spinner) findViewById(R.id.day_list);
			// Both spinners report to this activity, but onItemSelected is empty, so changing a
			// selection fetches nothing by itself; the selections are read only when
			// fetchLiveStatus runs.
			stationSpinner.setOnItemSelectedListener(this);
			daySpinner.setOnItemSelectedListener(this);
			findViewById(R.id.progressBar1).setVisibility(View.GONE);
			findViewById(R.id.message).setVisibility(View.GONE);
			actionBar = getActionBar();
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
					R.color.ab_color)));
					actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			
			
			 adManager = new AdManager();
				 adView = adManager.getBannerAd();
				
				adContainer = (LinearLayout) 
						this.findViewById(R.id.adcontainer);
				adContainer.addView(adView);
				
				
			// The day spinner is filled before the route is parsed, so it has its adapter even
			// when the route load fails.
			populateDaySpinner();
			 loadTrainRoute();
			
			 // This only warns when offline; the screen is still built from the intent data, which
			 // needs no network.
			 networkChecker = new NetworkChecker(getApplicationContext());
			 if (!networkChecker.isConnected()) {
					Toast.makeText(getApplicationContext(),
							"No Internet connection", Toast.LENGTH_LONG)
							.show();

				}
			 
			 final Button btnSts = (Button) findViewById(R.id.btnSts);
				btnSts.setOnClickListener(new TrainRefreshClickListener(LiveTrain.this));
			 
			 
		}
		
		
	private void populateDaySpinner(){
			
			List<SpinnerItem> dayList = new ArrayList<SpinnerItem>();
			// The first argument is the code sent as day_type and the second is the text the
			// spinner shows. TD comes first, so it is the default selection.
			dayList.add(new SpinnerItem("TD","TODAY"));
			dayList.add(new SpinnerItem("YS","YESTERDAY"));			
			dayList.add(new SpinnerItem("TM","TOMORROW"));
			
			ArrayAdapter<SpinnerItem> dataAdapter = new ArrayAdapter<SpinnerItem>(this,
					android.R.layout.simple_spinner_item, dayList);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
			// attaching data adapter to spinner
			daySpinner.setAdapter(dataAdapter);
		
			
		}
	
		/**
		 * Route response codes: 200 fills the titles and the station spinner, 1 shows the server's
		 * "msg", 503 and every other code each hand off to their own runnable. A JSONException
		 * shows the error message and leaves the station spinner empty.
		 */
		private void loadTrainRoute() {
			
			
			spotList = new ArrayList();
			// When the extra is absent, this method only logs, and the station spinner never gets
			// an adapter.
			String trainJson = getIntent().getStringExtra("train_json");
			
			if (trainJson != null) {
				try {
					JSONObject jsonObj = new JSONObject(trainJson);

					if (jsonObj != null) {
						// get response code
						int rcode = jsonObj
								.getInt("response_code");
						Log.e("Response code",
								Integer.toString(rcode));
						if (rcode == 200) {
							
							trainNum = jsonObj.getString("train_num");
							trainName = jsonObj.getString("train_name");
							actionBar.setTitle("Running Status");
							actionBar.setSubtitle(this.trainNum + " " + this.trainName);
							jsonObj.getString("type");
							
							
							routeArray = jsonObj.getJSONArray("route");
							List<SpinnerItem> stnList = new ArrayList<SpinnerItem>();
							for (int i = 0; i < routeArray.length(); i++) {
								JSONObject route = routeArray.getJSONObject(i);
								// For example, "Foo Junction" with code "FOO" becomes "Foo
								// (FOO)": removing "Junction" leaves its preceding space, so two
								// spaces appear before the code.
								String station  = route.getString("stn_name").replace("Junction", "")+" ("+route.getString("stn_code")+")";
								String stnCode  = route.getString("stn_code");
								stnList.add(new SpinnerItem(stnCode,station));
								
								}
							
							// LiveTrainInfoUpdater is given this activity after the titles are set
							// and before the station adapter is attached.
							runOnUiThread(new LiveTrainInfoUpdater(this));
							
							ArrayAdapter<SpinnerItem> dataAdapter = new ArrayAdapter<SpinnerItem >(this,
									android.R.layout.simple_spinner_item,stnList);
							dataAdapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					 
							// attaching data adapter to spinner
							stationSpinner.setAdapter(dataAdapter);
							
						}else if (rcode == 1) {
							String msg = jsonObj.getString("msg");
							runOnUiThread(new TrainMessageUpdater(this, msg));
						    
						}
						
						else if (rcode == 503) {
							
							runOnUiThread(new LiveInvalidTrainNumberRunnable(this));
							 
							
						} else {
							
							
							runOnUiThread(new TrainErrorMessageRunnable(this));
							
						}
							
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Because the adapter is attached only after the loop, one bad route entry
					// discards the whole station list.
					runOnUiThread(new TrainErrorMessageRunnable(this));
				}

			} else {
				Log.e("JSON Data",
						"Didn't receive any data from server!");
			}
		}
		
		
		
	final void fetchLiveStatus() {
			// The train number comes from the on-screen text view rather than the trainNum field,
			// which this local variable hides.
			String trainNum = ((TextView) findViewById(R.id.train_num)).getText().toString();
			// Both spinners hold SpinnerItem objects, matching what loadTrainRoute and
			// populateDaySpinner add; getCode returns the short code, e.g. "YS" for YESTERDAY.
			SpinnerItem sitem = ((SpinnerItem)stationSpinner.getSelectedItem());
			String srcCode = sitem.getCode();
			 sitem = ((SpinnerItem)daySpinner.getSelectedItem());
			String dtype = sitem.getCode();
			
			spotList = new ArrayList();
			List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
			params.add(new Pair<String, String>("train_num", trainNum));
			params.add(new Pair<String, String>("day_type", dtype));
			params.add(new Pair<String, String>("stn_code", srcCode));
			params.add(new Pair<String, String>("app_version", "1.0"));
			params.add(new Pair<String, String>("api_key", ""));
			Log.d("LiveTrain Request", "starting");
			ApiClient apiClient = new ApiClient();
			// Posts the train number, day code, station code and app version to the URL in the
			// get_spot resource; null means nothing came back.
			String json = apiClient.makeServiceCall(
					getResources().getString(R.string.get_spot),
					ApiClient.POST, params);
			Log.d("spot_json!", String.valueOf(json));
			if (json != null) {
				try {
					JSONObject jsonObj = new JSONObject(json);

					if (jsonObj != null) {

						String key, value;
						// get response code
						responseCode = jsonObj.getInt("response_code");

						if (responseCode == 200) {
							// get array of status keys
							JSONArray liveSpot = jsonObj
									.getJSONArray("status");
							// get value from each status
							for (int i = 0; i < liveSpot.length(); i++) {
								// Each status entry {"key": k, "value": v} becomes one row with
								// the same two keys.
								JSONObject statusItem = liveSpot.getJSONObject(i);
								key = statusItem.getString("key");
								value = statusItem.getString("value");

								HashMap row = new HashMap();
								row.put("key", key);
								row.put("value", value);

								// adding the key/value pair to spotlist
								spotList.add(row);
							}

						} else if (responseCode == 503) {
							// Both 503 and 999 keep the server's own code and take its "error"
							// text.
							errorMessage = jsonObj
									.getString("error");
							
						} else if (responseCode == 999) {
							errorMessage = jsonObj
									.getString("error");
							
							
						}
						else {
							// Any other code collapses to 500 with a fixed message.
							responseCode = 500;
							errorMessage = "Railways Server is little busy. Please try after sometime";
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A missing key stops the loop, and rows already added remain in spotList.
					responseCode = 500;
					errorMessage = "Something went wrong. Please try again later.";
				}

			} else {
				// responseCode and errorMessage keep their previous values when no response
				// arrives.
				Log.e("JSON Data",
						"Didn't receive any data from server!");
			}	
	}
	
	final void showSpotList() {
			 ListView spot = (ListView) findViewById(R.id.list);
			 // "key" and "value" from each row fill tv1 and tv2 of the single_train_new row
			 // layout.
			 ListAdapter adapter = new SimpleAdapter(LiveTrain.this,
						spotList, R.layout.single_train_new,
						new String[] { "key", "value" }, new int[] {
								R.id.tv1, R.id.tv2 });
				spot.setAdapter(adapter);
				// on selecting any train item
				spot.setOnItemClickListener(new TrainListItemClickListener(LiveTrain.this));
			 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.live_train, menu);
		return true;
	}
		
		
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}



	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume appends a newly fetched banner to the container, including the resume that
		// directly follows onCreate.
		adView = adManager.getBannerAd();
		adContainer.addView(adView);
	}
	
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	boolean retval = true;
	Intent intent;
	switch (item.getItemId()) {
	 case android.R.id.home:
	     finish();
	     break;
	// Opens an in-app web view for ordering food, with the train number appended as the last query
	// parameter. If no 200 route response set trainNum, the text "null" is appended. The "foodUrl"
	// extra flags the page as this kind.
	case R.id.food:
		intent = new Intent(getApplicationContext(),
				UrlWebView.class);
		intent.putExtra(
				"URL",
				"http://omitra.in/Services/FoodOnPnr.html?p_name=YOUR_PARTNER_NAME&p_token=YOUR_PARTNER_TOKEN&p_source=Web&train_no="+trainNum);
		intent.putExtra("title", "Order Food in Train");
		intent.putExtra("foodUrl", true);
		startActivity(intent);
		break;
	
	default:
		retval = super.onOptionsItemSelected(item);
		break;
	}
	return retval;
	
	}

@Override
public void onPause() {
    // Pauses the banner before the activity pauses.
    adView.pause();
    super.onPause();
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event)  {
    if ((keyCode == KeyEvent.KEYCODE_BACK))
    {
        // Back closes the activity explicitly, and the event still goes to the superclass.
        finish();
    }
    return super.onKeyDown(keyCode, event);
}
}
