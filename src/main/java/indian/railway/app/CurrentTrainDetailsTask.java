/*
 * Fetches details for the train number in CurrentBooking's menu dialog, and switches the dialog's
 * controls while the request runs. doInBackground posts train_num, app_version and api_key to
 * R.string.route and stores the raw reply in booking.trainJson, where the dialog's button
 * listeners read it on click. onPreExecute hides the four buttons behind a spinner, and
 * onPostExecute shows them again only on success; otherwise it shows a toast. null means success
 * and false means failure, and true is never returned.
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

public class CurrentTrainDetailsTask extends AsyncTask<Void, Void, Boolean> {
	final CurrentBooking booking;

	public CurrentTrainDetailsTask(CurrentBooking booking) {
		this.booking = booking;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		try {
			// Reads the number from the dialog, not from booking.trainNum, so the dialog must be
			// filled before execute.
			TextView view = (TextView) this.booking.dialogView.findViewById(R.id.train_num);
			Log.e("Train_number", (String) view.getText());
			ArrayList apiDatas = new ArrayList();
			apiDatas.add(new Pair("train_num", (String) view.getText()));
			apiDatas.add(new Pair("app_version", "1.0"));
			apiDatas.add(new Pair("api_key", ""));
			ApiClient api = new ApiClient();
			// The reply goes to the shared field instead of being the task result, so the button
			// listeners can pass it on as train_json.
			this.booking.trainJson = api.makeServiceCall(this.booking.getResources()
													.getString(R.string.route), ApiClient.POST, apiDatas);
			Log.e("Train_number", this.booking.trainJson);
			if (this.booking.trainJson != null) {
				try {
					// This is only a parse check whose result is dropped. A JSONException is
					// printed, and the task reports failure.
					new JSONObject(this.booking.trainJson);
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
		// null, not true, is the success marker that onPostExecute checks for.
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// The spinner is hidden after both outcomes; on failure the buttons stay hidden, so the
		// dialog shows only the number and name.
		this.booking.dialogView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
		if (result == null) {
			this.booking.dialogView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
			this.booking.dialogView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
			this.booking.dialogView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
			this.booking.dialogView.findViewById(R.id.button5).setVisibility(View.VISIBLE);
			Log.e("Async", "List updated");
		} else {
			Toast.makeText(this.booking, "Something went wrong", Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The spinner replaces the buttons until the request ends.
		this.booking.dialogView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		this.booking.dialogView.findViewById(R.id.button2).setVisibility(View.GONE);
		this.booking.dialogView.findViewById(R.id.button3).setVisibility(View.GONE);
		this.booking.dialogView.findViewById(R.id.button4).setVisibility(View.GONE);
		this.booking.dialogView.findViewById(R.id.button5).setVisibility(View.GONE);
	}
}
