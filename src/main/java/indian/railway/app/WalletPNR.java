/*
 * Shows the journey details and the status of each passenger for a saved PNR, taken from the JSON
 * in the "pnr_txt_json" intent extra. loadPnrDetails parses that JSON and fills passengers with
 * one row per passenger. When the reply is a success, it also posts WalletPnrDisplayRunnable to
 * the UI thread with the journey fields. setupPassengerList binds passengers to pnr_details rows,
 * so it must run after loadPnrDetails. onCreate styles the action bar and starts PnrUpdateTask
 * with this activity.
 */
package indian.railway.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletPNR extends Activity {

	ImageButton deleteButton;
	NetworkChecker networkChecker;
	private JSONArray passengersArray = null;
	private ArrayList<HashMap<String, String>> passengers;


	final void setupPassengerList() {

		ListView passengersList = (ListView) findViewById(R.id.list);

		ListAdapter adapter = new SimpleAdapter(this, passengers,
				R.layout.pnr_details, new String[] { "sr", "booking_status",
						"current_status" }, new int[] { R.id.passenger,
						R.id.booked_status, R.id.current_status });
		passengersList.setAdapter(adapter);
		passengersList.setHorizontalScrollBarEnabled(true);
	}

	/**
	 * passengers is replaced on each call. A null extra only logs, which leaves the list empty.
	 */
	public void loadPnrDetails() {

		passengers = new ArrayList<HashMap<String, String>>();

		Intent intent = getIntent();

		String pnr_json = intent.getStringExtra("pnr_txt_json");

		Log.e("Response: ", "> " + pnr_json);

		if (pnr_json != null) {
			try {
				JSONObject jsonObj = new JSONObject(pnr_json);

				if (jsonObj != null) {

					// Both "response_code" and "error" must be present. If either is missing, the
					// JSONException skips everything, and the list stays empty with no details
					// posted.
					int responseCode = jsonObj.getInt("response_code");
					String errorTxt = jsonObj.getString("error");

					Log.e("Response code", Integer.toString(responseCode));
					Log.e("error code", errorTxt);

					// Only this branch adds passenger rows and posts the display runnable. Any
					// other reply leaves the screen without details.
					if ((responseCode == 200) && (errorTxt == "null")) {

						String pnrNum = jsonObj.getString("pnr");
						String dateJourney = jsonObj.getString("doj");
						// The split needs at least three dash-separated parts. For example,
						// "a-b-c" becomes "c-b-a". With fewer parts, the index throws
						// ArrayIndexOutOfBoundsException, which the JSONException catch below does
						// not catch.
						String dates[] = dateJourney.split("-");

						// reverse the order of the date parts
						String reformedDate = (dates[2] + "-" + dates[1] + "-" + dates[0])
								.toString();

						String trainNum = jsonObj.getString("train_num");
						String trainName = jsonObj.getString("train_name");
						String trainClass = jsonObj.getString("class").trim();
						String chartStatus = jsonObj.getString("chart_prepared");
						String fromStn = jsonObj.getJSONObject("from_station")
								.getString("name");
						String toStn = jsonObj.getJSONObject("to_station")
								.getString("name");
						// The boarding point is read from the same from_station name as fromStn,
						// so the runnable gets equal values for both.
						String boardingPoint = jsonObj.getJSONObject("from_station")
								.getString("name");
						passengersArray = jsonObj.getJSONArray("passengers");
						for (int i = 0; i < passengersArray.length(); i++) {
							JSONObject passenger = passengersArray
									.getJSONObject(i);
							// Each label is "Passenger " plus the server's serial, giving
							// "Passenger 1".
							String sr = "Passenger " + passenger.getString("sr");
							String bookingStatus = passenger
									.getString("booking_status");
							String currentStatus = passenger
									.getString("current_status");

							HashMap<String, String> pnr_values = new HashMap<String, String>();
							pnr_values.put("sr", sr);
							pnr_values.put("booking_status", bookingStatus);
							pnr_values.put("current_status", currentStatus);

							passengers.add(pnr_values);

						}
						Log.d("Train_name", jsonObj.getString("train_name"));
						Log.d("Train_No", jsonObj.getString("train_num"));
						Log.d("Date", jsonObj.getString("doj"));
						Log.d("Chart Status",
								jsonObj.getString("chart_prepared"));
						Log.d("Class", jsonObj.getString("class"));
						// The journey fields are handed to the runnable through runOnUiThread, so
						// any view updates it makes happen on the UI thread.
						runOnUiThread(new WalletPnrDisplayRunnable(this,
								pnrNum, reformedDate, trainNum, fromStn,
								toStn, boardingPoint, trainName, chartStatus,
								trainClass));
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("JSON Data", "Didn't receive any data from server!");
		}
	}

	ActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_pnr);

		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.ab_color)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		new PnrUpdateTask(this).execute();

	}



	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		switch (keyCode)  {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStop() {

		super.onStop();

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
