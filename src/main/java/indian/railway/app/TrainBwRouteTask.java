/*
 * Fetches a train's route for the menu dialog of the trains-between results. The constructor reads
 * the train number from dialogView, so the dialog must be filled first. doInBackground POSTs the
 * number, stores the reply in activity.responseJson and checks that it parses as a JSON object.
 * onPostExecute either reveals the four menu buttons or, when avail is "0", opens AvailActivity
 * directly with the route and the tapped row's details. Until then, onPreExecute keeps the buttons
 * hidden and the dialog's progress bar showing.
 */
package indian.railway.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TrainBwRouteTask extends AsyncTask<Void, Void, Boolean> {

	final TrainBwResult activity;
	TextView trainNumView;
	String trainNum;

	TrainBwRouteTask(TrainBwResult activity) {
		this.activity = activity;
		this.trainNumView = (TextView) activity.dialogView.findViewById(R.id.train_num);
		// The number is read here, on the UI thread, so doInBackground works only on the stored
		// string.
		this.trainNum = trainNumView.getText().toString(); 
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {

			List<Pair<String, String>> urlParams = new ArrayList<Pair<String, String>>();
			urlParams.add(new Pair<String, String>("train_num",trainNum)); 
			urlParams.add(new Pair<String, String>("app_version", "1.0"));
			urlParams.add(new Pair<String, String>("api_key", ""));
			ApiClient apiClient = new ApiClient();
			String url = activity.getResources().getString(R.string.route);
			activity.responseJson = apiClient.makeServiceCall(url, ApiClient.POST,
					urlParams);
			// Malformed JSON fails the task, and so does a null response.
			if (activity.responseJson != null) {
				try {
					// The reply is parsed only to validate it; the object is discarded.
					new JSONObject(activity.responseJson);
				} catch (JSONException e) {
					return false;
				}
			}
			else {
				Log.e("Async", "Started");
				return false;
			}
			
			return null;

		} catch (Exception e) {
			Log.e("Async", "Failed");
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// avail is not "0": show the menu buttons of the dialog
		if (result == null && !activity.avail.equals("0")) { 
			// The progress bar is hidden only in this branch.
			activity.dialogView.findViewById(R.id.progressBar1).setVisibility(
					View.GONE);
			activity.dialogView.findViewById(R.id.button2).setVisibility(
					View.VISIBLE);
			activity.dialogView.findViewById(R.id.button3).setVisibility(
					View.VISIBLE);
			activity.dialogView.findViewById(R.id.button4).setVisibility(
					View.VISIBLE);
			activity.dialogView.findViewById(R.id.button5).setVisibility(
					View.VISIBLE);
			
			Log.e("Async", "List updated");
		}

		// avail is "0": open the availability screen directly
		else if (result == null && activity.avail.equals("0")) {
			// The JSON, the tapped row's stations and its run days are passed; no train_num extra is
			// added on this path.
			Intent intent = new Intent(activity.getApplicationContext(), AvailActivity.class);
			intent.putExtra("train_json", activity.responseJson);
			intent.putExtra("trainBw", true);
			intent.putExtra("selectedFromStn", activity.fromCode);
			intent.putExtra("selectedToStn", activity.toCode);
			intent.putExtra("runDays", activity.runDays);
			activity.startActivity(intent);
			Log.e("Async", "List updated");
		}

		//error
		else {
			// On failure the dialog's progress bar stays visible and the buttons stay hidden; only
			// a toast is shown.
			Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG)
					.show();
			Log.e("Async", "List not updated");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(activity.avail.equals("0"))
		{
			// train name and chooser are not shown in this mode
			activity.dialogView.findViewById(R.id.train_name).setVisibility(View.GONE);
			activity.dialogView.findViewById(R.id.chooser).setVisibility(View.GONE);
		}
		// The buttons are hidden in both modes, so none is visible before the route arrives.
		activity.dialogView.findViewById(R.id.progressBar1).setVisibility(
				View.VISIBLE);

		activity.dialogView.findViewById(R.id.button2)
				.setVisibility(View.GONE);
		activity.dialogView.findViewById(R.id.button3)
				.setVisibility(View.GONE);
		activity.dialogView.findViewById(R.id.button4)
				.setVisibility(View.GONE);
		activity.dialogView.findViewById(R.id.button5)
				.setVisibility(View.GONE);

	}

}
