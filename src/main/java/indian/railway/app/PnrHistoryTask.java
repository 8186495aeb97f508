/*
 * Loads the PNR history in the background through the activity's loadPnrHistory. Back on the UI
 * thread, it calls showPnrHistory on success or shows a toast on failure. A null result signals
 * success and false signals an exception; onPreExecute adds nothing.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class PnrHistoryTask extends AsyncTask<Void, Void, Boolean> {

	final PNRActivity pnrActivity;

	public PnrHistoryTask(final PNRActivity pnrActivity) {
		this.pnrActivity = pnrActivity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadPnrHistory();
	}

	// Returns null on success and false on failure.
	protected Boolean loadPnrHistory() {
		try {
			pnrActivity.loadPnrHistory();
			Log.e("Async2", "Started");
			return null;
		} catch (Exception e) {
			Log.e("Async2", "Failed");
			e.printStackTrace();
			return false;
		}
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result == null) {
			// Reached only when loadPnrHistory returned without throwing, so the list is built
			// from freshly loaded data.
			pnrActivity.showPnrHistory();
			Log.e("Async2", "List updated");
		} else {
			Toast.makeText(pnrActivity, "Something went wrong", Toast.LENGTH_LONG)
					.show();
			Log.e("Async2", "List not updated");
		}

	}

	protected void onPreExecute() {
		super.onPreExecute();

	}

}
