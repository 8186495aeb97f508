/*
 * Lets the user pick a station from an autocomplete list of station names and shows the trains for
 * it, fetched from a web service. onCreate wires up the input, the remembered recent-station
 * button and a banner ad. Choosing a suggestion is handled by LiveStationSelectListener, and
 * tapping the recent button (get_sts) starts a LiveStationTask. loadTrains reads the input, posts
 * the station code and fills trainList plus the shared responseCode and errorMessage fields.
 * showTrains then binds trainList to the list view, so loadTrains must run before showTrains.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class LiveStation extends Activity implements
		TextWatcher {
	/**
	 * Status of the last parsed loadTrains response: the server's code for 200, 503 and 999, and
	 * 500 for anything else; it is left unchanged when no response arrives.
	 */
	int responseCode;
	String errorMessage;
	/**
	 * Holds one HashMap per train, keyed by the nine field names that showTrains maps to views;
	 * each loadTrains call replaces it with a new list.
	 */
	private ArrayList trainList;
	ProgressBar progressBar;
	AlertDialog alertDialog;
	View dialogView;
	ActionBar actionBar;
	SharedPreferences prefs;
	String trainJson;
	String trainNum;
	AutoCompleteTextView stationInput;
	String trainName;
	private Button recentButton;
	NetworkChecker networkChecker;
AlertDialog.Builder dialogBuilder;
private com.google.android.gms.ads.AdView adView;
private LinearLayout adContainer;
private AdManager adManager;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_stn_layout);
		actionBar = getActionBar();	
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.ab_color)));
				actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		stationInput = (AutoCompleteTextView)findViewById(R.id.actv);
		recentButton = (Button) findViewById(R.id.rec1);
		
		adContainer = (LinearLayout) 
				this.findViewById(R.id.adcontainer);
		adManager = new AdManager();
		adView = adManager.getBannerAd();
		adContainer.addView(adView);
		
		// The screen starts with only the recent area showing; the progress bar and the message
		// view stay hidden here.
		findViewById(R.id.recent).setVisibility(View.VISIBLE);
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		findViewById(R.id.message).setVisibility(View.GONE);
		// The "stnkey" entry of the "liveStn" preferences holds the last station text; with no
		// entry the recent button is hidden rather than shown blank.
		prefs = getSharedPreferences("liveStn", MODE_PRIVATE);
		if (prefs.contains("stnkey")) {
			recentButton.setText(prefs.getString("stnkey", ""));
		} else {
			findViewById(R.id.rec1).setVisibility(View.GONE);
		}
		
		
		// The TextWatcher callbacks at the end of this class are empty, so registering this
		// activity changes nothing while the user types.
		stationInput.addTextChangedListener(this);
		
		
		// Suggestions come from a string-array resource, and the text of the chosen entry is what
		// loadTrains later splits on "-" to get the code.
		String [] stations = getResources().getStringArray(R.array.list_of_stations);
		ArrayAdapter adapter = new ArrayAdapter<>
				(this, android.R.layout.simple_list_item_1,stations);
		stationInput.setAdapter(adapter);
		
		stationInput.setOnItemClickListener(new LiveStationSelectListener(this));
		
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		 // A freshly fetched banner is appended to the container on every resume, including the
		 // first resume that directly follows onCreate.
		 adView = adManager.getBannerAd();
		adContainer.addView(adView);
		
	}

	@Override
	public void onPause() {
		// Pauses the current banner before the activity itself pauses.
		adView.pause();
		super.onPause();
	}
	
	public void clear_actv(View v) {
		
		// Bound from the layout, which is why it takes a View; it empties the station field.
		stationInput.getText().clear();
		
	}

	
	public void get_sts(View v) {
		
		
		// Copies the remembered station text into the input, so the field holds the same "name -
		// code" text that loadTrains parses.
		stationInput.setText(recentButton.getText().toString());
				// Hides the keyboard before the lookup starts; the window token comes from
				// whichever view currently has focus.
				InputMethodManager imm = (InputMethodManager) getSystemService(
						LiveStation.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// toggle focusability to drop the focus from the input
				stationInput.setFocusableInTouchMode(false);
				stationInput.setFocusable(false);
				stationInput.setFocusableInTouchMode(true);
				stationInput.setFocusable(true);
				
			// The task is handed this activity so that it can work against this screen.
			new LiveStationTask(LiveStation.this).execute();
     
			
	}
	
	
	final void showTrains() {
		ListView trains = (ListView) findViewById(R.id.list);
		// The keys in the from array match the HashMap keys set in loadTrains and pair by position
		// with the view ids in the to array; for example, "sch_arr" fills R.id.sch_arr_time.
		ListAdapter adapter = new SimpleAdapter(LiveStation.this,
				trainList,
				R.layout.single_live_stn_train,
				new String[] { "train_num", "train_name",
						"route", "sch_arr",
						"exp_arr", "sch_dep",
						"exp_dep", "del_arr", "del_dep"},
				new int[] { R.id.train_num, R.id.train_name,
						R.id.route, R.id.sch_arr_time,
						R.id.exp_arr_time, R.id.sch_dep_time,
						R.id.exp_dep_time, R.id.delay_arr_time,
						R.id.delay_dep_time });
		trains.setAdapter(adapter);
		// on selecting any train item
		trains.setOnItemClickListener(new TrainItemClickListener(LiveStation.this));
		

		
	}
	
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Returns true for the two items handled here and passes any other item to the superclass.
	boolean isOptionSelected = true;
	switch (item.getItemId()) {
	case android.R.id.home:
	    // The up button simply closes this screen rather than navigating to a parent.
	    finish();
	    break;
	case R.id.menu_help:
	    new AlertDialog.Builder(this).setTitle("Help")
	     
	      .setMessage("This will show the train arriving and departing from selected station in next 4 hours")
		  .setPositiveButton("OK",new EmptyDialogListener(this)).show();
	      break;

	default:
		isOptionSelected = super.onOptionsItemSelected(item);
		break;
	}
	return isOptionSelected;
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.help_menu, menu);
    return true;
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event)  {
    if ((keyCode == KeyEvent.KEYCODE_BACK))
    {
        // Back closes the activity explicitly, and the event is still passed on to the superclass.
        finish();
    }
    return super.onKeyDown(keyCode, event);
}

