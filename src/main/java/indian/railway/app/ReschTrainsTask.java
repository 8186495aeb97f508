/*
 * Loads the rescheduled-trains list for the ReschTrains screen in the background. onPreExecute
 * resets trainCount, shows "Fetching Data..." and the progress bar, and hides the msg view.
 * doInBackground calls fetchReschTrains, and onPostExecute either shows the list or reports an
 * error. A null result means success, and false means fetchReschTrains threw.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class ReschTrainsTask extends AsyncTask<Void, Void, Boolean> {

	final ReschTrains trains;

	ReschTrainsTask(ReschTrains trains) {
		this.trains = trains;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			trains.fetchReschTrains();
			Log.e("doInBackground", "Success");
			return null;

		} catch (Exception e) {
			Log.e("doInBackground", "Failed");
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		trains.findViewById(R.id.message).setVisibility(View.VISIBLE);
		if (result == null) {
			((TextView) trains.findViewById(R.id.message))
					.setText("Rescheduled Trains");
			trains.showTrains();
			// trainCount is reset to 0 before the fetch, so a count still at 0 after showTrains
			// shows the msg view.
			if (trains.trainCount == 0)
				trains.findViewById(R.id.msg).setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(trains, "Something went wrong", Toast.LENGTH_LONG)
					.show();
			Log.e("Async", "List not updated");
			((TextView) trains.findViewById(R.id.message))
					.setText("Something went wrong");
		}

		// The progress bar is hidden on both the success and the failure path.
		trains.progressBar.setVisibility(View.GONE);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		trains.trainCount = 0;
		((TextView) trains.findViewById(R.id.message))
				.setText("Fetching Data...");
		trains.progressBar.setVisibility(View.VISIBLE);
		trains.findViewById(R.id.msg).setVisibility(View.GONE);
	}

}
