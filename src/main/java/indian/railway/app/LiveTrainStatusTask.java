/*
 * Runs the live-status fetch of a LiveTrain screen off the UI thread, then updates that screen
 * from the responseCode and errorMessage the fetch leaves on it. onPreExecute makes the status
 * button unclickable, shows the progress bar and hides the list. doInBackground calls
 * fetchLiveStatus. onPostExecute shows the message and the list, picks a message or a dialog, and
 * makes the button clickable again. A null result means success and false means the fetch threw.
 */
package indian.railway.app;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

class LiveTrainStatusTask extends AsyncTask<Void, Void, Boolean> {

	final LiveTrain trainScreen;
	TextView messageView;
	
	LiveTrainStatusTask(final LiveTrain trainScreen) {
		this.trainScreen = trainScreen;
		this.messageView=(TextView)trainScreen.findViewById(R.id.message);
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchStatus();
	}

	// Returns null on success and false on failure.
	protected Boolean fetchStatus() {
		try {
			trainScreen.fetchLiveStatus();
			Log.e("Async", "Started");
			return null;
		} catch (Exception e) {
			Log.e("Async", "Failed");
			return false;
		}
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		trainScreen.findViewById(R.id.message).setVisibility(View.VISIBLE);
		trainScreen.findViewById(R.id.list).setVisibility(View.VISIBLE);

		if (result == null) {
			trainScreen.showSpotList();
			// Code 200 shows a fixed heading. Codes 503 and any other code show errorMessage in
			// the message view. Code 999 opens a dialog whose accept button leads to the web view
			// screen and finishes this one.
			if (trainScreen.responseCode == 200) {
				this.messageView.setText("Live Tain Status");
			}

			else if (trainScreen.responseCode == 503) {
				this.messageView.setText(trainScreen.errorMessage);
			}
			
			else if (trainScreen.responseCode == 999) {
				final com.gc.materialdesign.widgets.Dialog dialog = new com.gc.materialdesign.widgets.Dialog(
						trainScreen, "Attention", trainScreen.errorMessage);
				dialog.setOnAcceptButtonClickListener(new OpenWebViewClickListener(this));
				dialog.show();
			}
			
			else {
				this.messageView.setText(trainScreen.errorMessage);
			}

			Log.e("Async", "List updated");
		} else {
			// Any exception thrown by the fetch lands here, so this generic text and a toast
			// replace all response-code handling.
			messageView.setText("Something went wrong..Please check your internet or try again later");
			Toast.makeText(trainScreen, "Something went wrong",
					Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
		}
		// progressBar is assigned in onPreExecute, so this relies on onPreExecute having run first
		// on the same screen.
		trainScreen.progressBar.setIndeterminate(false);
		trainScreen.progressBar.setVisibility(View.GONE);

		final View button = trainScreen.findViewById(R.id.btnSts);
		button.setClickable(true);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		final View button = trainScreen.findViewById(R.id.btnSts);
		button.setClickable(false);
		trainScreen.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		this.messageView.setText("Fetching Data...");
		trainScreen.findViewById(R.id.list).setVisibility(View.GONE);
		// Assigns the screen's shared progressBar field, which onPostExecute later stops and
		// hides.
		trainScreen.progressBar = (ProgressBar) trainScreen
				.findViewById(R.id.progressBar1);
		trainScreen.progressBar.setIndeterminate(true);
	}
}
