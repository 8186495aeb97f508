/*
 * Runs activity.loadTrains off the UI thread for the trains-between results. When it returns
 * without throwing, setupTrainList builds the list on the UI thread; any exception gives a toast
 * instead. A null result means success.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

 class TrainBwLoadTask extends AsyncTask<Void, Void, Boolean>{

	final TrainBwResult activity;
	
	TrainBwLoadTask(TrainBwResult activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			activity.loadTrains();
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
				activity.setupTrainList();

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

		

	}

}
