/*
 * Fetches a train's route for the menu dialog on the rescheduled-trains screen. doInBackground
 * reads the train number from dialogView, POSTs it to the route URL and stores the reply in
 * activity.trainJson. onPostExecute hides the dialog's progress bar and either shows the four menu
 * buttons or a toast.
 */
package indian.railway.app;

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

public class TrainRouteTask extends AsyncTask<Void, Void, Boolean> {

	final ReschTrains activity;

	public TrainRouteTask(ReschTrains activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			// dialogView is read from the background thread here, so the dialog's train number
			// must be set before execute is called.
			TextView trainNumView = (TextView) activity.dialogView
					.findViewById(R.id.train_num);
			Log.e("Train_number", (String) trainNumView.getText());

			List<Pair<String, String>> urlParams = new ArrayList<Pair<String, String>>();
			urlParams.add(new Pair<String, String>("train_num", (String) trainNumView
					.getText()));
			urlParams.add(new Pair<String, String>("app_version", "1.0"));
			urlParams.add(new Pair<String, String>("api_key", ""));
			ApiClient apiClient = new ApiClient();
			String url = activity.getResources().getString(R.string.route);
			// trainJson holds the raw route response; other code reads it from the activity.
			activity.trainJson = apiClient.makeServiceCall(url, ApiClient.POST,
					urlParams);
			Log.e("Train_number", activity.trainJson);
			if (activity.trainJson != null) {
				try {
					new JSONObject(activity.trainJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Log.e("Async", "Started");
			// Null is returned even when the JSON parse above failed, since that exception is only
			// printed; false comes only from an exception that escapes.
			return null;

		} catch (Exception e) {
			Log.e("Async", "Failed");
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// The progress bar is hidden on both paths, unlike TrainBwRouteTask, which hides it only
		// on success.
		activity.dialogView.findViewById(R.id.progressBar1).setVisibility(
				View.GONE);
		if (result == null) {
			activity.dialogView.findViewById(R.id.button2).setVisibility(
					View.VISIBLE);
			activity.dialogView.findViewById(R.id.button3).setVisibility(
					View.VISIBLE);
			activity.dialogView.findViewById(R.id.button4).setVisibility(
					View.VISIBLE);
			activity.dialogView.findViewById(R.id.button5).setVisibility(
					View.VISIBLE);

			Log.e("Async", "List updated");
		} else {
			Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG)
					.show();
			Log.e("Async", "List not updated");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		activity.dialogView.findViewById(R.id.progressBar1).setVisibility(
				View.VISIBLE);

		// Buttons stay hidden until the route arrives, so they cannot be tapped before trainJson
		// is filled.
		activity.dialogView.findViewById(R.id.button2).setVisibility(View.GONE);
		activity.dialogView.findViewById(R.id.button3).setVisibility(View.GONE);
		activity.dialogView.findViewById(R.id.button4).setVisibility(View.GONE);
		activity.dialogView.findViewById(R.id.button5).setVisibility(View.GONE);

	}

}