public void loadTrains() {
	
	// Looks the field up again by id; it is the same view as stationInput.
	String selectedStation = ((AutoCompleteTextView)findViewById(R.id.actv)).getText().toString();
	// default station code when no "name - code" entry is selected
	String stnCode = "CSTM";
	// An entry such as "Name - ABC" splits into ["Name ", " ABC"] and trims to "ABC". Only the
	// text between the first and second hyphens is used, and text without any hyphen keeps the
	// default code.
	if(selectedStation.contains("-")){
		String[] stationParts = selectedStation.split("-");
		stnCode = stationParts[1].trim();
	}
	
	
	// The list is reset before the request, so a failed or non-200 response leaves it empty
	// instead of showing the previous station's trains.
	trainList = new ArrayList();
	List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
	params.add(new Pair<String, String>("stn_code",stnCode));
	params.add(new Pair<String, String>("app_version", "1.0"));
	params.add(new Pair<String, String>("api_key", ""));
	Log.d("LiveStation Request!", "starting");
	ApiClient client = new ApiClient();
	// Sends the station code and app version as POST parameters to the URL in the get_live_stn
	// string resource; a null result means no data came back.
	String json = client.makeServiceCall(
			getResources().getString(R.string.get_live_stn),
			ApiClient.POST, params);
	Log.e("Response: ", "> " + json);
	if (json != null) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			// getInt throws JSONException if "response_code" is missing, which lands in the catch
			// block below and sets code 500.
			responseCode = jsonObj.getInt("response_code");
			Log.e("Response code", Integer.toString(responseCode));
			if (responseCode == 200) {
				// get trains array
				JSONArray trains = jsonObj.getJSONArray("trains");
				int len = trains.length();
				for (int i = 0; i < len; i++) {
					JSONObject c = trains.getJSONObject(i);
				
						// Each getString throws if its key is absent, so one incomplete train ends
						// the loop. Trains already added stay in trainList while the catch block
						// sets code 500.
						String train_name = c.getString("train_name");
						String train_num  = c.getString("train_num");
						String route = c.getString("route");
						String sch_arr = c.getString("sch_arr");
						String sch_dep = c.getString("sch_dep");
						String exp_arr = c.getString("exp_arr");
						String exp_dep = c.getString("exp_dep");
						String del_arr = c.getString("del_arr");
						String del_dep = c.getString("del_dep");

						// mapping column name to data field
						HashMap tr = new HashMap();
						tr.put("train_name",train_name);
						tr.put("train_num",train_num);
						tr.put("route",route);
						tr.put("sch_arr",sch_arr);
						tr.put("sch_dep",sch_dep);
						tr.put("exp_arr",exp_arr);
						tr.put("exp_dep",exp_dep);
						tr.put("del_arr",del_arr);
						tr.put("del_dep",del_dep);

						// adding the train to the list
						trainList.add(tr);
					
					
				}

			} else if (responseCode == 503) {
				// Both 503 and 999 keep the server's own code and take its "error" text for
				// display.
				errorMessage = jsonObj.getString("error");
				
			} 
			else if (responseCode == 999) {
				errorMessage = jsonObj.getString("error");
			}
			else {
				// Any other code is folded into 500 with a fixed message, so after a parsed
				// response the code is always one of 200, 503, 999 or 500.
				responseCode = 500;
				errorMessage = "Railways Server is little busy. Please try after sometime";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			responseCode = 500;
			errorMessage = "Something went wrong. Please try again later.";
		}

	} else {
		// With no response, neither responseCode nor errorMessage is touched, so both keep their
		// values from any earlier call.
		Log.e("JSON Data", "Didn't receive any data from server!");
	}
}
@Override
public void afterTextChanged(Editable s) {
	
}


@Override 
public void beforeTextChanged(CharSequence s, int start, int count, int after){
}

@Override
public void onTextChanged(CharSequence s, int start, int before, int count){
 }


}
