/*
 * Queries the trains-between service for two stations and moves on to the results screen.
 * onPreExecute disables the Get button, clears the message and shows the progress bar.
 * doInBackground extracts station codes from the two fields, POSTs them, and sorts the reply's
 * response_code into activity.responseCode and errorMessage. onPostExecute opens TrainBwResult on
 * 200 or shows the error text otherwise, then re-enables the button. The "avail" extra of the
 * starting intent is forwarded unchanged.
 */
package indian.railway.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TrainBetweenTask extends AsyncTask<Void, Void, Boolean> {
	final TrainBetween activity;
	String serverStatus = null;
	String fromStation = null;
	String toStation = null;
	Intent intent;
	String fromCode = null;
	String toCode = null;
	TextView messageView;
	/**
	 * The "avail" extra from the intent that started the activity, captured at construction and
	 * forwarded to TrainBwResult.
	 */
	String availFlag;

	TrainBetweenTask(TrainBetween activity) {
		this.activity = activity;
		this.messageView = (TextView) activity.findViewById(R.id.message);
		this.intent = activity.getIntent();
		this.availFlag = this.intent.getStringExtra("avail");
	}

	protected Boolean doInBackground(Void... params) {
		try {

			activity.responseJson = null;
			fromStation = activity.fscodeField.getText().toString();
			toStation = activity.tscodeField.getText().toString();
			serverStatus = " NTES Server is ";
			// The code is taken from the text after the first "-", trimmed. For example, "ABC -
			// XYZ" gives "XYZ". Text without "-" is sent as typed, trimmed. Text ending in "-" has
			// no second piece, and the exception is caught below and reported as failure.
			if (fromStation.contains("-"))
				fromCode = fromStation.split("-")[1].trim();
			else
				fromCode = fromStation.trim();
			if (toStation.contains("-"))
				toCode = toStation.split("-")[1].trim();
			else
				toCode = toStation.trim();
			

			List<Pair<String, String>> urlParams = new ArrayList<Pair<String, String>>();
			urlParams.add(new Pair<String, String>("fscode", this.fromCode));
			urlParams.add(new Pair<String, String>("tscode", this.toCode));
			urlParams.add(new Pair<String, String>("app_version", "1.0"));
			urlParams.add(new Pair<String, String>("api_key", ""));
			Log.d("request!", "starting");
			ApiClient apiClient = new ApiClient();
			String url = activity.getResources().getString(R.string.trains_bw);
			// The request runs on this background thread; the URL comes from the trains_bw string
			// resource.
			activity.responseJson = apiClient.makeServiceCall(url, ApiClient.POST,
					urlParams);
			Log.d("train_bw_json!", activity.responseJson);

			// A null reply skips the code check and still returns success, so onPostExecute
			// branches on whatever responseCode the activity already holds.
			if (activity.responseJson != null) {
				JSONObject responseObject;
				try {
					responseObject = new JSONObject(activity.responseJson);
					int responseCode = responseObject.getInt("response_code");

					// activity.responseCode holds the response class: 200, 503, or 500 for any other code.
					// errorMessage carries the message shown for non-200 results.
					if (responseCode == 200)
						activity.responseCode = 200;
					else if (responseCode == 503) {
						activity.responseCode = 503;
						activity.errorMessage = responseObject
								.getString("error");

					} else {
						activity.responseCode = 500;
						activity.errorMessage = "Railways Server is little busy. Please try after sometime";
					}
					Log.e("Response code", Integer.toString(responseCode));

				} catch (JSONException e) {
					return false;
				}

			}

			// Null signals success to onPostExecute; false covers an unparsable reply or any other
			// exception.
			return null;

		} catch (Exception e) {
			Log.e("Async", "Failed");
			return false;
		}
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		activity.findViewById(R.id.message).setVisibility(View.VISIBLE);
		if (result == null) {

			if (activity.responseCode == 200) {
				messageView.setText("");
				Intent intent = new Intent(activity.getApplicationContext(),
						TrainBwResult.class);
				
				intent.putExtra("avail", this.availFlag);
				intent.putExtra("train_bw_json", activity.responseJson);
				intent.putExtra("given_fscode", this.fromCode);
				intent.putExtra("given_tscode", this.toCode);
				Log.e("train_bw_json ", activity.responseJson);
				Log.e("avail ", this.availFlag);
				activity.startActivity(intent);

			} else if (activity.responseCode == 503) {
				messageView.setText(activity.errorMessage);

			} else {
				messageView.setText(activity.errorMessage);
			}

		} else {
			Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG)
					.show();
			Log.e("Async", "List not updated");
		}
		// Hiding the progress bar and re-enabling the button on every path undoes onPreExecute.
		activity.progressBar.setVisibility(View.GONE);
		activity.findViewById(R.id.btnGet).setClickable(true);
	}

	protected void onPreExecute() {
		super.onPreExecute();

		// Clicks are blocked while the request runs, so the button cannot start a second task
		// meanwhile.
		activity.findViewById(R.id.btnGet).setClickable(false);
		((TextView) activity.findViewById(R.id.message)).setText("");
		activity.progressBar = (ProgressBarCircularIndeterminate) activity
				.findViewById(R.id.progressBar1);
		activity.progressBar.setVisibility(View.VISIBLE);

	}

}
