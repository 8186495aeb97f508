/*
 * Loads a train's schedule off the UI thread for ScheduleActivity. onPreExecute shows an
 * indeterminate progress bar and stores it in activity.progressBar, and doInBackground runs
 * fetchSchedule. onPostExecute either shows the stops, the header and the live button, or writes
 * an error into the train name view and shows a toast. Null means success, and false means
 * fetchSchedule threw.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class ScheduleLoadTask extends AsyncTask<Void, Void, Boolean> {

	final ScheduleActivity activity;

	public ScheduleLoadTask(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			activity.fetchSchedule();
			Log.e("Async", "Started");
			return null;

		} catch (Exception e) {
			Log.e("Async", "Failed");
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result == null) {
			activity.showStops();
			activity.findViewById(R.id.header1).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.liveBtn).setVisibility(View.VISIBLE);
			Log.e("Async", "List updated");
		} else {
			((TextView) activity.findViewById(R.id.train_name))
					.setText("Something went wrong..Check internet and try again");
			Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG)
					.show();
			Log.e("Async", "List not updated");
		}

		activity.progressBar.setIndeterminate(false);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		// progressBar is assigned here, and onPostExecute uses it on both paths, so this lookup
		// must happen before the task finishes.
		activity.progressBar = (ProgressBar) activity
				.findViewById(R.id.progressBar1);
		activity.progressBar.setIndeterminate(true);
	}

}
