package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches details for the train number shown in trains.dialogView and stores the raw response in
 * trains.trainJson.
 */
public class CancelledTrainsTask extends AsyncTask<Void, Void, Boolean> {
	final CancelledTrains trains;

	public CancelledTrainsTask(CancelledTrains trains) {
		this.trains = trains;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		try {
			TextView txt = (TextView) this.trains.dialogView.findViewById(R.id.train_num);
			Log.e("Train_number", (String) txt.getText());
			ArrayList the_list_s = new ArrayList();
			the_list_s.add(new Pair("train_num", (String) txt.getText()));
			the_list_s.add(new Pair("app_version", "1.0"));
			the_list_s.add(new Pair("api_key", ""));
			ApiClient api = new ApiClient();
			String url = this.trains.getResources().getString(R.string.route);
			this.trains.trainJson = api.makeServiceCall(url, 2, the_list_s);
			Log.e("Train_number", this.trains.trainJson);
			if (this.trains.trainJson != null) {
				String finalStr = this.trains.trainJson;
				// The parsed object is discarded. A JSONException is printed, and the task
				// returns failure.
				try {
					JSONObject final_jo = new JSONObject(finalStr);
				}
				catch (JSONException e) {
					e.printStackTrace();
					return false;
				}
			}
			Log.e("Async", "Started");
		}
		catch (Exception ex) {
			Log.e("Async", "Failed");
			return false;
		}
		// Success is signalled by null, not true. onPostExecute treats any non-null result,
		// including false, as failure.
		return null;
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// 8 is View.GONE and 0 is View.VISIBLE. The four buttons reappear only on success.
		this.trains.dialogView.findViewById(R.id.progressBar1).setVisibility(8);
		if (result == null) {
			this.trains.dialogView.findViewById(R.id.button2).setVisibility(0);
			this.trains.dialogView.findViewById(R.id.button3).setVisibility(0);
			this.trains.dialogView.findViewById(R.id.button4).setVisibility(0);
			this.trains.dialogView.findViewById(R.id.button5).setVisibility(0);
			Log.e("Async", "List updated");
		} else {
			Toast.makeText(this.trains, "Something went wrong", 1).show();
			Log.e("Async", "List not updated");
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		// The buttons stay hidden while the request runs, so they cannot send an unfilled
		// trainJson.
		this.trains.dialogView.findViewById(R.id.progressBar1).setVisibility(0);
		this.trains.dialogView.findViewById(R.id.button2).setVisibility(8);
		this.trains.dialogView.findViewById(R.id.button3).setVisibility(8);
		this.trains.dialogView.findViewById(R.id.button4).setVisibility(8);
		this.trains.dialogView.findViewById(R.id.button5).setVisibility(8);
	}
}
