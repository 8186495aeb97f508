/*
 * Fetches details for the train number shown in the open dialog of a CancelledTrains screen, and
 * switches the dialog's controls around the request. onPreExecute shows the spinner and hides the
 * four action buttons. doInBackground posts train_num, app_version and api_key to the URL in
 * R.string.route and stores the raw reply in trains.trainJson. onPostExecute hides the spinner,
 * then either brings back the buttons or shows a toast. The result has three states: null means
 * success, false means failure, and true is never returned.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelledTrainsTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Owning screen; all three callbacks read its dialogView, and doInBackground also reads its
	 * resources and writes its trainJson.
	 */
	final CancelledTrains trains;

	public CancelledTrainsTask(CancelledTrains trains) {
		this.trains = trains;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		try {
			// The train number comes from the dialog's text view, so dialogView must already be
			// inflated and filled before execute is called.
			TextView trainNumView = (TextView) this.trains.dialogView.findViewById(R.id.train_num);
			Log.e("Train_number", (String) trainNumView.getText());
			ArrayList params = new ArrayList();
			params.add(new Pair("train_num", (String) trainNumView.getText()));
			params.add(new Pair("app_version", "1.0"));
			params.add(new Pair("api_key", ""));
			ApiClient api = new ApiClient();
			String url = this.trains.getResources().getString(R.string.route);
			// The reply is stored on the screen rather than returned, so anything that reads
			// trainJson later sees this request's body.
			this.trains.trainJson = api.makeServiceCall(url, ApiClient.POST, params);
			Log.e("Train_number", this.trains.trainJson);
			if (this.trains.trainJson != null) {
				// The parsed object is discarded. A JSONException is printed, and the task
				// returns failure.
				try {
					JSONObject parsed = new JSONObject(this.trains.trainJson);
				}
				catch (JSONException e) {
					e.printStackTrace();
					return false;
				}
			}
			Log.e("Async", "Started");
		}
		catch (Exception ex) {
			// Any exception thrown in the block, from the view reads or the network call, ends
			// here as false.
			Log.e("Async", "Failed");
			return false;
		}
		// null, not true, is the success marker; onPostExecute tests result == null.
		return null;
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// The four buttons reappear only on success.
		this.trains.dialogView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
		if (result == null) {
			this.trains.dialogView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
			this.trains.dialogView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
			this.trains.dialogView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
			this.trains.dialogView.findViewById(R.id.button5).setVisibility(View.VISIBLE);
			Log.e("Async", "List updated");
		} else {
			Toast.makeText(this.trains, "Something went wrong", Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.trains.dialogView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		this.trains.dialogView.findViewById(R.id.button2).setVisibility(View.GONE);
		this.trains.dialogView.findViewById(R.id.button3).setVisibility(View.GONE);
		this.trains.dialogView.findViewById(R.id.button4).setVisibility(View.GONE);
		this.trains.dialogView.findViewById(R.id.button5).setVisibility(View.GONE);
	}
}
