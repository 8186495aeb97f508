/*
 * Fetches a train's route for the LiveStation menu dialog and reveals the dialog's action buttons
 * when that succeeds. onPreExecute shows the dialog's progress bar and hides four buttons.
 * doInBackground posts the train number, an app version and an api key to the route URL from
 * resources, keeps the raw reply in trainJson and checks that it parses. onPostExecute hides the
 * progress bar and either shows the buttons or shows a toast. A null result means success and
 * false means failure.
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

public class StationRouteTask extends AsyncTask<Void, Void, Boolean> {

	final LiveStation station;

	public StationRouteTask(LiveStation station) {
		this.station = station;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchRoute();
	}

	// Returns null on success and false on failure.
	protected Boolean fetchRoute() {
		try {
			// The train number is read from the dialog view on the background thread; if the cast
			// to String fails, the outer catch turns it into a false result.
			final TextView trainNumView = (TextView) this.station.dialogView
					.findViewById(R.id.train_num);

			Log.e("Train_number", (String) trainNumView.getText());

			final ApiClient api = new ApiClient();
			final List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
			// The same train number text is sent as the train_num parameter, together with fixed
			// app_version and api_key entries.
			params.add(new Pair("train_num", (String) trainNumView.getText()));
			params.add(new Pair("app_version", "1.0"));
			params.add(new Pair("api_key", ""));

			final String baseurl = station.getResources().getString(
					R.string.route);

			// The raw response is kept in trainJson whether or not it parses as JSON.
			station.trainJson = api.makeServiceCall(baseurl, ApiClient.POST, params);
			Log.e("Train_number", station.trainJson);

			if (station.trainJson != null) {
				try {
					// Only checks that the response parses as JSON.
					new JSONObject(station.trainJson);
				} catch (JSONException e) {
					// A parse failure is printed, and the task reports failure.
					e.printStackTrace();
					// Malformed JSON returns false, yet trainJson keeps the unparsed text already
					// assigned above.
					return false;
				}
			}

			Log.e("Async", "Started");
			return null;
		} catch (Exception e) {
			Log.e("Async", "Failed");
			return false;
		}
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		this.station.dialogView.findViewById(R.id.progressBar1)
				.setVisibility(View.GONE);
		// The buttons appear only on success; on failure they stay hidden from onPreExecute and
		// the toast is the only feedback.
		if (result == null) {
			this.station.dialogView.findViewById(R.id.button2).setVisibility(
					View.VISIBLE);
			this.station.dialogView.findViewById(R.id.button3).setVisibility(
					View.VISIBLE);
			this.station.dialogView.findViewById(R.id.button4).setVisibility(
					View.VISIBLE);
			this.station.dialogView.findViewById(R.id.button5).setVisibility(
					View.VISIBLE);
			Log.e("Async", "List updated");

		} else {
			Toast.makeText(station, "Something went wrong", Toast.LENGTH_LONG)
					.show();
			Log.e("Async", "List not updated");
		}

	}

	protected void onPreExecute() {
		super.onPreExecute();

		// The progress bar is shown and the buttons are hidden until the route has loaded.
		this.station.dialogView.findViewById(R.id.progressBar1)
				.setVisibility(View.VISIBLE);
		this.station.dialogView.findViewById(R.id.button2).setVisibility(
				View.GONE);
		this.station.dialogView.findViewById(R.id.button3).setVisibility(
				View.GONE);
		this.station.dialogView.findViewById(R.id.button4).setVisibility(
				View.GONE);
		this.station.dialogView.findViewById(R.id.button5).setVisibility(
				View.GONE);
	}

}
